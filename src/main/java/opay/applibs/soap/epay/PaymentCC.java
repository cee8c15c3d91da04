package opay.applibs.soap.epay;

import javax.xml.bind.annotation.XmlElement;

public class PaymentCC {
	
	/**
	 * No namespace is given, so this element takes the package's EPayProcessor namespace.
	 */
	@XmlElement
	private final CreditCardInfo creditCardInfo;
	
	/** No-argument constructor with an empty "creditCardInfo" object, used during XML Marshalling. */
	public PaymentCC() {
		this.creditCardInfo = new CreditCardInfo();
	}
	
	public PaymentCC(final CreditCardInfo creditCardInfo) {
		this.creditCardInfo = creditCardInfo;
	}

}
