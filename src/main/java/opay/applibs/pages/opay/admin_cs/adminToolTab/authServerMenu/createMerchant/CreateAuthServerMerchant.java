/*
 * Page object for the first step of merchant creation, where the creation method is chosen.
 * selectMerchantCreationMethod verifies the heading, picks the brand-new merchant option whatever
 * the test data holds, and continues.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.RadioButton;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class CreateAuthServerMerchant extends AdministratorToolTab {


    // ================= Labels =============================
    protected Label lblStepTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Create AuthServer Merchant')]");
    }


    // ================= RadioButtons  ============================
    protected RadioButton rbCreateBrandNewMerchant() {
        return new RadioButton("//input[@id='selectionCreate']");
    }


    // ================= Buttons ============================
    protected Button btnContinue() {
        // This Continue button is found by the lowercase id 'continue'. The chaining step uses id
        // 'Continue', and the later steps match on the value attribute instead.
        return new Button("//input[@id='continue']");
    }


    // ================== UseCases ===========================
    public void selectMerchantCreationMethod(CsAdminTestData csAdminTestData) {

        Log.logBanner("Create AuthServer Merchant Page");
        pageVerification();
        rbCreateBrandNewMerchant().click();
        btnContinue().click();
    }



    // ================ Verifications ================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is Create AuthServer Merchant Page opened?");
    }
}
