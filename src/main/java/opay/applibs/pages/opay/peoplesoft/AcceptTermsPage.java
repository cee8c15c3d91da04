/*
 * Models the terms acceptance step of the payment flow. isThisPage waits up to
 * giAutomationNormalTO for the confirmation heading, and pageVerification only logs that check.
 * The amount, service fee and total labels are compared against formatted values from
 * PaymentTestData through Log.altVerify. Each locator method builds a new widget on every call, so
 * nothing is kept between steps. acceptTerms is the only method that acts on the page; the rest
 * only read it.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class AcceptTermsPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblConfirmText() {

        // The heading span with this class and text is the marker isThisPage waits for.
        return new Label("//span[@class='confirmationtext'][contains(text(), 'Review & Accept Terms')]");
    }

    protected Label lblAmount() {

        // The XPath accepts either of two element ids, so one locator works whichever id the page
        // renders; the fee and total labels below follow the same pattern.
        return new Label("//*[@id='payment_amount' or @id='sub_tatal_payment']");
    }

    protected Label lblServiceFee() {

        return new Label("//*[@id='service_fee' or @id='service_fee_2']");
    }

    protected Label lblTotalAmount() {

        return new Label("//*[@id='total_payment' or @id='total_payment_2']");
    }

    //==================================================== Buttons ===================================================

    protected static Button btnAccept() {

        return new Button("//input[@id='continue']");
    }

    //==================================================== Functions =================================================

    @Override
    public boolean isThisPage() {

        // Unlike the other pages in this package, this check passes an explicit timeout to
        // waitForExistence.
        return waitForExistence(Log.giAutomationNormalTO,
                lblConfirmText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        isThisPageVerification();
    }

    protected void isThisPageVerification() {

        Log.altVerify(true, isThisPage(), "Is this Accept Terms Page?");
    }

    public void paymentVerificationAmount(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Aggregated Payment Verification ====");
        // The expected value comes first and the label text second; the banner logged above opens
        // the amount checks that paymentVerificationTotalAmount closes.
        Log.altVerify(testData.getFormattedAmount(), lblAmount().getText(), false);
    }

    public void paymentVerificationTotalAmount(PaymentTestData testData) {

        Log.altVerify(testData.getFormatterTotalPayment(), lblTotalAmount().getText(), false);
        Log.logScriptInfo(" ==== ******************************** ====");
    }

    public void absorbedPaymentVerification(PaymentTestData testData) {

        // The service fee label is compared with the formatted conversion fee from test data.
        Log.altVerify(testData.getFormattedConversionFee(), lblServiceFee().getText(), false);
    }

    public void conveniencePaymentVerification(PaymentTestData testData) {

        // Uses the same fee value and label as absorbedPaymentVerification.
        Log.altVerify(testData.getFormattedConversionFee(), lblServiceFee().getText(), false);
    }

    public void acceptTerms() {

        // Clicks the input with id continue, the same locator PayerInfoPage uses for its continue
        // button.
        btnAccept().click();
    }
}
