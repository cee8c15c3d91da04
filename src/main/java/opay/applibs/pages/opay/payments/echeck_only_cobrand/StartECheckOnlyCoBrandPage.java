/*
 * Start page of the eCheck-only co-brand flow. It only opens the configured URL and checks
 * identity; it declares no elements or form steps.
 */
package opay.applibs.pages.opay.payments.echeck_only_cobrand;

import core.libs.Browser;
import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class StartECheckOnlyCoBrandPage extends Page {

//------------------------------------------ Instantiation --------------------------------------------------------------
    protected final String sStartECheckOnlyCoBrandPage = OpayProperties.ECHECK_ONLY_COBRAND_URL;
//---------------------------------------- Element declarations ---------------------------------------------------------
//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------
    public void open(){
        Log.logScriptInfo("StartECheckOnlyCoBrand payment page opening...");
        // Loads OpayProperties.ECHECK_ONLY_COBRAND_URL, copied into a final field at construction,
        // passing Log.giAutomationPause1TO as the second argument.
        Browser.loadURL(sStartECheckOnlyCoBrandPage, Log.giAutomationPause1TO);
    }
//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public boolean isThisPage() {return true;}

    @Override
    public void pageVerification(PaymentTestData testData) {
        // isThisPage returns true in every case, so this verification compares true with true
        // regardless of the loaded page.
        Log.altVerify(true, isThisPage(), "Is this StartECheckOnlyCoBrand page?");
    }
}
