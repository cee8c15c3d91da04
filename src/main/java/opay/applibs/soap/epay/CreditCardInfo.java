/*
 * Holds the card values sent as children of creditCardInfo inside a SOAP PaymentCC request, all as
 * strings, so amounts are written exactly as passed. JAXB uses the no-argument constructor, and
 * the seven-argument one fixes the application ID and the Web source.
 */
package opay.applibs.soap.epay;

import javax.xml.bind.annotation.XmlElement;

public class CreditCardInfo {
	
	/**
	 * This one annotation covers all nine variables, so each is written as an element named after
	 * its field in the EPayD namespace, which the envelope package prefixes as epay1.
	 */
	@XmlElement(namespace = "www.eposasp.com/PaySelect/EPayD")
	private final String strApplicationID, dBaseAmount, dAmount, dConvFee,
			strAcctNum, strExpDate, strTransactionData, transactionSource, strZipCode;
	
	/** No-argument constructor leaving all properties null, used during XML Marshalling. */
	public CreditCardInfo() {
		this.strApplicationID = null;
		this.dBaseAmount = null;
		this.dAmount = null;
		this.dConvFee = null;
		this.strAcctNum = null;
		this.strExpDate = null;
		this.strTransactionData = null;
		this.transactionSource = null;
		this.strZipCode = null;
	}
	
	/** Classic constructor > it's pretty self-explaining. */
	public CreditCardInfo(final String strApplicationID, final String dBaseAmount,
			final String dAmount, final String dConvFee, final String strAcctNum,
			final String strExpDate, final String strTransactionData, final String transactionSource,
			final String strZipCode) {
		this.strApplicationID = strApplicationID;
		this.dBaseAmount = dBaseAmount;
		this.dAmount = dAmount;
		this.dConvFee = dConvFee;
		this.strAcctNum = strAcctNum;
		this.strExpDate = strExpDate;
		this.strTransactionData = strTransactionData;
		this.transactionSource = transactionSource;
		this.strZipCode = strZipCode;
	}
	
	/** Uses the fixed application ID and the {@code "Web"} transaction source. */
	public CreditCardInfo(final String dBaseAmount, final String dAmount, final String dConvFee,
			final String strAcctNum, final String strExpDate, final String strTransactionData,
			final String strZipCode) {
		// Delegates with the application ID in first place and the source in eighth place.
		this("YOUR_APPLICATION_ID", dBaseAmount, dAmount, dConvFee, strAcctNum, strExpDate, strTransactionData, "Web", strZipCode);
	}
	
}
