package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.deleteMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;

import java.util.ArrayList;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

/**
 * This class contains entities and actions wrappers for DeleteAuthServerMerchant page.
 *
 */

public class DeleteAuthServerMerchant extends AdministratorToolTab
{
    //-------------------------------------------------------Step Title------------------------------------------------------

    protected Label lblStepTitle()
    {
        return new Label("//span[@class='mainhed'][contains(text(), 'Delete AuthServer Merchant')]");
    }

    //--------------------------------------------------------List box-------------------------------------------------------

    protected ListBox lbMerchantsList(){return new ListBox("//select[@name='merchantId']");}

    //--------------------------------------------------------Other Objects--------------------------------------------------

    protected Button btnDeleteMerchant(){return new Button("//input[@value='Delete Merchant']");}

    //===================================PAGE OBJECTS======================================================================

    // to keep merchant for deletion index
    private Integer merchantForDeletionIndex = null;


    /**
     * This method deletes merchant.
     *
     * @param csAdminTestData should be an object which has all required information for the test like processor names, processors info etc.
     */

    public void deleteMerchant(CsAdminTestData csAdminTestData)
    {
        // The index is set only by doesMerchantExist on this same instance. If that has not run,
        // the check logs a failure and nothing is selected or clicked.
        Log.altVerify(true, merchantForDeletionIndex != null, "Once again, does Merchant " + csAdminTestData.getMerchantName() + " exist?");
        if(merchantForDeletionIndex != null)
        {
            // selectByIndex takes a string, so the index is converted by concatenation. For
            // example, 4 becomes "4".
            lbMerchantsList().selectByIndex(merchantForDeletionIndex + "");
            btnDeleteMerchant().click();
            Log.logScriptInfo("Deleting Merchant" + csAdminTestData.getMerchantName());
        }
    }

    /**
     * This method checks whether or not this merchant exists.
     * also it finds index of the merchant which should be deleted in the merchantsListArray(to prevent finding it twice)
     *
     * @param csAdminTestData should be an object which has all required information for the test like processor names, processors info etc.
     * @return  true if the merchant exists, false otherwise
     */

    public boolean doesMerchantExist(CsAdminTestData csAdminTestData)
    {
        // This is the entry point for the delete flow, so the page check happens here rather than
        // in deleteMerchant.
        Log.logBanner("Delete AuthServer Merchant Page");
        pageVerification();
        merchantForDeletionIndex = null;
        ArrayList<String> merchantsListArray = lbMerchantsList().getListValues();
        for (int i = 0; i < merchantsListArray.size(); i++)
        {
            // An entry equal to the name is taken at once; otherwise the first entry that contains
            // the name is kept.
            if(merchantsListArray.get(i).equals(csAdminTestData.getMerchantName()))
            {
               merchantForDeletionIndex = i;
               break;
            }
            if(merchantForDeletionIndex == null && merchantsListArray.get(i).contains(csAdminTestData.getMerchantName()))
            {
               // Only the first containing entry is kept, unless a later entry is an exact match.
               merchantForDeletionIndex = i;
            }
        }

        Log.logScriptInfo("Does Merchant " + csAdminTestData.getMerchantName() + " exist? " + (merchantForDeletionIndex != null));

        // True when this lookup has set the index.
        if(merchantForDeletionIndex != null)
        {
            return true;
        }else
        {
            return false;
        }
    }

    @Override
    public boolean isThisPage()
    {
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification()
    {
        Log.altVerify(true, isThisPage(), "Is Delete AuthServer Merchant Page opened?");
    }
}
