/*
 * Handles the tax/fee account step. isThisPage waits for a pay-type span containing 'Tax/Fee'.
 * fillAccountNumber types the test data's account number and presses continue, which leaves this
 * page. pageVerification only confirms page identity.
 */
package opay.applibs.pages.opay.payments.boe;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class TaxFeePage extends Page {

	private Button btnContinue() {
		return new Button("//input[@id='continue']");
	}
	
	private Label lblStepTitle() {
		return new Label("//span[@class='pay_paymenttext'][contains(text(), 'Tax/Fee')]");
	}
	
	private TextField tfAccNumber() {
		return new TextField("//input[@name='8425379293369860461118737543441676473']");
	}
	
	@Override
	public boolean isThisPage() {
		return waitForExistence(new WebWidget[]{lblStepTitle()});
	}

	public void fillAccountNumber(PaymentTestData testData) {
		tfAccNumber().setText(testData.getAccountNumber());
		btnContinue().click();
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this BOE TaxFee Page?");
	}
}
