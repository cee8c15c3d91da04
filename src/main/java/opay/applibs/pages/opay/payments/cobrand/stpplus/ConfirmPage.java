/*
 * Confirmation page for the STP Plus co-brand flow, built on the shared confirm page. The fee is
 * found in two steps: first a table cell whose text contains ' Fee' with a leading space, then the
 * span inside the cell that follows it. Payer details are checked by the inherited
 * payerInfoVerification.
 */
package opay.applibs.pages.opay.payments.cobrand.stpplus;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends opay.applibs.pages.opay.payments.ConfirmPage {

//------------------------------------------ Instantiation --------------------------------------------------------------

//---------------------------------------- Element declarations ---------------------------------------------------------
    @Override
    protected Label lblFee(){return new Label("//td[contains(text(), ' Fee')]/following-sibling::td//span");}

//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------

//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Confirm Page?");
        // Runs after the page check. Unlike the OBG confirm page, the payer check here uses the
        // inherited payerInfoVerification unchanged.
        Log.altVerify(true, payerInfoVerification(testData), "Is payer info correct?");
    }

}
