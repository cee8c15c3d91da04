/*
 * Entry page object for the mobile site: open loads the configured mobile URL, then openLoginPage
 * or openMakePaymentPage click the matching named links to move on. Page detection always returns
 * true.
 */
package opay.applibs.pages.opay.payments.mobile_payments;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Link;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class MobileMainPage extends Page {

    /**
     * Read from OpayProperties when the page object is built, so each instance keeps the URL value
     * it saw at construction.
     */
    private final String sOpayMobileMainPage = OpayProperties.MOBILE_URL;

    private Link lnkLoginPage() {
        // Both links are matched by their name attribute, not by visible text.
        return new Link("//a[@name='My Account Log In']");
    }

    private Link lnkMakePaymentPage() {
        return new Link("//a[@name='Make A Payment']");
    }

    public void open() {
        Log.logScriptInfo("Mobile main page opening...");
        Browser.loadURL(sOpayMobileMainPage, Log.giAutomationPause1TO);
    }

    @Override
    public boolean isThisPage() {
        return true;
    }

    public void openLoginPage() {
        Log.logScriptInfo("Mobile Login  page opening...");
        lnkLoginPage().click();
    }

    public void openMakePaymentPage() {
        Log.logScriptInfo("Make a Payment  page opening...");
        lnkMakePaymentPage().click();
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Mobile Main page?");
    }
}
