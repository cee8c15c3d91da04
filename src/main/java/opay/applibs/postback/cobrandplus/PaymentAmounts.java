/*
 * Wraps exactly one PaymentAmount, written as the paymentAmount child element.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType (XmlAccessType.FIELD)
public class PaymentAmounts {

	@XmlElement
	private PaymentAmount paymentAmount;
	
	public PaymentAmount getPaymentAmount() {
		return paymentAmount;
	}

	// Holds an empty PaymentAmount rather than null, so the child element is still written.
	public PaymentAmounts() {
		this.paymentAmount = new PaymentAmount();
	}

	public PaymentAmounts(PaymentAmount paymentAmount){
		this.paymentAmount = paymentAmount;
	}
	
}
