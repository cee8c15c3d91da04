/*
 * Start page for the STP Plus co-brand flow. open loads the configured URL, and makePayment then
 * fills two screens in a row. After the shared payment-type choice and Continue, it waits for the
 * browser. It then fills parcel number, amount and session id for the one supported product and
 * submits.
 */
package opay.applibs.pages.opay.payments.cobrand.stpplus;

import core.libs.Browser;
import core.libs.Log;
import core.libs.Randomize;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.cobrand.StartCoBrandPage;

public class StartCoBrandSTPPlusPage extends StartCoBrandPage {

//------------------------------------------ Instantiation --------------------------------------------------------------

    protected final String sStartCoBrandSTPPlusPage = OpayProperties.COBRAND_URL_PLUS;
//---------------------------------------- Element declarations ---------------------------------------------------------
    @Override
    protected Label lblStepDescription(){return new Label("//font[contains(text(), 'Select a product and hit Continue')]");}

    /**
     * Locators pick inputs by their name attribute and return a new TextField on each call.
     */
    protected TextField tfParcelNumber() {return new TextField("//input[@name='cde-ParcNumb-0']");}

    protected TextField tfPaymentAmount() {return new TextField("//input[@name='paymentAmount']");}

    protected TextField tfSessionId() {return new TextField("//input[@name='sessionId']");}

//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------
    @Override
    public void open(){
        Log.logScriptInfo("Start CoBrand STP Plus payment page opening...");
        // The navigation target comes from OpayProperties.COBRAND_URL_PLUS, copied into the field
        // when the page object is built.
        Browser.loadURL(sStartCoBrandSTPPlusPage, Log.giAutomationPause1TO);
    }

    public void makePayment(PaymentTestData testData, String sessionId){
        fillPaymentType(testData);
        btnContinue().click();
        // Waits so the second form is loaded before fillForm sets its fields.
        Browser.waitForReady();
        fillForm(testData, sessionId);
        btnContinue().click();
    }

//---------------------------------------- Private methods ---------------------------------------------------------------
    protected void fillForm(PaymentTestData testData, String sessionId){
        // Matches on the full product name. A null name throws NullPointerException. Any other
        // name fills nothing, while makePayment still clicks Continue.
        switch (testData.getFullNameProduct()){
            case "California::MAPLETON STATE::Property Tax":
                // The parcel number is generated by Randomize.genDateBasedRandVal(7) rather than
                // taken from test data.
                tfParcelNumber().setText(Randomize.genDateBasedRandVal(7));
                tfPaymentAmount().setText(testData.getPaymentAmount());
                tfSessionId().setText(sessionId);
                break;
        }
    }

    //--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public boolean isThisPage() {return waitForExistence(new WebWidget[]{lblStepDescription()});}

    /**
     * The page check relies on isThisPage, which waits for the 'Select a product and hit Continue'
     * label.
     */
    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this StartCoBrand STP Plus page?");
    }
}
