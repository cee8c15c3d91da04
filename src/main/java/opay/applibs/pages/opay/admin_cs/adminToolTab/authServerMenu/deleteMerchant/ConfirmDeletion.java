package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.deleteMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

/**
 * This class contains entities and actions wrappers for ConfirmDeletion page.
 *
 */
public class ConfirmDeletion extends AdministratorToolTab
{
    //-----------------------------------------------Step Title------------------------------------------------------

    protected Label lblStepTitle()
    {
        // Unlike the other steps, this title is a span with class bodytxt, not mainhed.
        return new Label("//span[@class='bodytxt'][contains(text(), 'Confirm deletion.')]");
    }

    //-----------------------------------------------Other Objects------------------------------------------------------

    protected Button btnDeleteMerchant(){return new Button("//input[@value='Delete']");}

    //=================================================PAGE OBJECTS=======================================================
    /**
     * This method deletes merchant.
     *
     * @param csAdminTestData should be an object which has all required information for the test like processor names, processors info etc.
     */

    public void confirm(CsAdminTestData csAdminTestData)
    {
        Log.logBanner("Confirm deletion Page");
        pageVerification();

        // Delete is clicked only after the page check has been logged.
        btnDeleteMerchant().click();
    }

    @Override
    public boolean isThisPage()
    {
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification()
    {
        Log.altVerify(true, isThisPage(), "Is Confirm Deletion Page opened?");
    }
}
