/*
 * Holds the fields shared by the three payment postback classes that extend it and add their own
 * fields. Name, Address, PaymentAmounts and CustomDataElements become nested child elements.
 * customDataElements is the only field with a setter.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlTransient
@XmlAccessorType (XmlAccessType.FIELD)
public class BasePostBack {

	@XmlElement
	protected final String paymentIdentifier;
	@XmlElement
	protected final String resultCode;
	@XmlElement
	protected final String resultText;
	// Not final. Both constructors set it to a new CustomDataElements, and setCustomDataElements
	// replaces it.
	@XmlElement
	protected CustomDataElements customDataElements;
	@XmlElement
	protected final String transactionDate;
	@XmlElement
	protected final String transactionTime;
	@XmlElement
	protected PaymentAmounts paymentAmounts;
	@XmlElement
	protected final String transactionFee;
	@XmlElement
	protected final String totalCharge;
	@XmlElement
	protected final String accountType;
	@XmlElement
	protected final String paymentID;
	@XmlElement
	protected final String phoneNumber;
	@XmlElement
	protected Name name;
	@XmlElement
	protected Address address;
	@XmlElement
	protected final String paymentChannel;
	
	public String getPaymentIdentifier() {
		return paymentIdentifier;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultText() {
		return resultText;
	}

	public CustomDataElements getCustomDataElements() {
		return customDataElements;
	}

	public void setCustomDataElements(CustomDataElements customDataElements) {
		this.customDataElements = customDataElements;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getTransactionTime() {
		return transactionTime;
	}

	public PaymentAmounts getPaymentAmounts() {
		return paymentAmounts;
	}

	public String getTransactionFee() {
		return transactionFee;
	}

	public String getTotalCharge() {
		return totalCharge;
	}

	public String getAccountType() {
		return accountType;
	}

	public String getPaymentID() {
		return paymentID;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Name getName() {
		return name;
	}

	public Address getAddress() {
		return address;
	}

	public String getPaymentChannel() {
		return paymentChannel;
	}

	// Fills the nested objects with empty instances rather than null. Getters such as getName()
	// then return an object whose fields are null, and marshalling writes empty elements for those
	// objects.
	public BasePostBack() {
		this.paymentIdentifier = null;
		this.resultCode = null;
		this.resultText = null;
		this.customDataElements = new CustomDataElements();
		this.transactionDate = null;
		this.transactionTime = null;
		this.paymentAmounts = new PaymentAmounts();
		this.transactionFee = null;
		this.totalCharge = null;
		this.accountType = null;
		this.paymentID = null;
		this.phoneNumber = null;
		this.name = new Name();
		this.address = new Address();
		this.paymentChannel = null;
	}
	
	// Unlike the no-arg form, this constructor takes paymentAmounts, name and address exactly as
	// given, so a null argument leaves that element out of the XML. customDataElements is still
	// created empty. All String arguments share one type, so passing them in the wrong order still
	// compiles.
	public BasePostBack(String paymentIdentifier, String resultCode,
			String resultText, String transactionDate,
			String transactionTime, PaymentAmounts paymentAmounts,
			String transactionFee, String totalCharge, String accountType,
			String paymentID, String phoneNumber, Name name, Address address,
			String paymentChannel) {
		this.paymentIdentifier = paymentIdentifier;
		this.resultCode = resultCode;
		this.resultText = resultText;
		this.customDataElements = new CustomDataElements();
		this.transactionDate = transactionDate;
		this.transactionTime = transactionTime;
		this.paymentAmounts = paymentAmounts;
		this.transactionFee = transactionFee;
		this.totalCharge = totalCharge;
		this.accountType = accountType;
		this.paymentID = paymentID;
		this.phoneNumber = phoneNumber;
		this.name = name;
		this.address = address;
		this.paymentChannel = paymentChannel;
	}

}
