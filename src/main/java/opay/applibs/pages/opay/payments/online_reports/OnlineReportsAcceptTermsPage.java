/*
 * Accept-terms step for online-reports payments. It confirms the page is shown and that both the
 * payment-type label and the amount match the test data.
 */
package opay.applibs.pages.opay.payments.online_reports;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.AcceptTermsPage;

public class OnlineReportsAcceptTermsPage extends AcceptTermsPage {

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?"); 
		Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?"); 
	}
	
	@Override
	public boolean amountInfoVerification(PaymentTestData testData) {
		String type = testData.getPaymentType();
		String accountType = testData.getAccountType();
		// The payment-type label is accepted if it contains either the payment type or the account
		// type from the test data.
		boolean bCompareType2 = lblPayType2().getText().contains(type) || 
				lblPayType2().getText().contains(accountType);
		// Both checks must pass for a true result, and the amount check only runs once the type
		// check has passed.
		if (Log.altVerify(true, bCompareType2, type) &&
				(Log.altVerify(testData.getRandomFormattedAmount(), lblAmount().getText(), true, "Amount")))
				return true;
		
		return false;
	}
}
