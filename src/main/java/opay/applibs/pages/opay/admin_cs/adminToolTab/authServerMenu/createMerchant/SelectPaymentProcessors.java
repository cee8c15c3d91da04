/*
 * Sets card issuers and processors on the processor-selection step of the merchant-creation
 * wizard. makeSelection verifies the page, then unchecks the issuer check boxes with ids 0 to 11.
 * For issuers 0 to 3 it checks the issuer, clears its processor check boxes 0 to 5, and checks one
 * processor picked by the full merchant name. It sets that processor's priority list to the first
 * option and clicks Continue. Locators come from concatenating issuer and processor ids into
 * element ids, so the builder methods and the loop bounds must follow the same id scheme.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.Label;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

/**
 * This class contains entities and actions wrappers for SelectPaymentProcessors page.
 *
 */
public class SelectPaymentProcessors extends AdministratorToolTab
{
    //-----------------------------------------------Step Title------------------------------------------------------

    protected Label lblStepTitle()
    {
        return new Label("//span[@class='mainhed'][contains(text(), 'Select Payment Processors')]");
    }

    //_________________________________Card Issuer and Processor Selection Options_________________________________

    protected CheckBox cbCardIssuer(int cardIssuerId){return new CheckBox("//input[@id='cardIssuer" + cardIssuerId + "']");}
    protected CheckBox cbProcessorOption(int cardIssuerId, int processorId)
    {
        // For example, cbProcessorOption(2, 3) builds
        // //input[@type='checkbox'][@id='processor2-3'].
        return new CheckBox("//input[@type='checkbox'][@id='processor" + cardIssuerId + "-" + processorId + "']");
    }
    protected ListBox lbProcessorPriorityOption(int cardIssuerId, int processorId)
    {
        // Uses the same issuer-processor pair as the check box, so lbProcessorPriorityOption(2, 3)
        // targets the select with id priority2-3, next to check box processor2-3.
        return new ListBox("//select[@id='priority" + cardIssuerId + "-" + processorId + "']");
    }

    //-----------------------------------------------Navigation----------------------------------------------------

    protected Button btnContinue(){return new Button("//input[@value='Continue']");}

    //=================================================PAGE OBJECTS=======================================================

    /**
     * This method makes select of Card Issuers and its processors.
     *
     * @param csAdminTestData should be an object which has all required information for the test like processor names, processors info etc.
     */
    public void makeSelection(CsAdminTestData csAdminTestData)
    {
        Log.logBanner("Select Payment Processors");
        pageVerification();

        //----------------------------------unchecking all card issuers--------------------------------------

        for (int k = 0; k < 12; k++)
        {
            // Each issuer box gets an existence wait with argument 1; a box that is not found is
            // reported through Log.errorHandler and is not unchecked.
            if(cbCardIssuer(k).waitForExistence(1))
            {
                cbCardIssuer(k).uncheck();
                Log.logScriptInfo(cbCardIssuer(k).sLocator + " is unchecked");
            }else
            {
                Log.errorHandler(cbCardIssuer(k).sLocator + " is absent");
            }
        }
        // Logged after the loop whether or not any issuer box was missing.
        Log.logScriptInfo("All card issuers  are unchecked");

        // Only issuers 0 to 3 are checked again; issuers 4 to 11 stay unchecked from the loop
        // above.
        for (int k = 0; k < 4; k++)
        {
            cbCardIssuer(k).check();
            Log.logScriptInfo("Card issuer " + k + " is checked");

            // All six processors are cleared first, so only the processor chosen below stays
            // checked for this issuer.
            for (int i = 0; i < 6; i++)
            {
                if(cbProcessorOption(k, i).waitForExistence(1))
                {
                    cbProcessorOption(k, i).uncheck();
                    Log.logScriptInfo(cbProcessorOption(k, i).toString() + " is unchecked");
                }else
                {
                    Log.errorHandler(cbProcessorOption(k, i).sLocator + " is absent");
                }
            }

            //---------------------------------select merchant to checking card issuers / card processors / processors priorities---------------------

            if(csAdminTestData.getMerchantName().equalsIgnoreCase("UFTAuthServerMerchant-Chase"))
            {
                // The check box and its priority list must both exist; if either is missing, both
                // locators are logged as absent, even the one that was found.
                if(cbProcessorOption(k, 0).waitForExistence(1) && lbProcessorPriorityOption(k, 0).waitForExistence(1))
                {
                    cbProcessorOption(k, 0).check();
                    Log.logScriptInfo("Card processor Chase of Card issuer " + k +"is checked");
                    // selectByIndex takes the index as the string "0", which picks the first
                    // option in the priority list.
                    lbProcessorPriorityOption(k, 0).selectByIndex("0");
                    Log.logScriptInfo(lbProcessorPriorityOption(k, 0).toString() + " is set to 0");
                }else
                {
                    Log.errorHandler(cbProcessorOption(k, 0).sLocator + " is absent");
                    Log.errorHandler(lbProcessorPriorityOption(k, 0).sLocator + " is absent");
                }
            }else
            {
                // Unlike the processor-info page, this matches the full merchant name, ignoring
                // case.
                if(csAdminTestData.getMerchantName().equalsIgnoreCase("UFTAuthServerMerchant-Global"))
                {
                    // Global is processor id 3 for each issuer, as the log line below names it.
                    if(cbProcessorOption(k, 3).waitForExistence(1) && lbProcessorPriorityOption(k, 3).waitForExistence(1))
                    {
                        cbProcessorOption(k, 3).check();
                        Log.logScriptInfo("Card processor Global of Card issuer " + k +"is checked");
                        lbProcessorPriorityOption(k, 3).selectByIndex("0");
                    }else
                    {
                        Log.errorHandler(cbProcessorOption(k, 3).sLocator + " is absent");
                        Log.errorHandler(lbProcessorPriorityOption(k, 3).sLocator + " is absent");
                    }
                }else
                {
                    // Vital is processor id 5; any other merchant name leaves all processors of
                    // issuers 0 to 3 unchecked.
                    if(csAdminTestData.getMerchantName().equalsIgnoreCase("UFTAuthServerMerchant-Vital"))
                    {
                        if(cbProcessorOption(k, 5).waitForExistence(1) && lbProcessorPriorityOption(k, 5).waitForExistence(1))
                        {
                            cbProcessorOption(k, 5).check();
                            Log.logScriptInfo("Card processor Vital of Card issuer " + k +"is checked");
                            lbProcessorPriorityOption(k, 5).selectByIndex("0");
                        }else
                        {
                            Log.errorHandler(cbProcessorOption(k, 5).sLocator + " is absent");
                            Log.errorHandler(lbProcessorPriorityOption(k, 5).sLocator + " is absent");
                        }
                    }
                }
            }
        }

        // Continue is clicked whatever was found or selected above.
        btnContinue().click();
    }

    @Override
    public boolean isThisPage()
    {
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification()
    {
        // Reports through Log.altVerify whether the Select Payment Processors heading was found.
        Log.altVerify(true, isThisPage(), "Is Select Payment Processors Page opened?");
    }
}
