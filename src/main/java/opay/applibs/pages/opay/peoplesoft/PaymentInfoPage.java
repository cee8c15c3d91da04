/*
 * Models the payment information step, which takes either card details or bank check details.
 * selectPaymentOption opens a section by building an XPath from the option name. fillPaymentCCData
 * or fillPaymentECData then waits for that section's first field, fills it from PaymentTestData
 * and clicks continue. pageVerification checks the progress marker and compares the dollar and
 * cents inputs with expected strings passed in by the caller.
 */
package opay.applibs.pages.opay.peoplesoft;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.StaticText;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class PaymentInfoPage extends Page {

    //===================================================== Labels ===================================================

    protected static StaticText stPageLabel() {

        return new StaticText("//span[@class='pcprogresstext_active'][contains(text(), 'PAYMENT INFORMATION')]");
    }


    //===================================================== Fields ===================================================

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

    //==================================================== Buttons ===================================================

    protected static Button btnContinue() {

        return new Button("//input[@id='continueButton']");
    }

    protected static TextField tfRoutingNumber() {

        return new TextField("//input[@name='routingNumberMask']");
    }

    protected static TextField tfPaymentDollarAmount() {

        return new TextField("//input[@name='paymentDollarAmount']");
    }

    protected static TextField tfPaymentCentsAmount() {

        return new TextField("//input[@name='paymentCentsAmount']");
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



    //===================================================== Links ===================================================

    protected static Label lbPaymentOptions(String paymentOption) {

        // The option name is joined straight into the id, so passing 'card' targets the link
        // inside the h3 whose id is 'cardH3'. The caller must pass the exact id prefix.
        return new Label("//h3[@id='" + paymentOption + "H3']//a");
    }

    //==================================================== Functions =================================================

    public void fillPaymentCCData(PaymentTestData testData) {

        // Waiting up to giAutomationMedTO on the card number input gives the section time to show
        // before any typing; the fields after it have no wait of their own.
        tfCCNumber().waitForExistence(Log.giAutomationMedTO);
        tfCCNumber().setText(testData.getCCNumber());
        // Expiry month and year are picked with selectByLabel, so the test data must match the
        // option labels shown in the lists.
        tfExpMonth().selectByLabel(testData.getCCExpirationMonth());
        tfExpYear().selectByLabel(testData.getCCExpirationYear());
        // The CVV comes from the global CVV value in test data, not from a per-card field.
        tfCvvNumber().setText(testData.getGlobalCVV());
        btnContinue().click();
    }

    public void fillPaymentECData(PaymentTestData testData) {

        // Waits on the routing number input before the account type is selected, so this section
        // is present before the first interaction.
        tfRoutingNumber().waitForExistence(Log.giAutomationMedTO);
        tfAccountType().selectByLabel(testData.getECheckAccountType());
        tfRoutingNumber().setText(testData.getECheckRoutingNumber());
        tfAccountNumber().setText(testData.getECheckAccountNumber());
        // The second routing and account fields get the same values as the first pair, so the
        // repeated entries always agree.
        tfRoutingNumber2().setText(testData.getECheckRoutingNumber());
        tfAccountNumber2().setText(testData.getECheckAccountNumber());
        btnContinue().click();
    }

    public void selectPaymentOption(String paymentOption) {
        // No wait follows the click; the fill methods wait for their first field instead.
        lbPaymentOptions(paymentOption).click();
    }

    @Override
    public boolean isThisPage() {

        return waitForExistence(
                stPageLabel()
        );
    }

    public void pageVerification(PaymentTestData testData, String paymentAmountDollars, String paymentAmountCents) {

        Log.altVerify(true, isThisPage(), "Is this Payment Info Page?");
        // The amount checks run after the page check has been logged.
        verifyPaymentAmount(paymentAmountDollars,paymentAmountCents);

    }

    public void verifyPaymentAmount(String paymentAmountDollars, String paymentAmountCents) {
        // Here the page value comes first and the expected string second, the reverse of the other
        // altVerify calls in these pages, and a caption names each check.
        Log.altVerify(tfPaymentDollarAmount().getValue(), paymentAmountDollars, true, "Payment Dollars Amount");
        Log.altVerify(tfPaymentCentsAmount().getValue(), paymentAmountCents, true,"Payment Cents Amount");
    }

}
