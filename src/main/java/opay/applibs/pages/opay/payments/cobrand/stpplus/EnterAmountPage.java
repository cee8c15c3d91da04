/*
 * Payment-option step of the STP Plus co-brand flow. It recognises the page by its own instruction
 * text, then picks a payment option and moves on.
 */
package opay.applibs.pages.opay.payments.cobrand.stpplus;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class EnterAmountPage extends opay.applibs.pages.opay.payments.EnterAmountPage {

//------------------------------------------ Instantiation --------------------------------------------------------------

//---------------------------------------- Element declarations ---------------------------------------------------------
    @Override
    protected Label lblStepDescription() {return new Label("//div[@class='bodytext'][contains(text(), 'Select Payment Option, then click \"Continue\" to proceed with the payment process.')]");}
//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------
    @Override
    public void setPaymentOptions(PaymentTestData testData){
        // Clicks the radio button for the test data's payment option, then Continue straight away.
        // No amount field is touched in this override.
        rbPayBy(testData.getPaymentOption()).click();
        btnContinue().click();
    }

//---------------------------------------- Private methods ---------------------------------------------------------------

//--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public void pageVerification(PaymentTestData testData){
        // isThisPage is inherited and uses the overridden label. That label's XPath quotes the
        // word Continue with escaped double quotes inside the contains() text, so the page text
        // must match exactly.
        Log.altVerify(true, isThisPage(), "Is this Enter Amount Page?");
    }
}
