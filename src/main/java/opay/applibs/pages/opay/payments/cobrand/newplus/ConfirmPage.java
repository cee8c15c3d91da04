/*
 * Adapts the megabyte confirm page to the review step of this flow by overriding its locators.
 * pageVerification runs in order: the page-presence check, the amount check, then the inherited
 * payer-info check. The amount checks use the overridden payment, service-fee and total labels.
 */
package opay.applibs.pages.opay.payments.cobrand.newplus;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends opay.applibs.pages.opay.megabyte.ConfirmPage {

    @Override
    protected Label lblConfirmText() {

        // The XPath union matches either of two page layouts: a bold active "Review" step or a
        // progress span reading "REVIEW".
        return new Label(
                "//strong[@class='active']/span[contains(text(), 'Review')] | //span[@class='pcprogresstext_active'][contains(text(), 'REVIEW')]"
        );
    }

    @Override
    protected Label lblAmount() {

        return new Label("//h2[text()='Payment']/following-sibling::p");
    }

    @Override
    protected Label lblServiceFee() {

        return new Label("//h2[text()='Service Fee']/following-sibling::p");
    }

    @Override
    protected Label lblTotalAmount() {

        return new Label("//h2[text()='Total Payment']/following-sibling::p");
    }

    @Override
    protected Label lblEmail() {

        // Email is found either in the table cell next to an "Email" cell or as the seventh
        // paragraph in the confirm-info list.
        return new Label(
                "//td[contains(text(), 'Email')]/following-sibling::td|" +
                        "//div[@class='confirm-info confirm-info2']//li/p[7]"
        );
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        isThisPageVerification();
        amountVerification(testData);
        payerInfoVerification(testData);
    }

    protected void amountVerification(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Payment Amount Verification ====");

        // Commas are removed before comparing, so "$1,050.00" on the page matches "$1050.00" built
        // from the test data.
        Log.altVerify("$" + testData.getFeeNotInclPayment(), lblAmount().getText().replace(",", ""), false);
        Log.altVerify(testData.getFormattedConversionFee(), lblServiceFee().getText(), false);
        Log.altVerify(testData.getFormatterTotalPayment(), lblTotalAmount().getText().replace(",", ""), false);

        Log.logScriptInfo(" ==== ******************************** ====");
    }
}
