/*
 * Page object for the AuthServer menu, reached from the Administrator Tool tab. It inherits the
 * tab's navigation and overrides the verification to check the menu heading. Each use case clicks
 * one link (create, edit or delete merchant, or reports) and leaves checking the next page to that
 * page's own object, such as CreateAuthServerMerchant or AuthServerReports.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab;

import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class AuthServerMenu extends AdministratorToolTab {

    //=========================== Labels =======================================
    protected Label lblMenuTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'AuthServer Menu')]");
    }

    protected Label lblCreateMerchant() {
        // Although typed as Label, these locators point at the anchor inside each subheading span,
        // so a click follows the link.
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'Create Merchant')]");
    }

    protected Label lblEditMerchant() {
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'Edit Merchant')]");
    }

    protected Label lblDeleteMerchant() {
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'Delete Merchant')]");
    }

    protected Label lblAuthServerReports() {
        return new Label("//span[@class='subhedcsb']/a[contains(text(), 'AuthServer Reports')]");
    }


    //========================== UseCases ======================================

    public void startCreatingMerchant() {
        // Clicks without verifying the menu first, unlike the step pages, which check their
        // heading before acting.
        lblCreateMerchant().click();
    }

    public void startEditingMerchant() {
        lblEditMerchant().click();
    }

    public void startDeletingMerchant() {
        lblDeleteMerchant().click();
    }

    public void openAuthServerReports() {
        lblAuthServerReports().click();
    }



    //============================= Verification ====================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblMenuTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is AuthServer Menu Page opened?");
    }
}
