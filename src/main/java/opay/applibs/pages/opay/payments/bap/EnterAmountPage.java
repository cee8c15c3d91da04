/*
 * Adapts the generic amount-entry page. It points tfDollarAmount at the paymentAmount input,
 * identifies the page by the Make A Payment image, and selects the partial option before the
 * parent enters the amount. It also adds a parcel-number check after the parent's verification.
 */
package opay.applibs.pages.opay.payments.bap;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.RadioButton;
import core.webwidgets.StaticText;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;

public class EnterAmountPage extends opay.applibs.pages.opay.payments.EnterAmountPage {
	
	private final static String CHANGE_AMOUNT_PAYMENT_OPTION = "partial";
	
	private StaticText stParcelNumberOut() {
		return new StaticText("//td[contains(text(), 'Parcel Number_out')]/following-sibling::td");
	}

	private Image imgMakePayment() {
		return new Image("//img[@alt='Make A Payment']");
	}
	

	private RadioButton rbPaymentAmount(String paymentOption) {
		return new RadioButton("//input[@name='diffAmt'][@value='" + paymentOption + "']");
	}

	/**
	 * Because of dynamic dispatch, any parent code that calls tfDollarAmount() gets this input.
	 */
	@Override
	protected TextField tfDollarAmount() {
		return new TextField("//input[@name='paymentAmount']");
	}

	@Override
	public void setAmount(PaymentTestData testData) {
		// Clicked before super.setAmount, so the partial option is already selected when the
		// parent enters the amount.
		rbPaymentAmount(CHANGE_AMOUNT_PAYMENT_OPTION).click();
		super.setAmount(testData);
	}
	
	@Override
	public boolean isThisPage() {
		return waitForExistence(new WebWidget[]{imgMakePayment()});
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		super.pageVerification(testData);
		Log.altVerify(testData.getParcelNumberIn(), stParcelNumberOut().getText(), true, "Is parcel number right?");
	}

}
