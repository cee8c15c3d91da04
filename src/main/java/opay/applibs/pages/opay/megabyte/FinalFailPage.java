/*
 * Recognises the megabyte error page by its error-text span, waiting with the medium timeout; its
 * verification only records whether that page is shown.
 */
package opay.applibs.pages.opay.megabyte;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class FinalFailPage extends Page {

    protected Label lblConfirmText()    {
        return new Label("//span[@class='errortext'][contains(text(), 'We have encountered an error with this transaction.')]");}

    @Override
    public boolean isThisPage() {
        return waitForExistence(Log.giAutomationMedTO, lblConfirmText());
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        // No amount, payer or table checks run here, only the page check.
        isThisPageVerification();
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this Final Fail Page?");
    }

}
