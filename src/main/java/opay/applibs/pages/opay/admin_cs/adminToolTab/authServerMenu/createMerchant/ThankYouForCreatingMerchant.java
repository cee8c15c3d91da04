package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

/**
 * This class contains entities and actions wrappers for ThankYouForCreatingMerchant page.
 *
 */
public class ThankYouForCreatingMerchant extends AdministratorToolTab
{
    //-----------------------------------------------Step Title------------------------------------------------------

    protected Label lblStepTitle()
    {
        // The title 'Thank You!' is the same as on the deletion result page. Only the status text
        // below tells the two pages apart.
        return new Label("//span[@class='mainhed'][contains(text(), 'Thank You!')]");
    }

    //--------------------------------------------------Other Objects-----------------------------------------------------

    protected Label lblStatusInfo(){return new Label("//tbody/tr[3]/td/span");}
    protected Button btnMainMenu(){return new Button("//input[@value='Main Menu']");}

    //=================================================PAGE OBJECTS=======================================================
    /**
     * This method verifies that the data is saved.
     *
     * @param csAdminTestData should be an object which has all required information for the test like processor names, processors info etc.
     */
    public void verifyCreatedDataIsSaved(CsAdminTestData csAdminTestData)
    {
        Log.logBanner("Thank You! Page");
        pageVerification();

        // The status must contain both the merchant name and the saved phrase. A message naming
        // another merchant fails even when the phrase is present.
        Log.altVerify(true, lblStatusInfo().getText().contains(csAdminTestData.getMerchantName()) &&
        lblStatusInfo().getText().contains("has been saved to the database"),
                "Is 'Merchant been saved successfully to the database' message shown?");

        // Main Menu is clicked after the status check, which returns the flow to the menu.
        btnMainMenu().click();
    }

    @Override
    public boolean isThisPage()
    {
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification()
    {
        Log.altVerify(true, isThisPage(), "Is Thank You! for Creating Merchant Page opened?");
    }
}
