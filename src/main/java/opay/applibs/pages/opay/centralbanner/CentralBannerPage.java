/*
 * Drives the Central Banner test gateway entry page. open loads the configured URL, and
 * fillPaymentData types a transaction ID, the amount, a description and the merchant ID, then
 * submits. The page counts as present once the 'Banner Test Gateway' text appears in the TableTax
 * element.
 */
package opay.applibs.pages.opay.centralbanner;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class CentralBannerPage extends Page {

    private static Label lbTableTax() {
        // Starts with ".//", which matches from the document root here because no context node is
        // set.
        return new Label(".//*[@id='TableTax']//strong[contains(text(), 'Banner Test Gateway')]");
    }

    private static TextField tfTransactionId() {
        return new TextField("//input[@name='TransactionId']");
    }

    private static TextField tfTransactionAmount() {
        return new TextField("//input[@name='TransactionAmount']");
    }

    private static TextField tfTransactionDescription() {
        return new TextField("//input[@name='TransactionDescription']");
    }

    private static TextField tfMerchantId() {
        return new TextField("//input[@name='MerchantId']");
    }

    private static Button btnSubmit() {
        return new Button("//input[@id='submitButton']");
    }

    //=================================================================================================================
    // Methods

    /**
     * Enter data in the Central Banner Page
     *
     * @param testData a PaymentTestData holding the values to enter
     */
    public void fillPaymentData(final PaymentTestData testData) {
        // A random number is used so each run sends a new transaction ID instead of reusing one
        // from the test data.
        tfTransactionId().setText(String.valueOf(Utils.getRandomNumber()));
        tfTransactionAmount().setText(testData.getPaymentAmount());
        tfTransactionDescription().setText(testData.getTransactionDescription());
        tfMerchantId().setText(testData.getMerchantId());
        btnSubmit().click();
    }

    public void open() {
        Log.logScriptInfo("Central Banner page opening...");
        // The second argument is the pause value passed along with the URL.
        Browser.loadURL(OpayProperties.CENTRAL_BANNER, Log.giAutomationPause1TO);
    }

    @Override
    public boolean isThisPage() {
        // Only the gateway title is awaited; the input fields are not checked before they are
        // filled.
        return waitForExistence(new WebWidget[]{lbTableTax()});
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Central Banner Page?");
    }
}
