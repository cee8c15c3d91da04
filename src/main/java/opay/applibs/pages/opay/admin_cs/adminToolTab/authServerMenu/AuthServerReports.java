/*
 * Page object for the AuthServer Reports menu. Its one use case logs a banner, verifies the
 * heading and then clicks the link for searching merchant information.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class AuthServerReports extends AdministratorToolTab {

    //=========================== Labels =======================================
    protected Label lblMenuTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'AuthServer Reports Menu')]");
    }

    protected Label lblSearchOnMerchantInformation() {
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'Search on Merchant Information')]");
    }


    //========================== UseCases ======================================

    public void startSearchingMerchant() {

        Log.logBanner("AuthServer Reports Menu Page");
        // The heading is verified before the click, so a failed navigation is recorded against
        // this page rather than showing up as a missing link.
        pageVerification();
        lblSearchOnMerchantInformation().click();
    }



    //============================= Verification ====================================

    @Override
    public boolean isThisPage() {

        // Matches only a heading that contains 'AuthServer Reports Menu'.
        return waitForExistence(new WebWidget[]{lblMenuTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is AuthServer Reports Menu Page opened?");
    }
}
