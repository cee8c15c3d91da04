/*
 * One installment line of the generated XML. Each constructor fills the four JAXB-mapped fields
 * with an installment number, a random currency amount, a random tax year and an assessment id
 * built from a shared base plus the installment.
 */
package opay.applibs.common.xml;

import javax.xml.bind.annotation.XmlElement;

import opay.applibs.common.Utils;

public class MegabyteItem {
	public MegabyteItem(int inst, String asmtBegin) {
		this.inst = Integer.toString(inst);
		amountDue = getNewAmtDue();
		taxyear = getNewTaxYear();
		asmt = asmtBegin + getNewAsmtEnd(inst);
	}

	/**
	 * The cap arrives as a double and is truncated to int, so 34.5 allows dollars up to 33.
	 */
	public MegabyteItem(int inst, String asmtBegin, double maxAmount) {
		this.inst = Integer.toString(inst);
		amountDue = getNewAmtDue((int) maxAmount);
		taxyear = getNewTaxYear();
		asmt = asmtBegin + getNewAsmtEnd(inst);
	}

	@XmlElement(name="Installment")	public String inst;
	@XmlElement(name="AmtDue")		public String amountDue;
	@XmlElement(name="Taxyear")		public String taxyear;
	@XmlElement(name="Asmt")		public String asmt;

	private String getNewAmtDue(){
		int cents = Utils.generateRandomNumber(0, 99);
		int dollars = Utils.generateRandomNumber(0, 1000);
		return Utils.convertToCurrencyFormat((double) dollars + cents/100.0);
	}

	private String getNewAmtDue(int maxAmount){
		int cents = Utils.generateRandomNumber(0, 99);
		int dollars = Utils.generateRandomNumber(0, maxAmount - 1);
		return Utils.convertToCurrencyFormat((double) dollars + cents/100.0);
	}

	private String getNewTaxYear(){
		return "" + Utils.generateRandomNumber(1980, 2013);
	}

	/**
	 * Installment 3 gives "003", and 12 gives "0012".
	 */
	private String getNewAsmtEnd(int inst){
		return  "00" + inst;
	}
}
