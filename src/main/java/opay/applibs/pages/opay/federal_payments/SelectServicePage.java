/*
 * Drives the first step of a federal payment, where the user picks a payment type and then a tax
 * type. selectType clicks the image for the payment type and waits for the Continue button under
 * the chosen tax type. It then runs pageVerification and clicks that button. The no-argument
 * isThisPage always returns true, and the overload that takes test data checks the heading text
 * instead.
 */
package opay.applibs.pages.opay.federal_payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Image;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class SelectServicePage extends BasePageForFederalPayments {

	private final static String CHECK_TEXT_1 = "Get started by selecting a payment type";
	private final static String CHECK_TEXT_2 = "Personal Taxes";

	/**
	 * A private no-argument title lookup that reads this page's heading rather than a numbered
	 * progress step.
	 */
	private Label lblStepTitle() {
		return new Label("//h2[@class='mkpay_payment_text']");
	}

	private Image imgTaxType(String sPaymentType){
		// Matches any image whose alt text contains the payment type, so "Personal" matches an alt
		// such as "Personal Taxes".
		return new Image("//img[contains(@alt, '" + sPaymentType + "')]");
	}

	private Button btnTaxType(String sTaxType, String sTaxTypeBtnText){
		// Finds the h3 containing the tax type, steps to its parent and then to that parent's
		// first following sibling div. Inside that div it takes the div containing the button
		// text, then the Continue input within it.
		return new Button("//h3[contains(., '" + sTaxType + "')]/../following-sibling::div[1]//div[contains(., '" + sTaxTypeBtnText + "')]//input[@name='continue']");
	}


	/**
	 * Passes when the page heading contains the test data's tax type button text.
	 */
	public boolean isThisPage(PaymentTestData testData) {
		return lblStepTitle().getText().contains(testData.getTaxTypeBtnText());
	}

	@Override
	public boolean isThisPage() { return true; }

	public void selectType(PaymentTestData testData) {
		imgTaxType(testData.getPaymentType()).click();
		// Waits up to the short timeout for the tax type's button, so the text checks run only
		// after the options panel has appeared and before the click.
		btnTaxType(testData.getTaxType(), testData.getTaxTypeBtnText()).waitForExistence(Log.giAutomationShortTO);
		pageVerification(testData);
		btnTaxType(testData.getTaxType(), testData.getTaxTypeBtnText()).click();
	}

	@Override
	public void pageVerification(PaymentTestData testData) {

		// Both checks run only for personal payments of class "fedCheckText"; otherwise the method
		// does nothing.
		if (testData.getPaymentType().equals("Personal") && testData.getPaymentClass().equals("fedCheckText")) {

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_1).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_1 + "' exist?");

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_2).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_2 + "' exist?");
		}

	}
}
