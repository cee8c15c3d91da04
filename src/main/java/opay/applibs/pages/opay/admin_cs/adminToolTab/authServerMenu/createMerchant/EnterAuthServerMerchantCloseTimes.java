/*
 * Page object for the batch close times step of merchant creation. It keeps the page's existing
 * values: it verifies the heading and clicks Continue, entering nothing from the test data.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class EnterAuthServerMerchantCloseTimes extends AdministratorToolTab {

    //=========================== Labels =======================================
    protected Label lblStepTitle() {
        // The heading is split across two string literals that join into one XPath; the '&' is
        // matched as plain text inside contains().
        return new Label("//span[@class='mainhed'][contains(text(), " +
                "'Enter AuthServer Merchant Credit Card & eCheck Batch Close Times')]");
    }

    //=========================== Buttons  =======================================
    protected Button btnContinue() {
        return new Button("//input[@value='Continue']");
    }


    //========================== UseCases ======================================
    public void proceedCreateMerchant(CsAdminTestData csAdminTestData) {

        Log.logBanner("Enter AuthServer Merchant Credit Card & eCheck Batch Close Times");
        // Verified before clicking because the same Continue locator is used on several steps;
        // without the check, the click could advance a different page.
        pageVerification();
        btnContinue().click();
    }


    // ================ Verifications ================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true,
                isThisPage(),
                "Is Enter AuthServer Merchant Credit Card & eCheck Batch Close Times Page opened?");
    }
}
