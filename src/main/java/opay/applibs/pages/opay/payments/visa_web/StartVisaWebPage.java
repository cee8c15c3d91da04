/*
 * Loads the card payment start page from the URL held in OpayProperties, logging the step first,
 * and then runs the page verification inherited from MainPage against the given test data.
 */
package opay.applibs.pages.opay.payments.visa_web;

import core.libs.Browser;
import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.MainPage;

public class StartVisaWebPage extends MainPage {

    /**
     * The URL is read once, when the page object is created.
     */
    private final String sStartVisaWebPage = OpayProperties.VISA_WEB_URL;

    //==================================================== Functions =================================================

    public void open(PaymentTestData testData) {

        Log.logScriptInfo("VisaWeb payment page opening...");
        Browser.loadURL(sStartVisaWebPage, Log.giAutomationPause1TO);
        // Verification comes after loadURL, so the checks look at the page that was just
        // requested.
        pageVerification(testData);
    }
}
