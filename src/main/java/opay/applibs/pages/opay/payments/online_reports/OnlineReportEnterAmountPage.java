/*
 * Amount-entry step for online-reports payments: it fills the amount and payment options from test
 * data, then submits the page.
 */
package opay.applibs.pages.opay.payments.online_reports;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.EnterAmountPage;

public class OnlineReportEnterAmountPage extends EnterAmountPage {
	
	@Override
	public void setAmount(PaymentTestData testData) {
		// Dollars and cents go into separate fields, and payment options are set before Continue
		// is clicked, so every input is in place when the form submits.
		tfDollarAmount().setText(testData.getRanPaymAmntDollars());
		tfCentAmount().setText(testData.getRanPaymAmntCents());
		setPaymentOptions(testData);
		btnContinue().click();
	}
	
}
