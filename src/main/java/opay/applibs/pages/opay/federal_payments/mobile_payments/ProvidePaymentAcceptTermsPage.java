package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ProvidePaymentAcceptTermsPage extends opay.applibs.pages.opay.federal_payments.ProvidePaymentAcceptTermsPage {

	/* (non-Javadoc)
	 * @see opay.applibs.pages.opay.federal_payments.ProvidePaymentAcceptTermsPage#btnAccept()
	 */
	@Override
	protected Button btnAccept() {
		return new Button("//input[@name='Accept']");
	}

	@Override
	protected Label lblStepTitle() {
		return new Label("//*[@class='progressBar']");
	}
	
	@Override
	protected Label lblAmount() {
		// Takes the first fedRev span that follows the label span whose text contains 'Payment
		// Amount'. The fee and total locators below use the same pattern with their own label
		// text.
		return new Label("//section[@id='content']//span[contains(text(), 'Payment Amount')]/following-sibling::span[@class='fedRev'][1]");
	}

	@Override
	protected Label lblServiceFee() {
		return new Label("//section[@id='content']//span[contains(text(), 'Service Fee')]/following-sibling::span[@class='fedRev'][1]");
	}

	@Override
	protected Label lblTotal() {
		return new Label("//section[@id='content']//span[contains(text(), 'Total Payment')]/following-sibling::span[@class='fedRev'][1]");
	}
	
	@Override
	public void accept() {
		btnAccept().click();
	}
	
	@Override
	public boolean isThisPage() {
		// The progress bar text identifies the step. This page must read exactly "60%", so the
		// value of any other step fails the check.
		return lblStepTitle().getText().equals("60%");
	}
	
	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
		Log.altVerify(testData.getFormattedFederalAmount(), lblAmount().getText(), true, "Payment Amount");
		Log.altVerify(testData.getFormattedServiceFee(), lblServiceFee().getText(), true, "Service Fee");
		Log.altVerify(testData.getFormatterFederalTotalPayment(), lblTotal().getText(), true, "Total Payment");
	}
	
}
