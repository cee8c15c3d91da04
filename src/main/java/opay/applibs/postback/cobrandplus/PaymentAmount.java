/*
 * Holds one amount, with sequenceNumber mapped as an XML attribute and value as the element text.
 * For example, new PaymentAmount("1", "25.00") held by PaymentAmounts marshals as a paymentAmount
 * element with attribute sequenceNumber 1 and text 25.00.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType (XmlAccessType.FIELD)
public class PaymentAmount {
	
	@XmlAttribute
	private String sequenceNumber;
	@XmlValue
	public String value;
	
	public String getSequenceNumber() {
		return sequenceNumber;
	}
	
	public String getValue() {
		return value;
	}
	
	public PaymentAmount() {
		this.sequenceNumber = null;
		this.value = null;
	}
	
	public PaymentAmount(String sequenceNumber, String value) {
		this.sequenceNumber = sequenceNumber;
		this.value = value;
	}
	
}
