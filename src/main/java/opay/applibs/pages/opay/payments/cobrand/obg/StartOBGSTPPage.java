/*
 * Start page for the OBG STP flow. open loads the configured OBG URL, and makePayment then drives
 * two screens. On the first screen the shared start-page logic picks the payment type. After
 * Continue and a wait for the browser, the second screen gets the session id, key and unique id
 * for the matching product, plus values from test data, and is then submitted. makePayment does
 * not load the URL itself, so callers run open first.
 */
package opay.applibs.pages.opay.payments.cobrand.obg;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.cobrand.StartCoBrandPage;

public class StartOBGSTPPage extends StartCoBrandPage {

//------------------------------------------ Instantiation --------------------------------------------------------------
    protected final String sStartOBGSTPPage = OpayProperties.OBG_URL;
//---------------------------------------- Element declarations ---------------------------------------------------------

    @Override
    protected Label lblStepDescription() {return new Label("//font[contains(text(), 'Select a product and hit Continue')]");}

    /**
     * Each locator method returns a new TextField on every call, using an XPath on the input's
     * name attribute.
     */
    protected TextField tfUniqueId() {return new TextField("//input[@name='cde-UniqId-0']");}

    protected TextField tfPaymentAmount() {return new TextField("//input[@name='paymentAmount']");}

    protected TextField tfSessionId() {return new TextField("//input[@name='sessionId']");}

    protected TextField tfPrivateKey() {return new TextField("//input[@name='privateKey']");}

    protected TextField tfStpRequestCount() {return new TextField("//input[@name='stpRequestCount']");}

    protected TextField tfReturnUrl() {return new TextField("//input[@name='returnUrl']");}

    protected TextField tfErrorUrl() {return new TextField("//input[@name='errorUrl']");}

//------------------------------------------ Accessors ------------------------------------------------------------------

//---------------------------------------- Public methods ---------------------------------------------------------------
    @Override
    public void open(){
        Log.logScriptInfo("Start OBG STP payment page opening...");
        // Loads the URL held in sStartOBGSTPPage, passing Log.giAutomationPause1TO as the second
        // argument to Browser.loadURL.
        Browser.loadURL(sStartOBGSTPPage, Log.giAutomationPause1TO);
    }

    public void makePayment(PaymentTestData testData, String sessionId, String privateKey, String uniqueId){
        fillPaymentType(testData);
        btnContinue().click();
        // Waits after the first Continue so that fillForm types into the loaded second screen, not
        // the product-selection screen.
        Browser.waitForReady();
        fillForm(testData, sessionId, privateKey, uniqueId);
        btnContinue().click();
    }

//---------------------------------------- Private methods ---------------------------------------------------------------
    protected void fillForm(PaymentTestData testData, String sessionId, String privateKey, String uniqueId){
        // Switches on the full product name. A null name throws NullPointerException. Any name
        // other than the single case fills nothing, and makePayment still clicks Continue
        // afterwards.
        switch (testData.getFullNameProduct()){
            case "California::Ohio Business Gateway::Credit Card Payments":
                tfUniqueId().setText(uniqueId);
                tfPrivateKey().setText(privateKey);
                tfPaymentAmount().setText(testData.getPaymentAmount());
                tfSessionId().setText(sessionId);
                // The request count and both redirect URLs come from test data; only uniqueId,
                // privateKey and sessionId come from the caller.
                tfStpRequestCount().setText(testData.getStpRequestCount());
                tfReturnUrl().setText(testData.getReturnUrl());
                tfErrorUrl().setText(testData.getErrorUrl());
                break;
        }
    }

//--------------------------------------------- Verifications ---------------------------------------------------------------
    @Override
    public boolean isThisPage() {return waitForExistence(new WebWidget[]{lblStepDescription()});}

    /**
     * isThisPage above passes waitForExistence the 'Select a product and hit Continue' label; this
     * method logs that result against the expected true.
     */
    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Start OBG STP page?");
    }
}
