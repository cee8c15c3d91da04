/*
 * Page object for the review-and-accept-terms step of the hosted one-time payment flow. It
 * recognises the page by its title text, checks the shown amount, service fee and total against
 * the test data, and moves on through accept.
 */
package opay.applibs.pages.datatel;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.StaticText;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.pages.Page;

public class AcceptTermsPage extends Page {

    protected Label lblPageTitle() {
        return new Label("//span[@class='confirmationtext']"
                + "[contains(text(), 'Review & Accept Terms')]");
    }

    protected StaticText stAmount() {
        return new StaticText("//span[@id='payment_amount']");
    }

    protected StaticText stServiceFee() {
        return new StaticText("//span[@id='service_fee']");
    }

    protected StaticText stTotalAmount() {
        return new StaticText("//span[@id='total_payment']");
    }

    protected Button btnContinue() {
        return new Button("//input[@class='btn-continue']");
    }

    protected boolean amountInfoVerification(DatatelTestData testData) {
        // The && chain stops at the first comparison that returns false. A wrong amount returns
        // false without checking the fee or the total.
        return Log.altVerify(testData.getFormattedAmount(), stAmount().getText(),
                true, "Amount")
                && Log.altVerify(testData.getFormattedConversionFee(), stServiceFee().getText(),
                true, "Service Fee")
                && Log.altVerify(testData.getFormatterTotalPayment(), stTotalAmount().getText(),
                true, "Total");
    }

    public void accept() {
        btnContinue().click();
    }


    @Override
    public boolean isThisPage() {
        return waitForExistence(lblPageTitle());
    }

    public void pageVerification(DatatelTestData testData) {
        Log.altVerify(true, isThisPage(), "Is Datatel Accept Terms page opened?");
        // The amount result is logged as its own check, separate from the page check above.
        Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?");
    }
}
