/*
 * Page object for a payment step whose heading reads Review & Accept Terms. It recognises the
 * page, checks the shown amount, service fee and total against test data, and clicks the accept
 * button. Each locator method builds a new widget on every call, so the page object holds no
 * element. Subclasses reuse the payment checks and supply their own heading label, which
 * isThisPage and isThisPageVerification pick up through overriding.
 */
package opay.applibs.pages.opay.centralbanner.opay;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class AcceptTermsPage extends Page {
    protected Label lblConfirmText() {
        return new Label("//span[@class='confirmationtext'][contains(text(), 'Review & Accept Terms')]");
    }

    protected Label lblAmount() {
        // Either id matches, so one locator serves page variants that give the amount field
        // different ids.
        return new Label("//*[@id='payment_amount' or @id='sub_tatal_payment']");
    }

    protected Label lblServiceFee() {
        return new Label("//*[@id='service_fee' or @id='service_fee_2']");
    }

    protected Label lblTotalAmount() {
        return new Label("//*[@id='total_payment' or @id='total_payment_2']");
    }

    protected static Button btnAccept() {
        return new Button("//input[@id='continue']");
    }

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationNormalTO, lblConfirmText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
        aggregatedPaymentVerification(testData);
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
    }

    protected void aggregatedPaymentVerification(PaymentTestData testData) {
        Log.logScriptInfo(" ==== Aggregated Payment Verification ====");
        Log.altVerify(testData.getFormattedAmount(), lblAmount().getText(), false);
        Log.altVerify(testData.getFormattedConversionFee(), lblServiceFee().getText(), false);
        Log.altVerify(testData.getFormatterTotalPayment(), lblTotalAmount().getText(), false);
        Log.logScriptInfo(" ==== ******************************** ====");
    }

    public void acceptTerms() {
        btnAccept().click();
    }
}
