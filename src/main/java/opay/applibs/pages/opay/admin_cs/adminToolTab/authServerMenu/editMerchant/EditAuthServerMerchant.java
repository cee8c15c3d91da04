/*
 * Drives the AuthServer merchant edit screen of the admin tool. selectMerchant checks the page is
 * shown, types the test data's merchant name into the search box, clicks the highlighted list
 * entry and then the edit button. Each widget method builds a new locator-based widget on every
 * call, so elements are looked up again each time they are used.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.editMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class EditAuthServerMerchant extends AdministratorToolTab {

    //==================================================================================================================
    // WIDGET's
    protected Label lblStepTitle() {
        // The heading match is a substring check, so it still matches if the title text gains a
        // suffix.
        return new Label("//span[@class='mainhed'][contains(text(), 'Edit AuthServer Merchant')]");
    }

    protected TextField tfSearchMerchant() {
        return new TextField("//input[@id='searchString']");
    }

    protected Label lblSelectableCurrent(CsAdminTestData dataSet) {
        return new Label("//div[@class='selectable current']");
    }

    protected Button btnEditMerchant() {
        return new Button("//input[@id='editOrView']");
    }

    //==================================================================================================================
    // Business Logic

    public void selectMerchant(CsAdminTestData dataSet) {
        Log.logBanner("Edit AuthServer Merchant Page");
        // Verifying first puts the page check in the log before any typing is tried.
        pageVerification();
        tfSearchMerchant().setText(dataSet.getMerchantName());
        // Clicks whichever entry carries the 'selectable current' class, so it depends on the
        // typed search having made the wanted merchant the current one.
        lblSelectableCurrent(dataSet).click();
        btnEditMerchant().click();
    }

    //------------------------------------------------------------------------------------------------------------------
    // VERIFICATION's

    @Override
    public boolean isThisPage() {
        // Only the heading is awaited, so the search box and button are assumed present once it
        // appears.
        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is Edit AuthServer Merchant Page opened?");
    }
}
