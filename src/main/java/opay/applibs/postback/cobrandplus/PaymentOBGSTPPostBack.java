/*
 * A postback that adds the last four card digits and a session id to the shared base fields.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root element is named PaymentPostBack, the same as in the other two postback classes, so the
 * element name alone does not say which class to unmarshal into.
 */
@XmlRootElement (name = "PaymentPostBack")
@XmlAccessorType (XmlAccessType.FIELD)
public class PaymentOBGSTPPostBack extends BasePostBack {

	@XmlElement
	private final String ccLastFour;
	@XmlElement
	private final String sessionID;

	public String getCcLastFour() {
		return ccLastFour;
	}

	public String getSessionID() {
		return sessionID;
	}

	public PaymentOBGSTPPostBack() {
		super();
		this.ccLastFour = null;
		this.sessionID = null;
	}

	// The argument order is not the base order followed by extras. ccLastFour sits between
	// accountType and paymentID, and sessionID sits between address and paymentChannel.
	public PaymentOBGSTPPostBack(String paymentIdentifier, String resultCode,
			String resultText, String transactionDate,
			String transactionTime, PaymentAmounts paymentAmounts,
			String transactionFee, String totalCharge, String accountType,
			String ccLastFour, String paymentID, String phoneNumber, Name name, Address address, String sessionID, String paymentChannel) {
		super(paymentIdentifier, resultCode, resultText, transactionDate,
				transactionTime, paymentAmounts, transactionFee, totalCharge,
				accountType, paymentID, phoneNumber, name, address, paymentChannel);
		this.ccLastFour = ccLastFour;
		this.sessionID = sessionID;
	}
}
