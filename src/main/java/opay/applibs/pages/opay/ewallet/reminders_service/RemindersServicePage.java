/*
 * Base for the reminders wizard pages: isThisPage requires the Payment Reminders header image and,
 * when a subclass returns a step title from getStepTitle, an exact match with the progress-bar
 * label.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public abstract class RemindersServicePage extends Page {
	
	private Image imgPageHeader() {
		return new Image("//img[@alt='Payment Reminders']");
	}
	
	protected Label lblStepTitle() {
		return new Label("//span[@class='pcprogresstext']/span");
	}
	
	protected Label lblPaymentEntity() {
		return new Label("//span[@class='pay_agencytext']");
	}
	
	protected Label lblPaymentType() {
		return new Label("//span[@class='pay_paymenttext']");
	}
	
	protected boolean isThisRemindersServicePage() {
		return waitForExistence(imgPageHeader()); 
	}

	protected void verifyPayment(PaymentTestData testData) {
		Log.altVerify(testData.getPaymentEntity(), lblPaymentEntity().getText(), true, "Is payment method right?");
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment method right?");
	}
	
	/**
	 * The null default turns off the title check, so only the header image is tested.
	 */
	protected String getStepTitle() {
		return null;
	}
	
	@Override
	public boolean isThisPage() {
		String stepTitle = getStepTitle();
		// The null test comes first so the label is read only when a title is expected; equals
		// demands an exact match, including case and spacing.
		return isThisRemindersServicePage() && (stepTitle == null || lblStepTitle().getText().equals(stepTitle));
	}
	
}
