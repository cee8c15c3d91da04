/*
 * Fills the processor-specific step of the merchant-creation wizard and then moves on with
 * Continue. fillProcessorInfo first checks the page through pageVerification, which calls
 * isThisPage to wait for the step heading. It then picks which fields to fill from the test data's
 * short merchant name: Chase, Global or Vital. Each widget accessor builds a new widget from its
 * XPath on every call, so no element is held between calls. Any other short name fills nothing but
 * still clicks Continue.
 */
package opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;

public class EnterSpecificProcessorInfo extends AdministratorToolTab
{
    //-----------------------------------------------Step Title------------------------------------------------------

    protected Label lblStepTitle()
    {
        // Matches a mainhed span whose text contains "Processor Info", so a heading with extra
        // words around it still counts as this page.
        return new Label("//span[@class='mainhed'][contains(text(), 'Processor Info')]");
    }

    //-------------------------------------------------Chase ---------------------------------------------------------

    protected TextField tfDivisionNumber(){return new TextField("//input[@name='divisionNumber']");}

    //-------------------------------------------------Global --------------------------------------------------------

    protected TextField tfTerminalID(){return new TextField("//input[@name='terminalId']");}

    //----------------------------------------------Vital ------------------------------------------------------------

    protected TextField tfAcquirerBIN(){return new TextField("//input[@name='acquirerBIN']");}
    protected TextField tfAgentBankNumber(){return new TextField("//input[@name='agentBankNumber']");}
    protected TextField tfAgentChainNumber(){return new TextField("//input[@name='agentChainNumber']");}
    protected TextField tfMerchantNumber(){return new TextField("//input[@name='merchantNumber']");}
    protected TextField tfStoreNumber(){return new TextField("//input[@name='storeNumber']");}
    protected TextField tfTerminalNumber(){return new TextField("//input[@name='terminalNumber']");}
    /**
     * The two list boxes are set with select and the test data's value, while the text inputs use
     * setText.
     */
    protected ListBox lbTimeZoneDifferential(){return new ListBox("//select[@name='timeZoneDifferential']");}
    protected ListBox lbMerchantCategoryCode(){return new ListBox("//select[@name='merchantCategoryCode']");}
    protected TextField tfMerchantLocationNumber(){return new TextField("//input[@name='merchantLocationNumber']");}

    //--------------------------------------------for navigation-----------------------------------------------------

    protected Button btnContinue(){return new Button("//input[@value='Continue']");}

    //=================================================PAGE OBJECTS=======================================================

    /**
     * This method fills processor info.
     *
     * @param csAdminTestData should be an object which has all required information for the test like processor names, processors info etc.
     */
    public void fillProcessorInfo(CsAdminTestData csAdminTestData)
    {
        // The banner includes the short merchant name, so the log shows which processor branch the
        // run is about to take.
        Log.logBanner("Enter " + csAdminTestData.getShortMerchantName() + " Processor Info");
        // The page is verified before any field is touched, so a wrong page is reported before
        // input is typed into it.
        pageVerification();

        // The comparison ignores case, so "chase" also picks this branch; if the short name is
        // null, calling equalsIgnoreCase on it throws a NullPointerException.
        if(csAdminTestData.getShortMerchantName().equalsIgnoreCase("Chase"))
        {
            tfDivisionNumber().setText(csAdminTestData.getDivisionNumber());
        }else
        {
            // The Global branch fills only the terminalId input.
            if(csAdminTestData.getShortMerchantName().equalsIgnoreCase("Global"))
            {
                tfTerminalID().setText(csAdminTestData.getTerminalID());
            }else
            {
                if(csAdminTestData.getShortMerchantName().equalsIgnoreCase("Vital"))
                {
                    // Vital reuses the same terminalId input as Global, then fills the remaining
                    // Vital-only fields.
                    tfTerminalID().setText(csAdminTestData.getTerminalID());
                    tfAcquirerBIN().setText(csAdminTestData.getAcquirerBIN());
                    tfAgentBankNumber().setText(csAdminTestData.getAgentBankNumber());
                    tfAgentChainNumber().setText(csAdminTestData.getAgentChainNumber());
                    // The merchantNumber input is filled from the merchant number in the test data.
                    tfMerchantNumber().setText(csAdminTestData.getMerchantNumber());
                    tfStoreNumber().setText(csAdminTestData.getStoreNumber());
                    tfTerminalNumber().setText(csAdminTestData.getTerminalNumber());
                    lbTimeZoneDifferential().select(csAdminTestData.getTimeZoneDifferential());
                    lbMerchantCategoryCode().select(csAdminTestData.getMerchantCategoryCode());
                    tfMerchantLocationNumber().setText(csAdminTestData.getMerchantLocationNumber());
                }
            }
        }

        // Continue is clicked on every path, including when no branch matched and nothing was
        // filled.
        btnContinue().click();
    }

    @Override
    public boolean isThisPage()
    {
        // Returns whether the step heading appears within the base page's existence wait.
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification()
    {
        Log.altVerify(true, isThisPage(), "Is Enter Processor Info Page opened?");
    }
}
