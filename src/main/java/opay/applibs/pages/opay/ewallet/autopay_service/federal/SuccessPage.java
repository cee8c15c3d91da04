/*
 * Federal-payment variant of the autopay Success page, supplying the active-step locator and a
 * verifyPayment that checks the payment type and the fixed "Federal Payment" label.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class SuccessPage extends opay.applibs.pages.opay.ewallet.autopay_service.SuccessPage {
	
	@Override
	protected Label lblStepTitle(){
		return new Label("//a[@class='active']");
	}
	
	@Override
	protected void verifyPayment(PaymentTestData testData) {
		Log.altVerify(testData.getPaymentType(), lblPaymentType().getText(), true, "Is payment type right?");
		Log.altVerify("Federal Payment", lblPaymentEntity().getText(), true, "Is payment method right?");
		
	}

}
