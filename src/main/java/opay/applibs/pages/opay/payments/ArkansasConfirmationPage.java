/*
 * Models the Arkansas payment confirmation page. It is recognised by its heading and the
 * confirm-amount message, checked by finding the payment amount in two places, and left by
 * clicking Confirm. It extends Page directly, so none of the shared local-payment label helpers
 * apply.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class ArkansasConfirmationPage extends Page {

	private Label lblArkansasPaymentConfirmation() {
		return new Label(
				"//h3[contains(text(), 'Arkansas Payment Confirmation')]");
	}

	private Label lblAmount() {
		return new Label("//th[contains(text(), 'Amount Paid')]/following-sibling::td");
	}

	private Label lblConfirmAmountMessage() {
		return new Label("//span[@id='ctl00_ClientHTML_labelSubmit']");
	}

	private Button btnConfirm() {
		return new Button("//*[@id='ctl00_ClientHTML_buttonConfirm']");
	}

	public void confirm() {
		btnConfirm().click();
	}

	@Override
	public void pageVerification(PaymentTestData paymentData) {
		Log.altVerify(true, isThisPage(), "Is this Receipt Page?");
		// The amount checks use contains, so the amount only has to appear as a substring of the
		// cell and the message text, which may hold other words and symbols.
		Log.altVerify(true, lblAmount().getText().contains(paymentData.getPaymentAmount()), "Amount Paid");
		Log.altVerify(true, lblConfirmAmountMessage().getText().contains(paymentData.getPaymentAmount()), "Amount");
	}

	@Override
	public boolean isThisPage() {
		// Waits for the heading label and the confirm message label, allowing up to the normal
		// automation timeout.
		return waitForExistence(Log.giAutomationNormalTO,
				lblArkansasPaymentConfirmation(), lblConfirmAmountMessage());
	}
}
