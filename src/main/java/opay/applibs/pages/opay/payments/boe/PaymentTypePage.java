/*
 * Handles the payment-type step. isThisPage waits for a form cell containing 'Payment Type'.
 * fillPaymentType picks the list entry labelled with the test data's account type and presses
 * continue, which moves the browser on. pageVerification only checks that this page is showing.
 */
package opay.applibs.pages.opay.payments.boe;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PaymentTypePage extends Page {

	private Button btnContinue() {
		return new Button("//input[@id='continue']");
	}
	
	private Label lblStepTitle() {
		return new Label("//td[@class='col2_in formfieldtext'][contains(text(), 'Payment Type')]");
	}
	
	private ListBox lbPaymentType() {
		return new ListBox("//select[@name='productId']");
	}
	
	@Override
	public boolean isThisPage() {
		return waitForExistence(new WebWidget[]{lblStepTitle()});
	}

	public void fillPaymentType(PaymentTestData testData) {
		// The account type must match an option's visible label, not its value.
		lbPaymentType().selectByLabel(testData.getAccountType());
		btnContinue().click();
	}
	
	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this BOE Payment Type Page?");
	}
}
