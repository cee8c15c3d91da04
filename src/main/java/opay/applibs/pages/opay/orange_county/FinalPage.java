/*
 * Verifies the Orange County final page with the same three inherited checks as the confirm page,
 * then checks the bill table with the static PaymentInfoPage.checkTable.
 */
package opay.applibs.pages.opay.orange_county;

import opay.applibs.common.testdata.PaymentTestData;

public class FinalPage  extends opay.applibs.pages.opay.megabyte.FinalPage{

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        aggregatedPaymentVerification(testData);
        payerInfoVerification(testData);
        PaymentInfoPage.checkTable(testData);
    }

}
