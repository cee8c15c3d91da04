/*
 * Fills the payment information step with card or eCheck details taken from PaymentTestData.
 * selectPaymentOption clicks the header link for a payment method. fillPaymentCCData enters the
 * card number and expiry. fillPaymentECData enters the account type, routing and account numbers.
 * Both fill methods end by clicking Continue. The page counts as present once the active 'PAYMENT
 * INFORMATION' progress text appears.
 */
package opay.applibs.pages.opay.centralbanner;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.StaticText;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PaymentInfoPage extends Page {

    protected static StaticText stPageLabel() {
        return new StaticText("//span[@class='pcprogresstext_active'][contains(text(), 'PAYMENT INFORMATION')]");
    }

    protected static TextField tfCCNumber() {
        return new TextField("//input[@name='maskCCNumber']");
    }

    private static TextField tfCvvNumber() {
        return new TextField("//input[@name='cvvNumber']");
    }

    protected static ListBox tfExpMonth() {
        return new ListBox("//select[@name='expMonth']");
    }

    protected static ListBox tfExpYear() {
        return new ListBox("//select[@name='expYear']");
    }

    protected static ListBox tfAccountType() {
        return new ListBox("//select[@name='accountType']");
    }

    protected static Button btnContinue() {
        return new Button("//input[@id='continueButton']");
    }

    protected static TextField tfRoutingNumber() {
        return new TextField("//input[@name='routingNumberMask']");
    }

    protected static TextField tfAccountNumber() {
        return new TextField("//input[@name='accountNumberMasked']");
    }

    protected static TextField tfAccountNumber2() {
        return new TextField("//input[@name='accountNumber2Mask']");
    }

    protected static TextField tfRoutingNumber2() {
        return new TextField("//input[@name='routingNumber2Mask']");
    }

    protected static Label lbPaymentOptions(String paymentOption) {
        // The id is built from the argument plus the suffix H3. For example, an argument of CC
        // gives the locator //h3[@id='CCH3']//a.
        return new Label("//h3[@id='" + paymentOption + "H3']//a");
    }

    //=================================================================================================================
    // Methods

    /**
     * Enter data for the CC Payment Type
     *
     * @param testData a PaymentTestData holding the values to enter
     */
    public void fillPaymentCCData(final PaymentTestData testData) {
        tfCCNumber().setText(testData.getCCNumber());
        // Month and year are chosen by their visible label text, so the test data must match the
        // dropdown labels exactly.
        tfExpMonth().selectByLabel(testData.getCCExpirationMonth());
        tfExpYear().selectByLabel(testData.getCCExpirationYear());

        // No security code is entered here, so the form is submitted with only the number and
        // expiry.
        btnContinue().click();
    }

    /**
     * Enter data for the eCheck Payment Type
     *
     * @param testData a PaymentTestData holding the values to enter
     */
    public void fillPaymentECData(final PaymentTestData testData) {
        // Waits for the account type list first, so the eCheck fields have time to appear before
        // anything is selected or typed.
        tfAccountType().waitForExistence(Log.giAutomationPause1TO);
        tfAccountType().selectByLabel(testData.getECheckAccountType());
        tfRoutingNumber().setText(testData.getECheckRoutingNumber());
        // Each number is entered twice, once in the first field and once in its matching second
        // field, using the same test value.
        tfRoutingNumber2().setText(testData.getECheckRoutingNumber());
        tfAccountNumber().setText(testData.getECheckAccountNumber());
        tfAccountNumber2().setText(testData.getECheckAccountNumber());

        // Continue is clicked only after both matching pairs are filled.
        btnContinue().click();
    }

    /**
     * Select the payment option
     *
     * @param paymentOption the id prefix of the payment option header
     */
    public void selectPaymentOption(String paymentOption) {
        // The lookup is built fresh on every call, so any option id can be passed.
        lbPaymentOptions(paymentOption).click();
    }

    //------------------------------------------------------------------------------------------------------------------
    // VERIFICATION's

    @Override
    public boolean isThisPage() {
        return waitForExistence(new WebWidget[]{stPageLabel()});
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Payment Info Page?");
    }
}
