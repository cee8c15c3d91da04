/*
 * Confirmation page for the OBG co-brand flow, built on the shared confirm page but with narrower
 * checks. pageVerification first checks that the page is shown, then checks payer info. Here payer
 * info covers only full name and address.
 */
package opay.applibs.pages.opay.payments.cobrand.obg;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends opay.applibs.pages.opay.payments.ConfirmPage {

//------------------------------------------ Instantiation --------------------------------------------------------------

//---------------------------------------- Element declarations ---------------------------------------------------------

//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------

//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------

    @Override
    public void pageVerification(PaymentTestData testData) {
        // Page identity is checked and logged before the payer check below, so a wrong page shows
        // up first in the log.
        Log.altVerify(true, isThisPage(), "Is this Confirm Page?");
        Log.altVerify(true, payerInfoVerification(testData), "Is payer info correct?");
    }

    @Override
    protected boolean payerInfoVerification(PaymentTestData testData) {
        // The && short-circuits, so verifyAddress is not called when the name check fails. No
        // other payer field is checked by this override.
        if (verifyFullName(testData) && verifyAddress(testData))
            return true;
        else
            return false;
    }
}
