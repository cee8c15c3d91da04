package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

/**
 *  This class contain element locators and test steps related to Provide Details Auth Page
 */
public class ProvideDetailsAuthPage extends Page
{
    /**
     *  The list of methods represent the page elements
     */

    private  Button btnContinueAsGuest() {return new Button("//input[@name='continueAsGuest']");}
    /**
     * This is the same locator as on the tax category page, so isThisPage cannot tell the two
     * Provide Details pages apart.
     */
    private Label  lblStepTitle() {return new Label("//span[@class='pcprogresstext']/span[contains(text(), 'Provide Details')]");} // Label on the title - Step number and Step name

    /**
     * The list of method represent test step
     */

    public void goAsGuest()
    {
        btnContinueAsGuest().click();
    }
    
    //=========================================================================================================================================================
    @Override
    public boolean isThisPage()
    {
        // Returns true on either Provide Details page.
        return waitForExistence(lblStepTitle());
    }

    @Override
    public void pageVerification(PaymentTestData testData)
    {
        Log.altVerify(true, isThisPage(), "Is this Provide Details Auth page?");
    }

}
