/*
 * Completion step of the variant flow. It inherits the variant amount and payer-info checks and
 * changes only the page marker to "COMPLETE".
 */
package opay.applibs.pages.opay.payments.cobrand.newplus;

import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class TestOpayFinalPage extends TestOpayConfirmPage {

    @Override
    protected Label lblConfirmText() {

        return new Label("//span[@class='pcprogresstext_active'][contains(text(), 'COMPLETE')]");
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        isThisPageVerification();
        amountVerification(testData);
        payerInfoVerification(testData);
    }
}
