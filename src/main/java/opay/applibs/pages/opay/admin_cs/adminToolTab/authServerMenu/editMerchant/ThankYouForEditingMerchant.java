/*
 * Checks the confirmation screen shown after a merchant edit and then returns to the main menu.
 * verifyModifiedDataIsSaved first checks the heading, then checks that the status text names the
 * merchant and reports the save, and finally clicks Main Menu. isThisPage waits for the 'Thank
 * You!' heading.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.editMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class ThankYouForEditingMerchant extends AdministratorToolTab {

    //==================================================================================================================
    // WIDGET's
    protected Label lblStepTitle() {
        return new Label("//span[@class='mainhed'][contains(text(), 'Thank You!')]");
    }

    protected Label lblStatusInfo() {
        // Finds the status text by position, as the span in the third row of a table body, so any
        // change in row order points it at other text.
        return new Label("//tbody/tr[3]/td/span");
    }

    protected Button btnMainMenu() {
        return new Button("//input[@value='Main Menu']");
    }


    //==================================================================================================================
    // Business Logic

    public void verifyModifiedDataIsSaved(CsAdminTestData dataSet) {
        Log.logBanner("Thank You! Page");
        pageVerification();
        // Both substrings must appear for the check to pass, and getText is called once for each.
        // For a merchant named Acme, a line such as "Acme has been saved to the database" passes.
        Log.altVerify(true,
                lblStatusInfo().getText().contains(dataSet.getMerchantName()) &&
                        lblStatusInfo().getText().contains("has been saved to the database"),
                "Is 'Has Merchant been saved successfully to the database' message shown?");
        // This runs after the check whatever its result, so the flow still moves on to the main
        // menu.
        btnMainMenu().click();
    }

    //------------------------------------------------------------------------------------------------------------------
    // VERIFICATION's

    @Override
    public boolean isThisPage() {
        return waitForExistence(new WebWidget[]{lblStepTitle()});
    }

    @Override
    public void pageVerification() {
        Log.altVerify(true, isThisPage(), "Is Thank You! For Editing Merchant Page opened?");
    }
}
