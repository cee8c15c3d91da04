/*
 * Review step for the variant flow. Only the progress-span "REVIEW" marker identifies the page.
 * The total from the payment_amount span is compared, with commas stripped, to the fee-excluded
 * payment, and payer info is checked afterwards.
 */
package opay.applibs.pages.opay.payments.cobrand.newplus;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class TestOpayConfirmPage extends opay.applibs.pages.opay.megabyte.ConfirmPage {

    @Override
    protected Label lblConfirmText() {

        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'REVIEW')]");
    }

    @Override
    protected Label lblTotalAmount() {

        return new Label("//span[@id='payment_amount']");
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        isThisPageVerification();
        amountVerification(testData);
        payerInfoVerification(testData);
    }

    protected void amountVerification(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Payment Amount Verification ====");

        Log.altVerify(testData.getFeeNotInclPayment(), lblTotalAmount().getText().replace(",", ""), false);

        Log.logScriptInfo(" ==== ******************************** ====");
    }
}
