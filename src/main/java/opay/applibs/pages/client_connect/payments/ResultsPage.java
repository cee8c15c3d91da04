/*
 * Checks the confirmation popup that appears once a payment has gone through. It overrides the
 * label locators of ReviewAndSubmitInformationTab so the inherited names point into the popup's
 * You, Officially Paid and With fieldsets. Each field is the Nth div under a section's panel body,
 * built by adding a position predicate to the section locator. verifyPage compares these texts
 * with strings built from PaymentTestData, choosing the email and bill checks by category and the
 * card or account checks by card type.
 */
package opay.applibs.pages.client_connect.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;

import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;

/**
 * The file contains the set of operations related to page Final Step: Results
 */
public class ResultsPage extends ReviewAndSubmitInformationTab {

	private Label lblConfirmationPopup() {
		return new Label("//div[@id='confirmationPanelPopup']");
	}

	// Popup final messages
	private Label lblProcessedSuccessfully() {
		return new Label(
				"//div[@id='confirmationPanelPopup']//div[contains(text(), 'Payment Processed Successfully.')]");
	}

	private Label lblSubmittedSuccessfully() {
		return new Label(
				"//div[@id='confirmationPanelPopup']//div[contains(text(), 'Payment Submitted Successfully.')]");
	}

	/**
	 * The locator ends in /div, so adding "[n]" selects the nth such div. For example, lblAddress
	 * resolves to the same path followed by div[4].
	 */
	protected Label lbYouSection() {
		return new Label(
				"//div[@id='confirmationPanelPopup']//span[@class='x-fieldset-header-text'][contains(text(), 'You')]/ancestor::legend//following-sibling::div//div[@class='x-panel-body x-panel-body-noheader']/div");
	}

	@Override
	protected Label lblName() {
		return new Label(lbYouSection().sLocator + "[1]");
	}

	@Override
	protected Label lblAddress() {
		return new Label(lbYouSection().sLocator + "[4]");
	}

	@Override
	protected Label lblCityStateZipId() {
		return new Label(lbYouSection().sLocator + "[7]");
	}

	@Override
	protected Label lblCountry() {
		return new Label(lbYouSection().sLocator + "[8]");
	}

	@Override
	protected Label lblEmail() {
		return new Label(lbYouSection().sLocator + "[9]");
	}

	// Section : Officially paid

	@Override
	protected Label lblBillNumber() {
		// The bill number is read by a fixed id, not by a position in the Officially Paid section.
		return new Label("//div[@id='ConfirmcdeNameLbelAccInfoLastTab']");
	}

	protected Label lbOfficiallyPaidSection() {
		return new Label(
				"//div[@id='confirmationPanelPopup']//span[@class='x-fieldset-header-text'][contains(text(), 'Officially Paid')]/ancestor::legend//following-sibling::div//div[@class='x-panel-body x-panel-body-noheader']/div");
	}

	@Override
	protected Label lblPaymentEntity() {
		return new Label(lbOfficiallyPaidSection().sLocator + "[1]");
	}

	@Override
	protected Label lblAmount() {
		return new Label(lbOfficiallyPaidSection().sLocator + "[4]");
	}

	@Override
	protected Label lblServiceFee() {
		return new Label(lbOfficiallyPaidSection().sLocator + "[5]");
	}

	@Override
	protected Label lblTotalAmount() {
		return new Label(lbOfficiallyPaidSection().sLocator + "[6]");
	}

	// Section : With
	protected Label lbWithSection() {
		return new Label(
				"//div[@id='confirmationPanelPopup']//span[@class='x-fieldset-header-text'][contains(text(), 'With')]/ancestor::legend//following-sibling::div//div[@class='x-panel-body x-panel-body-noheader']/div");
	}

	@Override
	protected Label lblCardNumber() {
		return new Label(lbWithSection().sLocator + "[2]");
	}

	@Override
	protected Label lblCardExpDate() {
		return new Label(lbWithSection().sLocator + "[4]");
	}

	/**
	 * The routing number takes position 3 in the With section, between the card number at 2 and
	 * the expiry date at 4.
	 */
	protected Label lblRoutNumber() {
		return new Label(lbWithSection().sLocator + "[3]");
	}

	protected Button btnClose() {
		return new Button("//button[contains(text(), 'Close')]");
	}

	@Override
	public boolean isThisTab() {
		// Like the step tabs, it waits a fixed 120 for visibility, and only the waitForExistence
		// result with the medium timeout is returned.
		lblConfirmationPopup().waitForVisibility(120);
		return waitForExistence(Log.giAutomationMedTO,
				new WebWidget[] { lblConfirmationPopup() });
	}

	/**
	 * The dialog check passes if either the processed or the submitted message is visible.
	 */
	public void verifyPage(PaymentTestData testData)
			throws NoSuchElementException, TimeoutException {

		// verify dialog
		Log.altVerify(true, lblProcessedSuccessfully().isVisible()
				|| lblSubmittedSuccessfully().isVisible(),
				"Payment Processed Successfully.");

		// You
		Log.altVerify(testData.getFirstName() + " " + testData.getLastName(),
				lblName().getText(), true, "First Name Last Name");
		Log.altVerify(testData.getAddress(), lblAddress().getText(), true,
				"Address");
		// Joins the parts with ", ". For example, Austin, TX and 73301 give "Austin, TX, 73301".
		// The country is always expected to be "USA".
		Log.altVerify(testData.getCity() + ", " + testData.getState() + ", "
				+ testData.getZip(), lblCityStateZipId().getText(), true,
				"City, state and zip");
		Log.altVerify("USA", lblCountry().getText(), true, "Country");
		// For the CDE category the email slot is compared with the ticket number and the bill
		// check is skipped. Otherwise the bill label may read "Bill Number: X" or "Duplicate
		// Number: X", ignoring case, and the label's own text becomes the message.
		switch (testData.getCategory()) {
		case "Make_CSR_Payment_User_Lookup_CDE":
			Log.altVerify(testData.getTicketNumber(), lblEmail().getText(),
					true, "Email");
			break;
		default:
			Log.altVerify(testData.getConfirmationEmail(),
					lblEmail().getText(), true, "Email");
			// Officially paid
			Log.altVerify(true,
					("Bill Number: " + testData.getBillNumber())
							.equalsIgnoreCase(lblBillNumber().getText())
							|| ("Duplicate Number: " + testData
									.getBillNumber())
									.equalsIgnoreCase(lblBillNumber().getText()),
					lblBillNumber().getText());
			break;
		}

		// The expected text is the entity and type joined by " - ".
		Log.altVerify(
				testData.getPaymentEntity() + " - " + testData.getPaymentType(),
				lblPaymentEntity().getText(), true, "Client and Product");

		Log.altVerify("Payment Amount: " + testData.getFormattedAmount(),
				lblAmount().getText(), true, "Amount");
		Log.altVerify("Service Fee: " + testData.getFormattedConversionFee(),
				lblServiceFee().getText(), true, "Service Fee");
		Log.altVerify("Total Amount: " + testData.getFormatterTotalPayment(),
				lblTotalAmount().getText(), true, "Total");

		// With
		final int iExpCardNumLength = testData.getCCNumber().length();
		// Both lengths are taken before the type is known, so getCCNumber must return a non-null
		// value even for ECheck data.
		final int iActCardNumLength = lblCardNumber().getText().length();
		// ECheck drops the first two characters on both sides. For example, "12345678" becomes
		// "345678". A string shorter than two characters makes substring throw.
		if (testData.getCCType().equalsIgnoreCase("ECheck")) {
			Log.altVerify(testData.getECheckAccountNumber().substring(2),
					lblCardNumber().getText().substring(2), true,
					"Account Number");
			Log.altVerify(testData.getECheckRoutingNumber(),
					lblRoutNumber().getText(), true, "Routing Number");
		} else if (testData.getCCType().equalsIgnoreCase("American Express")
				&& iExpCardNumLength > 3 && iActCardNumLength > 3) {
			// American Express compares the last 3 characters, and other card types compare the
			// last 4. For example, a 16-digit number gives substring(12).
			Log.altVerify(
					testData.getCCNumber().substring(iExpCardNumLength - 3),
					lblCardNumber().getText().substring(iActCardNumLength - 3),
					true, "Card Number");
			Log.altVerify(testData.getCCExpirationMonth() + " / "
					+ testData.getCCExpirationYear(), lblCardExpDate().getText(),
					true, "Card Expiration Date");
		} else if (iExpCardNumLength > 4 && iActCardNumLength > 4) {
			// If either length is 4 or less, neither the card number nor the expiry is checked.
			// The expected expiry is month and year joined by " / ", for example "07 / 2030".
			Log.altVerify(
					testData.getCCNumber().substring(iExpCardNumLength - 4),
					lblCardNumber().getText().substring(iActCardNumLength - 4),
					true, "Card Number last 4 digits");
			Log.altVerify(testData.getCCExpirationMonth() + " / "
					+ testData.getCCExpirationYear(), lblCardExpDate().getText(),
					true, "Card Expiration Date");
		}
	}

	@Override
	public void pageVerification() {
		Log.altVerify(true, isThisTab(), "Check Final Step: Results are shown.");

	}

	public void close() {
		btnClose().click();
	}
}
