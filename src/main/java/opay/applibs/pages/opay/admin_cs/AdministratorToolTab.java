/*
 * Page object for the Administrator Tool tab of the customer service admin area. It finds the tab
 * heading and the AuthServer menu image by XPath, clicks through to that menu, and reports whether
 * the tab is shown. Each widget method builds a new locator object on every call, so no element is
 * held between page loads.
 */
package opay.applibs.pages.opay.admin_cs;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

public class AdministratorToolTab extends CSAdminMainPage {

    // ======================= WebElements ======================================
    protected Image imgAuthServerMenu() {
        return new Image("//img[contains(@src, 'images/authserver.gif')]");
    }



    //=========================== Labels =======================================
    protected Label lblTabTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Administrator Tool!')]");
    }


    //========================== UseCases ======================================

    public void openAuthServerMenu() {

        imgAuthServerMenu().click();
        Log.logBanner("Administrator Tool tab - AuthServer Menu");
    }




    //============================= Verification ====================================

    @Override
    public boolean isThisPage() {

        // The tab is recognised by its heading span alone, so any page whose main heading contains
        // 'Administrator Tool!' counts as this tab.
        return waitForExistence(new WebWidget[]{lblTabTitle()});
    }


    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is this Administrator Tool tab?");
    }
}
