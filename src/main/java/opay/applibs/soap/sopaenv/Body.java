/*
 * Wraps one PaymentCC as the SOAP Body content, marshalled as a PaymentCC element in the
 * EPayProcessor namespace; constructors take a ready PaymentCC or build one from a CreditCardInfo.
 */
package opay.applibs.soap.sopaenv;

import javax.xml.bind.annotation.XmlElement;

import opay.applibs.soap.epay.CreditCardInfo;
import opay.applibs.soap.epay.PaymentCC;

public class Body {
	
	@XmlElement(name = "PaymentCC", namespace = "www.eposasp.com/PaySelect/EPayProcessor")
	private final PaymentCC paymentCC;
	
	/** No-argument constructor with an empty "paymentCC" object, used during XML Marshalling. */
	public Body() {
		this.paymentCC = new PaymentCC();
	}
	
	public Body(final PaymentCC paymentCC) {
		this.paymentCC = paymentCC;
	}
	
	public Body(final CreditCardInfo creditCardInfo) {
		this.paymentCC = new PaymentCC(creditCardInfo);
	}

}
