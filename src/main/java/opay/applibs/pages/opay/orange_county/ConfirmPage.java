/*
 * Verifies the Orange County confirm page in three steps: page presence, aggregated payment
 * details, then payer details, using checks inherited from the megabyte ConfirmPage.
 */
package opay.applibs.pages.opay.orange_county;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage  extends opay.applibs.pages.opay.megabyte.ConfirmPage{

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        aggregatedPaymentVerification(testData);
        payerInfoVerification(testData);
    }

}
