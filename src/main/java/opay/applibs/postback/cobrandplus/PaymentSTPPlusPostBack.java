/*
 * A postback that adds a payment type, the card's last four digits, a session id and a unique id
 * to the shared base fields, under the root element PaymentPostBack.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement (name = "PaymentPostBack")
@XmlAccessorType (XmlAccessType.FIELD)
public class PaymentSTPPlusPostBack extends BasePostBack {

	// The name attribute maps this field to the payment_type element. It is the only field in this
	// class whose element name differs from its Java name.
	@XmlElement (name = "payment_type")
	private final String paymentType;
	@XmlElement
	private final String ccLastFour;
	@XmlElement
	private final String sessionID;
	@XmlElement
	private final String uniqueID;

	public String getPaymentType() {
		return paymentType;
	}

	public String getCcLastFour() {
		return ccLastFour;
	}

	public String getSessionID() {
		return sessionID;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public PaymentSTPPlusPostBack() {
		super();
		this.paymentType = null;
		this.ccLastFour = null;
		this.sessionID = null;
		this.uniqueID = null;
	}
	
	// paymentType and ccLastFour come between accountType and paymentID, and sessionID and
	// uniqueID come between address and paymentChannel. All of them are Strings, so swapping two
	// of them still compiles.
	public PaymentSTPPlusPostBack(String paymentIdentifier, String resultCode,
			String resultText, String transactionDate,
			String transactionTime, PaymentAmounts paymentAmounts,
			String transactionFee, String totalCharge, String accountType,
			String paymentType, String ccLastFour, String paymentID, String phoneNumber, Name name, Address address, String sessionID, String uniqueID, String paymentChannel) {
		super(paymentIdentifier, resultCode, resultText, transactionDate,
				transactionTime, paymentAmounts, transactionFee, totalCharge,
				accountType, paymentID, phoneNumber, name, address, paymentChannel);
		this.paymentType = paymentType;
		this.ccLastFour = ccLastFour;
		this.sessionID = sessionID;
		this.uniqueID = uniqueID;
	}

}
