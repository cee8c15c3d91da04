/*
 * Checks the payment result screen. isThisPage waits with giAutomationLongTO for both the result
 * title and the acceptance message. pageVerification then compares the shown total and transaction
 * status against test data, between two logged banner lines.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class ResultPage extends Page {

    //===================================================== Labels ===================================================

    protected Label lblPageTitle() {

        return new Label("//span[@class='PAPAGETITLE'][contains(text(), 'Payment Result')]");
    }

    protected Label lblSuccess() {

        return new Label("//span[contains(., 'Your payment has been accepted.')]");
    }

    protected Label lblTransactionStatus() {

        // Reads the span in the row that follows the Transaction Status caption row.
        return new Label("//tr[contains(., 'Transaction Status')]/following-sibling::tr//span");
    }

    protected Label lblTotalPayment() {

        // The span id narrows the match inside the row after the Payment Amount caption, so other
        // spans in that row are not read.
        return new Label("//tr[contains(., 'Payment Amount')]/following-sibling::tr//span[@id='SF_PAYMENT_WRK_PAYMENT_AMT_SF2']");
    }

    //==================================================== Functions =================================================

    @Override
    public boolean isThisPage() {

        // Passes the title and the success message together, and with a timeout argument, unlike
        // the earlier steps.
        return waitForExistence(Log.giAutomationLongTO,
                lblPageTitle(),
                lblSuccess()
        );
    }

    @Override
    public void pageVerification(PaymentTestData testData) {

        Log.altVerify(true, isThisPage(), "Is PeopleSoft Result Payment page opened?");
        paymentVerification(testData);
    }

    protected void paymentVerification(PaymentTestData testData) {

        Log.logScriptInfo(" ==== Aggregated Payment Verification ====");
        // Every dot in the expected total is replaced with a comma, so '125.50' becomes '125,50'
        // to match the page's format.
        Log.altVerify(testData.getTotalPayment().replaceAll("[.]", ","), lblTotalPayment().getText(), false);
        // The status cell must read the literal text Successfully Posted.
        Log.altVerify("Successfully Posted", lblTransactionStatus().getText(), false);
        Log.logScriptInfo(" ==== ******************************** ====");
    }
}
