/*
 * Mobile variant of the shared receipt page object: it swaps in entity and payment-type locators,
 * detects the page by the confirmation-number title, and verifies payer, amount and product
 * details against test data.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ReceiptPage extends opay.applibs.pages.opay.payments.ReceiptPage {
    @Override
    protected Label lblCounty() {
        return new Label("//b[contains(text(), 'Payment Entity')]/ancestor::td/div[2]");
    }

    @Override
    protected Label lblPayType() {
        return new Label("//b[contains(text(), 'Payment Type')]/ancestor::td");
    }

    private Label lblConfirmationText() {
        return new Label("//span[@class='confirmationtext_title'][contains(text(), 'Confirmation #')]");
    }

    @Override
    public boolean isThisPage() {
        // Passes the normal timeout explicitly, unlike the earlier mobile pages, which use the
        // one-argument wait on a progress bar.
        return waitForExistence(Log.giAutomationNormalTO, lblConfirmationText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Mobile Receipt Page?");
        // Each check is logged as its own verification, in this order after the page check.
        Log.altVerify(true, payerInfoVerification(testData), "Is payer info correct?");
        Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?");
        Log.altVerify(true, productInfoVerification(testData), "Is product info correct?");
    }
}
