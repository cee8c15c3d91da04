/*
 * Page object for the merchant chaining step of merchant creation. Unlike its sibling pages it
 * checks two things: the step heading, and a merchantShortName span that holds the client name
 * from the test data. The page is accepted only when both match. proceedCreateMerchant runs that
 * check and then clicks Continue.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class AuthServerMerchantChaining extends AdministratorToolTab {

    // ================= Labels =============================
    protected Label lblStepTitle() {
        return new Label("//span[@class=\"mainhed\"][contains(text(), 'AuthServer Merchant Chaining')]");
    }

    protected Label lblMerchantShortName(String clientName) {
        // Matches when the span text contains the client name, so a name that is part of the shown
        // one also matches; for example, 'ABC' matches 'ABC East'.
        return new Label("//span[@id=\"merchantShortName\"][contains(text(), '" + clientName + "')]");
    }



    // ================= Buttons ============================
    protected Button btnContinue() {
        return new Button("//input[@id=\"Continue\"]");
    }


    // ================== UseCases ===========================
    public void proceedCreateMerchant(CsAdminTestData csAdminTestData) {

        Log.logBanner("AuthServer Merchant Chaining Page");
        pageVerification(csAdminTestData.getClient());
        btnContinue().click();
    }

    // ================ Verifications ================================
    public boolean isThisPage(String clientName) {

        // Short-circuits: when the heading is not found, the check never waits for the short name.
        // The result is true only when both widgets exist.
        if(
                (waitForExistence(new WebWidget[]{lblStepTitle()})) &&
                (waitForExistence(new WebWidget[]{lblMerchantShortName(clientName)}))
        )
        return true;
        else return false;
    }

    public void pageVerification(String clientName) {

        Log.altVerify(true, isThisPage(clientName), "Is AuthServer Merchant Chaining Page opened?");
    }
}
