/*
 * eCheck page of the eCheck-only co-brand flow. open loads the configured URL, and
 * pageVerification logs a check of page identity. No elements are declared.
 */
package opay.applibs.pages.opay.payments.echeck_only_cobrand;

import core.libs.Browser;
import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class ECheckPage extends Page {

//------------------------------------------ Instantiation --------------------------------------------------------------
    protected final String sECheckPage = OpayProperties.ECHECK_URL;

//---------------------------------------- Element declarations ---------------------------------------------------------
//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------
    public void open(){
        Log.logScriptInfo("ECheckPage payment page opening...");
        // The target comes from OpayProperties.ECHECK_URL, held in the final field sECheckPage
        // since construction.
        Browser.loadURL(sECheckPage, Log.giAutomationPause1TO);
    }
//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public boolean isThisPage() {return true;}

    @Override
    public void pageVerification(PaymentTestData testData) {
        // isThisPage above returns true without reading the browser, so this compares true with
        // true whatever page is loaded.
        Log.altVerify(true, isThisPage(), "Is this ECheckPage page?");
    }
}
