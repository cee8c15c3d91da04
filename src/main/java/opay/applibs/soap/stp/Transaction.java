/*
 * Carries the transaction element of an STP payment request, one XML element per field, with every
 * value held as a string. A single full constructor assigns each field and derives ccLastFour from
 * the card number. Each other constructor except the no-argument one used by JAXB calls it,
 * placing fixed address, contact and identifier values around the few arguments it accepts. JAXB
 * leaves null fields out of the output but writes an empty string as an empty element, so the
 * choice of null or "" in each delegating call decides which elements appear.
 */
package opay.applibs.soap.stp;

import core.libs.Strings;

import javax.xml.bind.annotation.XmlElement;

public class Transaction {
	
	@XmlElement(name = "product_id")
	private final String productId;
	@XmlElement(name = "client_id")
	private final String clientId;
	@XmlElement(name = "first_name")
	private final String firstName;
	@XmlElement(name = "middle_name")
	private final String middleName;
	@XmlElement(name = "last_name")
	private final String lastName;
	@XmlElement(name = "user_name")
	private final String userName;
	/**
	 * Elements without a name take the field name, so this one is written as address1; notes,
	 * suffix, address2 and address3 follow the same rule.
	 */
	@XmlElement
	private final String address1;
	@XmlElement(name = "city_name")
	private final String cityName;
	@XmlElement(name = "postal_cd")
	private final String postalCode;
	@XmlElement(name = "state_cd")
	private final String stateCode;
	@XmlElement(name = "country_cd")
	private final String countryCode;
	@XmlElement(name = "telephone")
	private final String phone;
	@XmlElement(name = "cc_type_cd")
	private final String ccType;
	@XmlElement(name = "session_id")
	private final String sessionId;
	@XmlElement(name = "cc_name")
	private final String ccName;
	@XmlElement(name = "cc_num")
	private final String ccNumber;
	/**
	 * Not a constructor argument: the full constructor computes it from ccNumber.
	 */
	@XmlElement(name = "cc_last_four")
	private final String ccLastFour;
	@XmlElement(name = "account_num")
	private final String accountNumber;
	@XmlElement(name = "routing_num")
	private final String routingNumber;
	@XmlElement(name = "account_type")
	private final String accountType;
	@XmlElement(name = "payment_id")
	private final String paymentId;
	@XmlElement(name = "cc_request_type")
	private final String ccRequestType;
	@XmlElement(name = "exp_date")
	private final String ccExpDate;
	@XmlElement(name = "billing_postal_cd")
	private final String billingPostalCode;
	@XmlElement(name = "email")
	private final String email;
	/**
	 * Amounts are kept as strings, and no constructor checks that paymentAmount plus conversionFee
	 * equals totalAmount.
	 */
	@XmlElement(name = "payment_amount")
	private final String paymentAmount;
	@XmlElement(name = "conv_fee_amount")
	private final String conversionFee;
	@XmlElement(name = "total_amount")
	private final String totalAmount;
	@XmlElement(name = "request_id")
	private final String requestId;
	@XmlElement(name = "reason_code")
	private final String reasonCode;
	@XmlElement
	private final String notes;
	@XmlElement
	private final String suffix;
	@XmlElement
	private final String address2;
	@XmlElement
	private final String address3;
	/**
	 * Among the delegating constructors, only the last passes a caller value here; the others pass
	 * null, so private_key is left out of their XML.
	 */
	@XmlElement(name = "private_key")
	private final String privateKey;
			
	/** No-argument constructor leaving all properties null, used during XML Marshalling. */
	public Transaction() {
		// Each final field must be assigned exactly once, so every one is set to null here; with
		// all of them null, the marshalled transaction element has no children.
		this.productId = null;
		this.clientId = null;
		this.firstName = null;
		this.lastName = null;
		this.address1 = null;
		this.cityName = null;
		this.postalCode = null;
		this.stateCode = null;
		this.countryCode = null;
		this.phone = null;
		this.ccType = null;
		this.sessionId = null;
		this.ccName = null;
		this.ccNumber = null;
		this.ccLastFour = null;
		this.accountNumber = null;
		this.routingNumber = null;
		this.accountType = null;
		this.paymentId = null;
		this.ccRequestType = null;
		this.ccExpDate = null;
		this.billingPostalCode = null;
		this.email = null;
		this.paymentAmount = null;
		this.conversionFee = null;
		this.totalAmount = null;
		this.requestId = null;
		this.middleName = null;
		this.userName = null;
		this.reasonCode = null;
		this.notes = null;
		this.suffix = null;
		this.address2 = null;
		this.address3 = null;
		this.privateKey = null;
	}
	
	/** Classic constructor; the last four card digits are derived from {@code ccNumber}. */
	public Transaction (final String productId, final String clientId, final String firstName, final String middleName,
			final String lastName, final String userName, final String address1, final String cityName,
			final String postalCode, final String stateCode,	final String countryCode, final String phone,
			final String ccType, final String sessionId, final String ccName, final String ccNumber,
			final String accountNumber, final String routingNumber, final String accountType,
			final String paymentId, final String ccRequestType, 
			final String ccExpDate, final String billingPostalCode, final String email,
			final String paymentAmount, final String conversionFee, final String totalAmount,
			final String requestId, final String reasonCode, final String notes, final String suffix,
			final String address2, final String address3, final String privateKey) {
		this.productId = productId;
		this.clientId = clientId;
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
		this.userName = userName;
		this.address1 = address1;
		this.cityName = cityName;
		this.postalCode = postalCode;
		this.stateCode = stateCode;
		this.countryCode = countryCode;
		this.phone = phone;
		this.ccType = ccType;
		this.sessionId = sessionId;
		this.ccName = ccName;
		this.ccNumber = ccNumber;
		// When Strings.isEmpty reports ccNumber empty, the field stays null; otherwise the last
		// four characters are kept, so 12345678 gives 5678 and 1234 gives 1234. A non-empty number
		// shorter than four characters makes substring throw StringIndexOutOfBoundsException.
		this.ccLastFour = (Strings.isEmpty(ccNumber) ? null : ccNumber.substring(ccNumber.length()-4));
		this.accountNumber = accountNumber;
		this.routingNumber = routingNumber;
		this.accountType = accountType;
		this.paymentId = paymentId;
		this.ccRequestType = ccRequestType;
		this.ccExpDate = ccExpDate;
		this.billingPostalCode = billingPostalCode;
		this.email = email;
		this.paymentAmount = paymentAmount;
		this.conversionFee = conversionFee;
		this.totalAmount = totalAmount;
		this.requestId = requestId;
		this.reasonCode = reasonCode;
		this.notes = notes;
		this.suffix = suffix;
		this.address2 = address2;
		this.address3 = address3;
		this.privateKey = privateKey;
	}
	
	/**
	 * Builds a refund or void transaction on an existing payment; the remaining fields are filled by default.
	 */
	public Transaction(final String productId, final String firstName, final String lastName, final String paymentId,
			final String transactionType, final String refundAmount, final String conversionFee, final String totalAmount, final String reasonCode) {
		// Refund or void: the transaction type lands in cc_request_type and the refund amount in
		// payment_amount. The card and bank fields, client_id, exp_date and billing_postal_cd are
		// null and so omitted, middle_name is written empty, and notes carries a fixed text.
		this(productId, null, firstName, "", lastName, "testuser@mail.example", "100 Example Street", "Sampletown", "12345", "CA", "US", "5555550100",
				null, null, null, null, null, null, null, paymentId, transactionType, null, null,
				"qa.tester@mail.example",refundAmount, conversionFee, totalAmount, "65435325340", reasonCode,
				"STP Refund via Selenium Automated Scripts", null, null, null, null); 
	}
	
	/**
	 * Builds a credit card payment transaction; the remaining fields are filled by default.
	 */
	public Transaction(final String productId, final String clientId, final String firstName, final String lastName,
			final String ccType, final String ccName, final String ccNumber, final String ccExpDate, final String paymentAmount,
			final String conversionFee, final String totalAmount) {
		// Card payment: the bank fields, payment_id and cc_request_type are empty strings, so they
		// appear as empty elements. middle_name, user_name, reason_code, notes and the remaining
		// trailing fields are null and omitted, and cc_last_four comes from ccNumber.
		this(productId, clientId, firstName, null, lastName, null, "100 Example Street", "Sampletown", "12345", "CA", "US", "5555550100",
				ccType, "2394343729421738", ccName, ccNumber, "", "", "", "", "", ccExpDate, "12345",
				"qa.tester@mail.example", paymentAmount, conversionFee, totalAmount, "32443",
				null, null, null, null, null, null);
	}
	
	/**
	 * Builds an e-check payment transaction; the remaining fields are filled by default.
	 */
	public Transaction(final String productId, final String clientId, final String firstName, final String lastName,
			final String accountNumber, final String routingNumber, final String accountType, final String paymentAmount,
			final String conversionFee, final String totalAmount) {
		// E-check payment: cc_type is fixed to EC, and the card name, number and expiry are empty
		// strings, so those elements are written empty; the account number, routing number and
		// account type come from the arguments.
		this(productId, clientId, firstName, null, lastName, null, "100 Example Street", "Sampletown", "12345", "CA", "US", "5555550100",
				"EC", "2394343729421738", "", "", accountNumber, routingNumber, accountType, "", "", "",
				"12345", "qa.tester@mail.example", paymentAmount, conversionFee, totalAmount,"32443",
				null, null, null, null, null, null);
	}
	
	/**
	 * Builds a payment transaction with fixed product and client IDs; the remaining fields are filled by default.
	 */
	public Transaction(final String requestId, final String sessionId, final String firstName, final String lastName,
			final String address1, final String ccType, final String cityName, final String postalCode,
			final String phone, final String billingPostalCode, final String paymentAmount,
			final String conversionFee, final String stateCode, final String totalAmount) {
		// Fixed product and client IDs, with country USA where the other constructors use US. The
		// card number 1234 makes cc_last_four also 1234, and the expiry is fixed. suffix, address2
		// and address3 are written as empty elements, while notes, reason_code and private_key are
		// omitted.
		this("YOUR_PRODUCT_ID", "YOUR_CLIENT_ID", firstName, "", lastName, null,
				address1, cityName, postalCode, stateCode, "USA", phone, ccType, sessionId, null, "1234",
				null, null, null, null, null, "052014", billingPostalCode,
				"payer@mail.example", paymentAmount, conversionFee, totalAmount, requestId,
				null, null, "", "", "", null);
	}
	
	/**
	 * Builds a payment transaction with fixed product and client IDs and the given private key.
	 */
	public Transaction(final String requestId, final String sessionId, final String privateKey, final String firstName, final String lastName,
			final String address1, final String cityName, final String postalCode, final String phone, final String billingPostalCode,
			final String paymentAmount, final Float conversionFee, final String stateCode, final String totalAmount) {
		// The Float conversionFee is what makes the compiler pick this overload over the
		// fourteen-string one above. String.valueOf turns it into text, so 2.5f becomes 2.5 and a
		// null Float becomes the four-letter text null. cc_type is omitted, the card number 4444
		// gives cc_last_four 4444, and the given privateKey is written as private_key.
		this("YOUR_PRODUCT_ID_V3", "YOUR_CLIENT_ID_V3", firstName, "", lastName,
				null, address1, cityName, postalCode, stateCode, "USA", phone, 
				null, sessionId, null, "4444", null, null, null, null, null, "052014",
				billingPostalCode, "payer@mail.example", paymentAmount, String.valueOf(conversionFee),
				totalAmount, requestId, null, null, "", "",
				"", privateKey);
	}

}
