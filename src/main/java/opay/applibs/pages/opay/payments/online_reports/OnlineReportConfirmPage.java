/*
 * Page object for the online-reports payment confirmation step. It locates the amount cell next to
 * the "Payment Amount" header cell and checks that this page is shown and that the amount matches
 * the test data.
 */
package opay.applibs.pages.opay.payments.online_reports;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.ConfirmPage;

public class OnlineReportConfirmPage extends ConfirmPage {
	
	@Override
	protected Label lblAmount() {
		return new Label ("//td[contains(text(), 'Payment Amount')]/following-sibling::td");
	}
	

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Confirm Page?"); 
		Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?"); 
	}

	@Override
	protected boolean amountInfoVerification(PaymentTestData testData) {
		// The expected value is the test data's formatted random amount, and the actual value is
		// the label text; the boolean result becomes the second check in pageVerification.
		return Log.altVerify(testData.getRandomFormattedAmount(), lblAmount().getText(), true, "Amount");
	}
	
}
