/*
 * Builds a JAXB-mapped list of installment items that share one random assessment base, and
 * renders it as an XML fragment rooted at XML. One constructor splits a given total across the
 * items, another makes items with independent random amounts, and totalAmount parses the formatted
 * amounts back to sum them.
 */
package opay.applibs.common.xml;

import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import opay.applibs.common.Utils;

@XmlRootElement(name="XML")
public class MegabyteXML {

	@XmlElement(name="Item")
	private final List<MegabyteItem> items = new ArrayList<MegabyteItem>();
	public List<MegabyteItem> getItems(){
		return items;
	}
	public String getTotalAmount(){return totalAmount();}
	public String getXMLString(){return toXMLString();}

	private String toXMLString()
	{
		Writer writer = new StringWriter();
		try{
			JAXBContext context = JAXBContext.newInstance(MegabyteXML.class);
			Marshaller m = context.createMarshaller();
			// Fragment mode leaves out the XML declaration. A JAXBException is rethrown as an
			// IllegalStateException.
			m.setProperty(Marshaller.JAXB_FRAGMENT, Boolean.TRUE);
			m.marshal(this, writer);
		} catch(JAXBException e){
			System.out.println("XML Generation ERROR");
			e.printStackTrace();
			throw new IllegalStateException("XML Generation ERROR", e);
		}
		return writer.toString();
	}

	/**
	 * Each item except the last may take at most half of the total still left.
	 */
	private final double koef = 0.5;

	// Number of Items, Total
	public MegabyteXML(int iNumber, double total){
		double remTotal = total;
		String asmtBase = getNewAsmtBase();
		items.clear();
		// Trace with total 100 and three items: item 1 is capped at 50, say $30.25, leaving 69.75;
		// item 2's cap is (int)69.75*0.5 = 34.5, say $20.10, leaving 49.65; the last item is then
		// set to $49.65, so the amounts add up to the total. With iNumber below 2 the loop is
		// skipped and one item carries the whole total.
		for(int i = 1; i <= iNumber - 1; i++){
			MegabyteItem it = new MegabyteItem(i, asmtBase, (int) remTotal*koef);
			items.add(it);
			// Drops the leading symbol and the grouping commas of the formatted amount ("$1,234.50").
			remTotal -= Double.parseDouble(it.amountDue.substring(1).replace(",", ""));
		}
		MegabyteItem it = new MegabyteItem(iNumber, asmtBase);
		it.amountDue = Utils.convertToCurrencyFormat(remTotal);
		items.add(it);
	}

	public MegabyteXML(){
	}

	// Number of Items
	public MegabyteXML(int iNumber){
		String asmtBase = getNewAsmtBase();

		items.clear();
		for(int i = 1; i <= iNumber; i++){
			items.add(new MegabyteItem(i, asmtBase));
		}
	}

	private static String getNewAsmtBase(){
		return Utils.generateRandomNumber(100, 999) + "-"
				+ Utils.generateRandomNumber(100, 999) + "-"
				+ Utils.generateRandomNumber(100, 999) + "-";
	}

	public String totalAmount(){
		double total = 0;

		for(MegabyteItem it : items){
			// Uses the same parsing as the total-splitting constructor.
			total += Double.parseDouble(it.amountDue.substring(1).replace(",", ""));
		}
		return Utils.convertToCurrencyFormat(total);
	}
}
