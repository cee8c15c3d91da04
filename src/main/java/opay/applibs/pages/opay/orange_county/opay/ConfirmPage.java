/*
 * Its override of the aggregated payment check compares the mbXML total amount from the payment
 * data with the amount label's text, wrapped in two log banner lines.
 */
package opay.applibs.pages.opay.orange_county.opay;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends opay.applibs.pages.opay.orange_county.ConfirmPage {

	@Override
	protected void aggregatedPaymentVerification(PaymentTestData paymentData) {
		Log.logScriptInfo(" ==== Aggregated Payment Verification ====");
		// The amount label comes from the parent confirm page class, so whatever locator that
		// class defines is what is read here.
		Log.altVerify(paymentData.mbXML.getTotalAmount(), lblAmount().getText(), false);
		Log.logScriptInfo(" ==== ******************************** ====");
	}
	
}
