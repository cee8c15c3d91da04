/*
 * Base page object for the customer service admin main page; AdministratorToolTab and the
 * AuthServer step pages extend it. open() loads the configured customer service URL directly,
 * openAdministratorToolTab() clicks the tab image, and isThisPage() checks for the 'Customer
 * Service' heading. Subclasses replace that check with their own headings.
 */
package opay.applibs.pages.opay.admin_cs;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.OpayProperties;
import opay.applibs.pages.Page;

public class CSAdminMainPage extends Page {

    /**
     * Read from OpayProperties once for each page object, when the object is created.
     */
    private final String sCustomerServiceMainPage = OpayProperties.CUSTOMER_SERVICE_URL;


    //=========================== Labels =======================================
    protected Label lblPageTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Customer Service')]");
    }

    protected Image imgAdministratorToolTab() {
        return new Image("//img[contains(@src, 'images/admin_tag.gif')]");

    }


    //========================== UseCases ======================================

    public void open() {
        Log.logScriptInfo("CSAdmin Main page opening...");
        // Navigation goes by URL, not by clicking, so open() works from whatever page the browser
        // is on; the pause constant comes from Log.
        Browser.loadURL(sCustomerServiceMainPage, Log.giAutomationPause1TO);
        Log.logBanner("CSAdmin Main page");

    }

    public void openAdministratorToolTab() {
        Log.logScriptInfo("CSAdmin Administrator Tool tab opening...");
        imgAdministratorToolTab().click();
        Log.logBanner("CSAdmin Administrator Tool tab");
    }

    //============================= Verification ====================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblPageTitle()});
    }

    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is CsAdmin Main Page opened?");
    }
}
