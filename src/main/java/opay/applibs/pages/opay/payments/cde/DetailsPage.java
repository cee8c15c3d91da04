/*
 * Loosens the amount check so the second pay-type label may contain either the payment type or the
 * account type. It also adds a helper that fills the numbered product-option fields.
 */
package opay.applibs.pages.opay.payments.cde;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class DetailsPage extends opay.applibs.pages.opay.payments.DetailsPage {

	@Override
	protected boolean amountInfoVerification(PaymentTestData testData) {

		String type = testData.getPaymentType();
		String accountType = testData.getAccountType();

		boolean bCompareType2 = lblPayType2().getText().contains(type)
				|| lblPayType2().getText().contains(accountType);

		if (Log.altVerify(true, bCompareType2, type)
				&& Log.altVerify(testData.getFormattedAmount(), lblAmount().getText(), true, "Amount")) {
			return true;
		}
		return false;
	}

	/**
	 * Fills fields 1 to 3 with the three SSN parts and field 4 with the payment account number, so
	 * the page must show at least four such fields.
	 */
	public void fillBureauStatePaymentsCDEs(PaymentTestData testData) {
		tfProductOption(1).setText(testData.getSSN1());
		tfProductOption(2).setText(testData.getSSN2());
		tfProductOption(3).setText(testData.getSSN3());
		tfProductOption(4).setText(testData.getPaymentAccountNumber());
	}
}
