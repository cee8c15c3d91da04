/*
 * Page object for the last step of the hosted payment flow, recognised by the active progress
 * label 'COMPLETE'. pageVerification logs the page check, the amount, fee and total comparison,
 * and whether the success message is present.
 */
package opay.applibs.pages.datatel;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.StaticText;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.pages.Page;

public class CompletePage extends Page {

    protected Label lblPageTitle() {
        return new Label("//span[@class='pcprogresstext_active']"
                + "[contains(text(), 'COMPLETE')]");
    }

    protected StaticText stSuccessText() {
        // The match includes the trailing space after 'Thank you.', so the page text has to
        // contain that space for the locator to match.
        return new StaticText("//span[@class='confirmationtext']"
                + "[contains(text(), 'Your payment has been completed successfully. Thank you. ')]");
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
        // The && chain stops at the first comparison that returns false, so the fee and total are
        // checked only after the amount has passed.
        return Log.altVerify(testData.getFormattedAmount(), stAmount().getText(),
                true, "Amount")
                && Log.altVerify(testData.getFormattedConversionFee(), stServiceFee().getText(),
                true, "Service Fee")
                && Log.altVerify(testData.getFormatterTotalPayment(), stTotalAmount().getText(),
                true, "Total");
    }

    @Override
    public boolean isThisPage() {
        // This wait is given the normal timeout explicitly, not the single-argument form.
        return waitForExistence(Log.giAutomationNormalTO,lblPageTitle());
    }

    public void pageVerification(DatatelTestData testData) {
        Log.altVerify(true, isThisPage(), "Is Datatel Complete page opened?");
        Log.altVerify(true, amountInfoVerification(testData), "Are amount values correct?");
        // Success is judged by whether the message element exists. Its text is matched by
        // contains, not by full equality.
        Log.altVerify(true, waitForExistence(stSuccessText()), "Is Datatel Payment completed?");
    }
}
