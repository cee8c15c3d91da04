package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.deleteMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

/**
 * This class contains entities and actions wrappers for ThankYouForDeletingMerchant page.
 *
 */
public class ThankYouForDeletingMerchant extends AdministratorToolTab
{
    //-----------------------------------------------Step Title------------------------------------------------------

    protected Label lblStepTitle()
    {
        // The title 'Thank You!' is shared with the creation result page. The status text check
        // below is what confirms a deletion.
        return new Label("//span[@class='mainhed'][contains(text(), 'Thank You!')]");
    }

    //--------------------------------------------------Other Objects-----------------------------------------------------

    protected Label lblStatusInfo(){return new Label("//tbody/tr[3]/td/span");}
    protected Button btnMainMenu(){return new Button("//input[@value='Main Menu']");}

    //=================================================PAGE OBJECTS=======================================================
    /**
     * This method verifies that the merchant is deleted.
     *
     * @param csAdminTestData should be an object which has all required information for the test like processor names, processors info etc.
     */
    public void verifyMerchantIsDeleted(CsAdminTestData csAdminTestData)
    {
        Log.logBanner("Thank You! Page");
        pageVerification();

        // Both the merchant name and the deletion phrase must appear. The phrase differs from the
        // creation page's 'has been saved to the database'.
        Log.altVerify(true, lblStatusInfo().getText().contains(csAdminTestData.getMerchantName()) &&
                        lblStatusInfo().getText().contains("was deleted from the database"),
                "Is 'Has Merchant been deleted successfully from the database' message shown?");

        // Main Menu is clicked after the status check.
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
        Log.altVerify(true, isThisPage(), "Is Thank You for Deleting Merchant Page opened?");
    }
}
