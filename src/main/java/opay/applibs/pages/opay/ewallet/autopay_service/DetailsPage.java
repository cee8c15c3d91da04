/*
 * Page object for the AutoPay Provide Details step. It fills the ticket, tax year, item and card
 * fields from test data, and clicking continue is a separate call. pageVerification confirms the
 * page by its step title and checks the payment entity and type. The two-argument form can also
 * recheck a form that was already filled.
 */
package opay.applibs.pages.opay.ewallet.autopay_service;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class DetailsPage extends AutoPayPage {
    private TextField tfTicketNumber () {
        return new TextField("//input[@name='50725016939263176560960961509562']");
    }

    private TextField tfTaxYear () {
        return new TextField("//input[@name='50725016939263176560952371574970']");
    }

    private TextField tfItemNumber () {
        return new TextField("//input[@name='745701946183401021636033077049530']");
    }

    protected TextField tfCardNumber () {
        return new TextField("//input[@name='ccNumber']");
    }

    protected ListBox lstCardType () {
        return new ListBox("//select[@name='ccType']");
    }

    protected ListBox lstExpirationDateMonth () {
        return new ListBox("//select[@name='expMonth']");
    }

    protected ListBox lstExpirationdateYear () {
        return new ListBox("//select[@name='expYear']");
    }

    private Button btnContinue () {
        return new Button("//input[@name='continue']");
    }

    /**
     * Only fills the form, so confirmDetails must be called to move to the next step.
     */
    public void fillDetails (PaymentTestData testData) {
        tfTicketNumber().setText(testData.getTicketNumber());
        tfTaxYear().setText(testData.getTaxYear());
        tfItemNumber().setText(testData.getItemNumber());
        // Drop-downs are chosen by visible label, so test data must hold the exact text shown for
        // the card type and for the expiry month and year.
        lstCardType().selectByLabel(testData.getCCType());
        tfCardNumber().setText(testData.getCCNumber());
        lstExpirationDateMonth().selectByLabel(testData.getCCExpirationMonth());
        lstExpirationdateYear().selectByLabel(testData.getCCExpirationYear());
    }

    public void confirmDetails () {
        btnContinue().click();
    }

    @Override
    protected String getStepTitle () {
        return "Provide Details";
    }

    @Override
    public void pageVerification (PaymentTestData testData) {
        Log.altVerify(true, isThisPage(), "Is this Details page?");

        verifyPayment(testData);
    }

    protected void verifyFilledForm (PaymentTestData testData) {
        Platform.sleep(Log.giAutomationPause2TO);

        // Each detail is checked twice against the same test data, once as the input's value and
        // once as the captioned row label from the base class.
        Log.altVerify(testData.getTicketNumber(), tfTicketNumber().getValue(), true, "Is payment ticket number right?");
        Log.altVerify(testData.getTicketNumber(), lblTicketNumber().getText(), true, "Is payment ticket number right?");
        Log.altVerify(testData.getTaxYear(), tfTaxYear().getValue(), true, "Is tax year right?");
        Log.altVerify(testData.getTaxYear(), lblTaxYear().getText(), true, "Is tax year right?");
        Log.altVerify(testData.getItemNumber(), tfItemNumber().getValue(), true, "Is item number right?");
        Log.altVerify(testData.getItemNumber(), lblItemNumber().getText(), true, "Is item number right?");
        Log.altVerify(testData.getCCType(), lstCardType().getSelectedItemText(), true, "Is card type right?");
        // The card number field is expected to show the hidden form from test data rather than the
        // number that was typed.
        Log.altVerify(testData.getHiddenCCNumber(), tfCardNumber().getValue(), true, "Is card number right?");
        Log.altVerify(testData.getCCExpirationMonth(), lstExpirationDateMonth().getSelectedItemText(), true, "Is card exp month right?");
        Log.altVerify(testData.getCCExpirationYear(), lstExpirationdateYear().getSelectedItemText(), true, "Is card exp year right?");
    }

    public void pageVerification (PaymentTestData testData, boolean bAlreadyFilled) {
        pageVerification(testData);
        // The filled-form checks run only when the caller says the form already holds data;
        // otherwise only the page and the payment labels are checked.
        if (bAlreadyFilled)
            verifyFilledForm(testData);
    }
}
