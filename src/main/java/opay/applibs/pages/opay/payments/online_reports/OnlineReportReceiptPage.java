/*
 * Receipt-page checks for online-reports payments. pageVerification confirms this is the page,
 * then validates the payment type label and the amount against the test data.
 */
package opay.applibs.pages.opay.payments.online_reports;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.ReceiptPage;

public class OnlineReportReceiptPage extends ReceiptPage {
	
	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Receipt Page?"); 
		Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?"); 
	}

	@Override
	protected boolean amountInfoVerification(PaymentTestData testData) {
		String type = testData.getPaymentType();
		String accountType = testData.getAccountType();
		// The label passes if its text contains either the payment type or the account type, so
		// one of the two matching is enough.
		boolean bCompareType2 = lblPayType2().getText().contains(type) || 
				lblPayType2().getText().contains(accountType);
		// Because && short-circuits, the amount comparison is neither run nor logged when the type
		// check fails.
		if (Log.altVerify(true, bCompareType2, type) &&
				(Log.altVerify(testData.getRandomFormattedAmount(), lblAmount().getText(), true, "Amount")))
				return true;
		
		return false;
	}
}
