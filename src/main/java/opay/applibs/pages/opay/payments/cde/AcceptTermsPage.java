/*
 * Overrides the amount check. The second pay-type label passes if it contains either the payment
 * type or the account type, and the formatted amount must then equal the amount label.
 */
package opay.applibs.pages.opay.payments.cde;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class AcceptTermsPage extends opay.applibs.pages.opay.payments.AcceptTermsPage {
	
	@Override
	protected boolean amountInfoVerification(PaymentTestData testData) {
		
		String type = testData.getPaymentType();
		String accountType = testData.getAccountType();
		
		boolean bCompareType2 = lblPayType2().getText().contains(type) || lblPayType2().getText().contains(accountType);
		
		// && short-circuits, so the amount is verified only after the type check passes.
		if(Log.altVerify(true, bCompareType2, type)  
			&& Log.altVerify(testData.getFormattedAmount(),	lblAmount().getText(), true, "Amount")) {
			return true;
		}
		return false;
	}
}
