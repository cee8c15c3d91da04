/*
 * Variant of the accept-terms page that reads the total from a payment_amount span. It checks only
 * that value against the fee-excluded payment.
 */
package opay.applibs.pages.opay.payments.cobrand.newplus;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class TestOpayAcceptTermsPage extends opay.applibs.pages.opay.megabyte.AcceptTermsPage {

    @Override
    protected Label lblTotalAmount() {

        return new Label("//span[@id='payment_amount']");
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        isThisPageVerification();
        amountVerification(testData);
    }

    public void amountVerification(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Payment Amount Verification (test.opay edition) ====");

        // The expected value has no "$" prefix, unlike the other amount checks. Commas are
        // stripped from the page text before comparing.
        Log.altVerify(testData.getFeeNotInclPayment(), lblTotalAmount().getText().replace(",", ""), false);

        Log.logScriptInfo(" ==== ******************************** ====");
    }
}
