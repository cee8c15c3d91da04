/*
 * Page object for the Level 3 settings step, which is used twice. During creation,
 * fillLevel3Settings enters the product code, item description and ship-from zip. During editing,
 * editProductCode replaces only the product code with the new one. Both verify the heading first
 * and end by clicking Continue; AuthServerMerchantSummary then checks the values.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class EnterAuthServerMerchantLevel3Settings extends AdministratorToolTab {


    //=========================== Labels =======================================
    protected Label lblStepTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Enter AuthServer Merchant Level 3 Settings')]");
    }


    //=========================== TextFields  =======================================
    protected TextField tfProductCode() {
        return new TextField("//input[@name='productCode']");
    }

    protected TextField tfItemDescription() {
        return new TextField("//input[@name='itemDescription']");
    }

    protected TextField tfShipFromZip() {
        return new TextField("//input[@name='shipFromZip']");
    }


    //=========================== Buttons  =======================================
    protected Button btnContinue() {
        return new Button("//input[@value='Continue']");
    }


    // ================== UseCases ======================

    public void fillLevel3Settings(CsAdminTestData csAdminTestData) {

        Log.logBanner("Enter AuthServer Merchant Level 3 Settings");
        pageVerification();
        // These three values reappear on the summary as options 23, 25 and 26, which are rows 24,
        // 26 and 27.
        tfProductCode().setText(csAdminTestData.getProductCode());
        tfItemDescription().setText(csAdminTestData.getItemDescription());
        tfShipFromZip().setText(csAdminTestData.getShipFromZip());
        btnContinue().click();
    }

    public void editProductCode(CsAdminTestData csAdminTestData) {

        Log.logBanner("Enter AuthServer Merchant Level 3 Settings");
        pageVerification();
        // Sets getNewProductCode, the value that verifyNewProductCodeAndSave compares exactly; the
        // item description and zip are left as the page shows them.
        tfProductCode().setText(csAdminTestData.getNewProductCode());
        btnContinue().click();
    }


    // ================ Verifications ================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is Enter AuthServer Merchant Level 3 Settings Page opened?");
    }
}
