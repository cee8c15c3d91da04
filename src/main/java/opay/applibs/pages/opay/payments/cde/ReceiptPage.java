/*
 * Overrides the receipt's amount check. The type passes if the second pay-type label contains the
 * payment type or the account type, and the formatted amount must then match.
 */
package opay.applibs.pages.opay.payments.cde;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class ReceiptPage extends opay.applibs.pages.opay.payments.ReceiptPage {
	
	@Override
	protected boolean amountInfoVerification(PaymentTestData testData) {
		
		String type = testData.getPaymentType();
		String accountType = testData.getAccountType();
		
		boolean bCompareType2 = lblPayType2().getText().contains(type) || lblPayType2().getText().contains(accountType);
		
		// The amount check runs only when the type check passes.
		if(Log.altVerify(true, bCompareType2, type)  
			&& Log.altVerify(testData.getFormattedAmount(),	lblAmount().getText(), true, "Amount")) {
			return true;
		}
		return false;
	}
}
