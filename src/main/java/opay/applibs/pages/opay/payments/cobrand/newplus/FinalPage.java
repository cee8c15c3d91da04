/*
 * The completion page of this flow. It inherits every review-page locator and check, and changes
 * only where the email is read.
 */
package opay.applibs.pages.opay.payments.cobrand.newplus;

import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class FinalPage extends ConfirmPage {

    @Override
    protected Label lblEmail() {

        // In the list layout the email is the sixth paragraph here rather than the seventh.
        return new Label(
                "//td[contains(text(), 'Email')]/following-sibling::td|" +
                        "//div[@class='confirm-info confirm-info2']//li/p[6]"
        );
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        isThisPageVerification();
        amountVerification(testData);
        payerInfoVerification(testData);
    }
}
