/*
 * Drives step 1 of a payment wizard in a browser test. Each locator method builds a new widget
 * from an XPath on every call, so no element is cached and each lookup reads the page as it is at
 * that moment. The public actions enter the amount, choose the card or bank account method and
 * fill its fields, handle override dialogs and press Calculate Payment, and the verify methods
 * then assert what the page shows. PaymentTestData steers the branches: the category and account
 * number strings decide which sections must be masked and which DNAC text must appear.
 */
package opay.applibs.pages.client_connect.payments;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;

/**
 * The file contains the set of operations related to page Step 1: Provide
 * Payment Information
 */
public class ProvidePaymentInformationTab extends CsrMakePaymentPage
{

	/**
	 * Contains the set of web elements related to the page Step 1: Provide
	 * Payment Information
	 */

	private Label lblDNAC() {
		return new Label("//div[@id='dnacMessageId']");
	}

	/**
	 * Finds the Override button relative to the DNAC message: it climbs to the message's nearest
	 * td, then searches the next cell. The button cannot be found unless the message is in the
	 * page.
	 */
	private Button btnDNACOverride() {
		return new Button(
				"//div[@id='dnacMessageId']/ancestor::td[1]/following-sibling::td[1]//button[contains(text(), 'Override')]");
	}

	private TextField tfOverrideDNACReason() {
		return new TextField("//textarea[@id='dnacOverrideReason']");
	}

	private Button btnOverride() {
		return new Button(
				"//*[@id='overridePaymentButtonId']/*//button[contains(text(), 'Override')]");
	}

	private TextField tfOverrideDPReason() {
		return new TextField("//textarea[@name='overrideDPReason']");
	}

	private Button btnSaveDPReason() {
		return new Button("//button[contains(text(), 'Save ')]");
	}

	private TextField tfAmntDollars() {
		return new TextField("//input[@name='baseAmount']");
	}

	private TextField tfAmntCents() {
		return new TextField("//input[@name='baseAmount1']");
	}

	// Payment Information - Payment Methods
	private Link lnkDebitOrCreditCard() {
		return new Link("//input[@id='dcb1']");
	}

	/**
	 * The mask is an overlay div in the row after the radio input's second tr ancestor.
	 * verifyPaymentMethods treats a visible mask as a disabled section.
	 */
	private Label lblDebitOrCreditCardMask() {
		return new Label(
				"//input[@id='dcb1']//ancestor::tr[2]/following-sibling::tr[1]//div[@class='ext-el-mask']");
	}

	private Link lnkBankAccount() {
		return new Link("//input[@id='dcb2']");
	}

	private Label lblBankAccountMask() {
		return new Label(
				"//input[@id='dcb2']//ancestor::tr[2]/following-sibling::tr[1]//div[@class='ext-el-mask']");
	}

	private Link lnkLastPayment() {
		return new Link("//input[@id='dcb3']");
	}

	/**
	 * Unlike the other two masks, this one is searched anywhere under the second tr ancestor, not
	 * in the row that follows it.
	 */
	private Label lblLastPaymentMask() {
		return new Label(
				"//input[@id='dcb3']//ancestor::tr[2]//div[@class='ext-el-mask']");
	}

	private TextField tfCardNumber() {
		return new TextField("//input[@id='cardNumber']");
	}

	private Link lnkExpirationDate() {
		return new Link("//input[@name='expirationDate']/following-sibling::img");
	}

	/**
	 * The year is matched with contains(), so the first list item whose text includes the given
	 * string is the one clicked.
	 */
	private Link lnkExpirationYear(String expirationYear) {
		return new Link(
				"//div[@class='x-combo-list-item'][contains(text(), '"
						+ expirationYear + "')]");
	}

	protected ListBox lbExpirationYear() {
		return new ListBox("//input[@id='expirationYear11']");
	}

	protected Label lblPaymentInformation() {
		return new Label("//td[@id='ext-gen428']");
	}

	private Link lnkAccountType() {
		return new Link("//input[@id='accountTypeId']/following-sibling::img");
	}

	private TextField tfRoutingNumber() {
		return new TextField("//input[@name='routingNumber']");
	}

	private TextField tfAccountNumber() {
		return new TextField("//input[@name='accNumber']");
	}

	private Button btnCalculatePayment() {
		return new Button("//button[contains(text(), 'Calculate Payment')]");
	}

	private Label lblPaymentAndAcceptTerms() {
		return new Label(
				"//*[@id='paymentAcceptTerms']//span[contains(text(), 'Payment & Accept Terms')]");
	}

	private Label lblPaymentAmount() {
		return new Label("//div[@id='displayBAId']");
	}

	private Label lblServiceFee() {
		return new Label("//div[@id='serviceFeeId']");
	}

	private Label lblTotal() {
		return new Label("//div[@id='totalAmountId']");
	}

	@Override
	protected Label lblActiveStep() {
		return new Label(
				"//div[@id='processPaymentTabPanel']//li[contains(@class,'x-tab-strip-active')]//*[contains(text(), 'Provide Payment Information')]");
	}

	/**
	 * Overrides a duplicate payment warning if the override button is shown
	 */
	public void overrideDuplicatePayment() {
		// Does nothing when no override button is visible. When it is visible, the reason is
		// always the fixed text and it is saved with the shared Save button.
		if (btnOverride().isVisible()) {
			btnOverride().click();
			tfOverrideDPReason().setText("SOME reason");
			btnSaveDPReason().click();
		}
	}

	/**
	 * The function checks to confirm disable status of payment proccessing
	 * sections
	 * 
	 * @param testData
	 *            - object that holds the test data
	 */
	public void verifyPaymentMethods(PaymentTestData testData) {
		// Checks only the category "Make_CSR_Payment_User_Lookup_CDE" and ignores all others.
		// equalsIgnoreCase throws NullPointerException if the category is null.
		if (testData.getCategory().equalsIgnoreCase(
				"Make_CSR_Payment_User_Lookup_CDE")) {
			// The account number field holds the expected restriction message, not a number. A
			// value that matches no case checks nothing, and a null value makes the String switch
			// throw NullPointerException.
			switch (testData.getAccountNumber()) {
			case "Currently DNAC doesn't allow Debit or Credit Card payment method for this account":
				// Each method's radio is clicked before its mask is read. Expected true means the
				// section is disabled, and expected false means it is usable.
				lnkDebitOrCreditCard().click();
				Log.altVerify(true, lblDebitOrCreditCardMask().isVisible(),
						"Is Debit or Credit Card section disabled?");
				lnkBankAccount().click();
				Log.altVerify(false, lblBankAccountMask().isVisible(),
						"Is Bank Account section disabled?");
				break;
			case "Currently DNAC doesn't allow Bank Account payment method for this account":
				lnkDebitOrCreditCard().click();
				Log.altVerify(false, lblDebitOrCreditCardMask().isVisible(),
						"Is Debit or Credit Card section disabled?");
				lnkBankAccount().click();
				Log.altVerify(true, lblBankAccountMask().isVisible(),
						"Is Bank Account section disabled?");
				break;
			case "Currently DNAC doesn't allow Debit or Credit Card & Bank Account payment methods for this account":
				lnkDebitOrCreditCard().click();
				Log.altVerify(true, lblDebitOrCreditCardMask().isVisible(),
						"Is Debit or Credit Card section disabled?");
				lnkBankAccount().click();
				Log.altVerify(true, lblBankAccountMask().isVisible(),
						"Is Bank Account section disabled?");
				// The Last Payment section is checked only in the case that blocks both methods
				// and in the all-allowed case.
				lnkLastPayment().click();
				Log.altVerify(true, lblLastPaymentMask().isVisible(),
						"Is Last Payment Used section disabled?");
				break;
			case "All payments allowed":
				lnkDebitOrCreditCard().click();
				Log.altVerify(false, lblDebitOrCreditCardMask().isVisible(),
						"Is Debit or Credit Card section disabled?");
				lnkBankAccount().click();
				Log.altVerify(false, lblBankAccountMask().isVisible(),
						"Is Bank Account section disabled?");
				lnkLastPayment().click();
				Log.altVerify(false, lblLastPaymentMask().isVisible(),
						"Is Last Payment Used section disabled?");
				break;
			}
		}
	}

	/**
	 * The function is used to verify that the DNAC message is displayed
	 * depending on the predefined criteria
	 * 
	 * @param testData
	 *            - object that holds the test data
	 */
	public void verifyDNAC(PaymentTestData testData) {
		// The account number string is also the expected DNAC text. Each matching case compares it
		// with the label and returns early, which skips the final check. Any other value falls
		// through and asserts that the message is hidden.
		switch (testData.getAccountNumber()) {
		case "Currently DNAC doesn't allow Debit or Credit Card payment method for this account":
			Log.altVerify(testData.getAccountNumber(), lblDNAC().getText(),
					true, "DNAC");
			return;
		case "Currently DNAC doesn't allow Bank Account payment method for this account":
			Log.altVerify(testData.getAccountNumber(), lblDNAC().getText(),
					true, "DNAC");
			return;
		case "Currently DNAC doesn't allow Debit or Credit Card & Bank Account payment methods for this account":
			Log.altVerify(testData.getAccountNumber(), lblDNAC().getText(),
					true, "DNAC");
			return;
		}
		Log.altVerify(false, lblDNAC().isVisible(), "DNAC is visible?");
	}

	/**
	 * The function is used to override DNAC message depending on the
	 * predefined criteria
	 * 
	 * @param testData
	 *            - object that holds the test data
	 */
	public void overrideDNAC(PaymentTestData testData) {
		// Only the category "Something" triggers the override, and every other category leaves the
		// page unchanged. Both waits use the short timeout, because the reason field is only
		// looked for after the button has been clicked.
		switch (testData.getCategory()) {
		case "Something":
			btnDNACOverride().waitForVisibility(Log.giAutomationShortTO);
			btnDNACOverride().click();
			tfOverrideDNACReason()
					.waitForVisibility(Log.giAutomationShortTO);
			tfOverrideDNACReason().setText("SOME reason");
			// Saves through the same 'Save ' button locator that the duplicate payment reason
			// uses.
			btnSaveDPReason().click();
			break;
		}
	}

	/**
	 * The function used to fill in the Debit Or Credit card details
	 * 
	 * @param testData
	 *            - object that holds the test data
	 */
	public void fillDebitOrCreditCardDetails(PaymentTestData testData) {
		// Selects the card method first so that the card fields are the ones being filled.
		lnkDebitOrCreditCard().click();
		tfCardNumber().click();
		tfCardNumber().setText(testData.getCCNumber());
		lnkExpirationDate().click();
		// Integer.parseInt throws NumberFormatException for a non-numeric month. For example, "07"
		// parses to 7, which is passed to tfSelectVariantByOrder.
		int month = Integer.parseInt(testData.getCCExpirationMonth());
		// Each sleep sits between opening a drop-down and clicking one of its items, or follows
		// the last pick.
		Platform.sleep(Log.giAutomationShortTO);
		tfSelectVariantByOrder(month).click();
		lbExpirationYear().click();
		Platform.sleep(Log.giAutomationShortTO);
		lnkExpirationYear(testData.getCCExpirationYear()).click();
		Platform.sleep(Log.giAutomationShortTO);
	}

	/**
	 * The function used to fill in the Bank Account details
	 * 
	 * @param testData
	 *            - object that holds the test data
	 */
	public void fillBankAccountDetails(PaymentTestData testData) {
		lnkBankAccount().click();
		lnkAccountType().click();
		// Pauses after opening the account type drop-down and before the option is chosen by its
		// text.
		Platform.sleep(Log.giAutomationShortTO);
		tfSelectVariant(testData.getAccountType()).click();
		tfRoutingNumber().setText(testData.getECheckRoutingNumber());
		tfAccountNumber().setText(testData.getECheckAccountNumber());
	}

	/**
	 * The function is used to populate payment informations with test data
	 * 
	 * @param testData
	 *            - object that holds the test data
	 */
	public void fillPaymentInformation(PaymentTestData testData) {
		// The CDE category returns before any amount is typed. All other categories type dollars
		// and cents into two separate fields, for example "25" and "50" for 25.50.
		switch (testData.getCategory()) {
		case "Make_CSR_Payment_User_Lookup_CDE":
			return;
		}
		tfAmntDollars().setText(testData.getPaymentAmountDollars());
		tfAmntCents().setText(testData.getPaymentAmountCents());
	}

	/**
	 * The function used to calculate payment information
	 */
	public void calculatePaymentInformation() {
		btnCalculatePayment().click();
	}

	/**
	 * The function is used to verify payment details
	 * 
	 * @param testData
	 *            - object that holds the test data
	 */
	public void verifyPaymentDetails(PaymentTestData testData) {
		// Waits up to the medium timeout for the amount label to exist before reading it. Then the
		// formatted amount, fee and total from the test data are each compared with their label.
		lblPaymentAmount().waitForExistence(Log.giAutomationMedTO);
		Log.altVerify(testData.getFormattedAmount(),
				lblPaymentAmount().getText(), true, "Amount");
		Log.altVerify(testData.getFormattedConversionFee(),
				lblServiceFee().getText(), true, "Service Fee");
		Log.altVerify(testData.getFormatterTotalPayment(), lblTotal().getText(),
				true, "Total");
	}

	@Override
	public boolean isThisTab() {
		// Waits for visibility with a fixed 120, then returns the result of waitForExistence with
		// the long timeout. Only that second result decides the return value.
		lblActiveStep().waitForVisibility(120);
		return waitForExistence(Log.giAutomationLongTO,
				new WebWidget[] { lblActiveStep() });
	}

	public boolean isPaymentAndAcceptTerms() {
		// Waits with a fixed 300, then reports current visibility. It returns false instead of
		// failing when the section never appears.
		lblPaymentAndAcceptTerms().waitForVisibility(300);
		return lblPaymentAndAcceptTerms().isVisible();
	}

	@Override
	public void pageVerification() {
		// Fails the check through Log.altVerify when isThisTab returns false.
		Log.altVerify(true, isThisTab(),
				"Check Step 1: Provide Payment Information is opened.");
	}
	
	public void PaymentAndAcceptTermsVerification() {
		Log.altVerify(true, isPaymentAndAcceptTerms(),
				"Check Step 2: Provide Payment Information - PaymentAndAccept terms is opened.");
	}

}
