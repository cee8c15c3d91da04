/*
 * Models the submit payment step. pageVerification checks the title and then compares the payment
 * amount, convenience fee and total shown in the table against test data. submit follows the
 * Submit link. Expected amounts are turned into comma-decimal strings before comparison so they
 * match the page's format.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.Link;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class SubmitPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblPageTitle() {

        return new Label("//span[@class='PAPAGETITLE'][contains(text(), 'Submit Payment')]");
    }

    protected Link lnkSubmit() {

        // Matches any link whose text contains Submit.
        return new Link("//a[contains(text(), 'Submit')]");
    }

    protected Label lblPaymentAmount() {

        // Each amount label reads the span in the row that follows its caption row.
        return new Label("//tr[contains(., 'Payment Amount')]/following-sibling::tr//span");
    }

    protected Label lblConvenienceFee() {

        return new Label("//tr[contains(., 'Convenience Fee')]/following-sibling::tr//span");
    }

    protected Label lblTotal() {

        return new Label("//tr[contains(., 'Total')]/following-sibling::tr//span");
    }

    //=================================================== Actions ====================================================

    public void submit() {

        lnkSubmit().click();
    }

    //==================================================== Functions =================================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(
                lblPageTitle()
        );
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        Log.altVerify(true, isThisPage(), "Is PeopleSoft Submit Payment page opened?");
        paymentAmountVerification(testData);
    }

    protected void paymentAmountVerification(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Aggregated Payment Verification ====");
        // The expected amount is built from separate dollars and cents, so '100' and '25' give
        // '100,25'.
        Log.altVerify(testData.getPaymentAmountDollars() + "," + testData.getPaymentAmountCents(),
                      lblPaymentAmount().getText(), false);
        // The conversion fee from test data, with dots turned into commas, is what the Convenience
        // Fee row must show.
        Log.altVerify(testData.getConversionFee().replaceAll("[.]", ","), lblConvenienceFee().getText(), false);
        // The total uses the same dot-to-comma conversion, so '125.25' is expected as '125,25'.
        Log.altVerify(testData.getTotalPayment().replaceAll("[.]", ","), lblTotal().getText(), false);
        Log.logScriptInfo(" ==== ******************************** ====");
    }
}
