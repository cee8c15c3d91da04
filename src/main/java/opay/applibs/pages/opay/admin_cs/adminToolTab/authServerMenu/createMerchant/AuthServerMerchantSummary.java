/*
 * Page object for the merchant summary, which is shown at the end of merchant creation and again
 * after Level 3 settings are edited. verifySummaryAndSave reads summary values from table rows by
 * position, compares each with the test data ignoring case, logs each result through
 * Log.altVerify, and saves. The edit path follows the Level 3 edit link.
 * verifyNewProductCodeAndSave then checks the new product code exactly and saves. Every row
 * position is fixed, so all of them depend on the layout of the summary table.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class AuthServerMerchantSummary extends AdministratorToolTab {

    //=========================== Labels =======================================
    protected Label lblStepTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'AuthServer Merchant Summary')]");
    }

    protected Label lblLevel3ConfigurationEdit() {
        // Row 22 holds the Level 3 edit link; it is located by position, so a row added above it
        // would move the target.
        return new Label("//tbody/tr[22]/td[2]/span/a");
    }

    protected Label lblProductCode() {
        // Reads row 24, the same cell that lblMerchantInformationOption(23) reaches after its
        // one-row shift.
        return new Label("//tbody/tr[24]/td[2]/span");
    }

    protected Label lblMerchantInformationOption(int i) {

           // Shifts the option number down one row: option 1 (merchant name) reads tr[2] and
           // option 13 (notes) reads tr[14], so row 1 is never read.
           i=i+1;
        return new Label("//tbody/tr[" + i + "]/td[2]/span");
    }


    //=========================== Buttons  =======================================
    protected Button btnSave() {
        return new Button("//input[@value='Save']");


    }

    //========================== UseCases ======================================

    public void verifySummaryAndSave(CsAdminTestData csAdminTestData) {

        Log.logBanner("AuthServer Merchant Summary (" + csAdminTestData.getShortMerchantName() +")");
        // The heading is verified before any rows are read, because the positional XPaths would
        // match rows in any page that has a table.
        pageVerification();
        verifyMerchantInformation(csAdminTestData);
        verifyLevel3Configuration(csAdminTestData);
        btnSave().click();
    }

    private void verifyMerchantInformation(CsAdminTestData csAdminTestData) {

        // Each check reads the span text and compares it ignoring case, so 'yes' in the test data
        // matches 'Yes' on the page. Option 6 is not checked.
        Log.altVerify(true, lblMerchantInformationOption(1).getText().equalsIgnoreCase(csAdminTestData.getMerchantName()), "Is Merchant Name shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(2).getText().equalsIgnoreCase(csAdminTestData.getStreetAddress()), "Is Street Address shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(3).getText().equalsIgnoreCase(csAdminTestData.getCity()), "Is City shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(4).getText().equalsIgnoreCase(csAdminTestData.getState()), "Is State shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(5).getText().equalsIgnoreCase(csAdminTestData.getPostalCode()), "Is Postal Code shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(7).getText().equalsIgnoreCase(csAdminTestData.getPhoneNumber()), "Is Phone Number shown on Summary Page");
        // The checkbox options are compared as text with the same strings
        // EnterAuthServerMerchantInfo tests against 'YES', so a check passes only when the summary
        // shows that same word, in any case.
        Log.altVerify(true, lblMerchantInformationOption(8).getText().equalsIgnoreCase(csAdminTestData.getAvsMatchRequired()), "Is AVS Match Required shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(9).getText().equalsIgnoreCase(csAdminTestData.getCvmMatchRequired()), "Is CVM Match Required shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(10).getText().equalsIgnoreCase(csAdminTestData.getEnabled()), "Is Enabled shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(11).getText().equalsIgnoreCase(csAdminTestData.getIrfParticipant()), "Is IRF Participant shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(12).getText().equalsIgnoreCase(csAdminTestData.getDivisionNumber()), "Is Division Number shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(13).getText().equalsIgnoreCase(csAdminTestData.getNotes()), "Are Notes shown on Summary Page");
    }

    private void verifyLevel3Configuration(CsAdminTestData csAdminTestData) {

        // Options 23, 25 and 26 read rows 24, 26 and 27; option 24 (row 25) is skipped.
        Log.altVerify(true, lblMerchantInformationOption(23).getText().equalsIgnoreCase(csAdminTestData.getProductCode()), "Is Product Code shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(25).getText().equalsIgnoreCase(csAdminTestData.getItemDescription()), "Is Item Description shown on Summary Page");
        Log.altVerify(true, lblMerchantInformationOption(26).getText().equalsIgnoreCase(csAdminTestData.getShipFromZip()), "Is Ship From Zip shown on Summary Page");
    }

    public void editLevel3Configuration(CsAdminTestData csAdminTestData) {

        Log.logBanner("AuthServer Merchant Summary (" + csAdminTestData.getShortMerchantName() +")");
        pageVerification();
        // Unlike verifySummaryAndSave, this checks no values before following the edit link.
        lblLevel3ConfigurationEdit().click();
    }

    public void verifyNewProductCodeAndSave(CsAdminTestData csAdminTestData) {

        Log.logBanner("AuthServer Merchant Summary (" + csAdminTestData.getShortMerchantName() +")");
        pageVerification();
        // Uses exact equals rather than equalsIgnoreCase, so the new product code must also match
        // in case.
        Log.altVerify(true, lblProductCode().getText().equals(csAdminTestData.getNewProductCode()),
                "Is New Product Code shown on Summary Page");
        btnSave().click();
    }


    //============================= Verification ====================================

    @Override
    public boolean isThisPage() {

        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {

        Log.altVerify(true, isThisPage(), "Is AuthServer Merchant Summary Page opened?");
    }
}
