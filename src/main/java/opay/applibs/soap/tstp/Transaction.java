/*
 * Holds the transaction part of a payment request, with each field bound by JAXB to an XML
 * element, mostly under a snake_case name. The no-argument constructor leaves every field null for
 * JAXB. The full constructor sets all fields and derives the last four card digits itself. Two
 * shorter constructors delegate to it: a sale form that fills fixed sample customer and address
 * data around the given card and amounts, and a refund form that keeps only the product, a REFUND
 * request type and the payment id.
 */
package opay.applibs.soap.tstp;

import core.libs.Strings;

import javax.xml.bind.annotation.XmlElement;

/**
 * @description: class for keeping transaction-part of payment
 */
public class Transaction {
    @XmlElement(name="product_id")
    private final String productId;

    @XmlElement(name="channel_id")
    private final String channelId;

    @XmlElement(name="first_name")
    private final String firstName;

    @XmlElement(name="last_name")
    private final String lastName;

    @XmlElement
    private final String address1;

    @XmlElement(name="city_name")
    private final String cityName;

    @XmlElement(name="state_cd")
    private final String stateCode;

    @XmlElement(name="telephone")
    private final String phone;

    @XmlElement(name="cc_num")
    private final String ccNumber;

    /**
     * Never passed in; the full constructor derives it from ccNumber.
     */
    @XmlElement(name="cc_last_four")
    private final String ccLastFour;

    @XmlElement(name="account_num")
    private final String accountNumber;

    @XmlElement(name="exp_date")
    private final String ccExpDate;

    @XmlElement(name="billing_postal_cd")
    private final String billingPostalCode;

    @XmlElement(name="payment_amount")
    private final String paymentAmount;

    @XmlElement(name="conv_fee_amount")
    private final String conversionFee;

    @XmlElement(name="total_amount")
    private final String totalAmount;

    @XmlElement(name="cc_request_type")
    private final String ccRequestType;

    @XmlElement(name="payment_id")
    private final String paymentId;

    /**
     * With every field null, JAXB writes no child elements for this transaction.
     */
    public Transaction() {
        productId = null;
        channelId = null;
        firstName = null;
        lastName = null;
        address1 = null;
        cityName = null;
        stateCode = null;
        phone = null;
        ccNumber = null;
        ccLastFour = null;
        accountNumber = null;
        ccExpDate = null;
        billingPostalCode = null;
        paymentAmount = null;
        conversionFee = null;
        totalAmount = null;
        ccRequestType = null;
        paymentId = null;
    }

    public Transaction(String productId, String channelId, String firstName, String lastName, String address1, String cityName, String stateCode, String phone, String ccNumber, String accountNumber, String ccExpDate, String billingPostalCode, String paymentAmount, String conversionFee, String totalAmount, String ccRequestType, String paymentId) {
        this.productId = productId;
        this.channelId = channelId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.address1 = address1;
        this.cityName = cityName;
        this.stateCode = stateCode;
        this.phone = phone;
        this.ccNumber = ccNumber;
        // When Strings.isEmpty reports the card number empty this stays null; otherwise it is the
        // last four characters, e.g. 4111111111111111 gives 1111. A non-empty number shorter than
        // four characters makes substring throw StringIndexOutOfBoundsException.
        this.ccLastFour = Strings.isEmpty(ccNumber) ? null : ccNumber.substring(ccNumber.length() - 4);
        this.accountNumber = accountNumber;
        this.ccExpDate = ccExpDate;
        this.billingPostalCode = billingPostalCode;
        this.paymentAmount = paymentAmount;
        this.conversionFee = conversionFee;
        this.totalAmount = totalAmount;
        this.ccRequestType = ccRequestType;
        this.paymentId = paymentId;
    }

    public Transaction(String productId, String firstName, String lastName, String ccNumber, String ccExpDate, String paymentAmount, String conversionFee, String totalAmount) {
        // Sale form: channel, address, city, state, phone, account number and postal code are
        // fixed sample values, while ccRequestType and paymentId stay null.
        this(productId, "TSTPWEB", firstName, lastName, "100 sample st", "testville", "CA", "5555550100", ccNumber, "4535434", ccExpDate, "12345", paymentAmount, conversionFee, totalAmount, null, null);
    }

    public Transaction(String productId, String paymentId) {
        // Refund form: every customer, card and amount field is null, so ccLastFour is null too;
        // only productId, the REFUND request type and the given paymentId are set.
        this(productId, null, null, null, null, null, null, null, null, null, null, null, null, null, null, "REFUND", paymentId);
    }
}
