/*
 * A postback that adds an authorization code, a receipt number and an email address to the shared
 * base fields, under the root element PaymentPostBack.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement (name = "PaymentPostBack")
@XmlAccessorType (XmlAccessType.FIELD)
public class PaymentPostBack extends BasePostBack {

	@XmlElement
	private final String authorizationCode;
	@XmlElement
	private final String receiptNumber;
	@XmlElement
	private final String emailAddress;
	
	public String getAuthorizationCode() {
		return authorizationCode;
	}

	public String getReceiptNumber() {
		return receiptNumber;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	// Calls the base no-arg constructor, so the nested objects start empty and the three extra
	// fields start null.
	public PaymentPostBack() {
		super();
		this.authorizationCode = null;
		this.receiptNumber = null;
		this.emailAddress = null;
	}
	
	// authorizationCode and receiptNumber sit between accountType and paymentID, and emailAddress
	// sits between address and paymentChannel. Every one is a String, so swapping two of them
	// still compiles and shows up only in the XML.
	public PaymentPostBack(String paymentIdentifier, String resultCode,
			String resultText, String transactionDate,
			String transactionTime, PaymentAmounts paymentAmounts,
			String transactionFee, String totalCharge, String accountType,
			String authorizationCode, String receiptNumber, String paymentID, String phoneNumber, Name name, Address address, String emailAddress, String paymentChannel) {
		super(paymentIdentifier, resultCode, resultText, transactionDate,
				transactionTime, paymentAmounts, transactionFee, totalCharge,
				accountType, paymentID, phoneNumber, name, address, paymentChannel);
		this.authorizationCode = authorizationCode;
		this.receiptNumber = receiptNumber;
		this.emailAddress = emailAddress;
	}

}
