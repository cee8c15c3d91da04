/*
 * Fills the payment-details step. Callers use fillCardInfo or fillECheckInfo for the payment
 * method, setAmount when an amount must be entered, then submit to press Continue. Each locator
 * method returns a new widget on each call. pageVerification only logs a message and performs no
 * check.
 */
package opay.applibs.pages.opay.payments.cobrand.newplus;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class CardInfoPage extends Page {

    @Override
    public void pageVerification(PaymentTestData testData) {

        Log.logScriptInfo("Page Verification is skipped");
    }

    private static TextField tfCardNumber() {

        return new TextField("//input[@id='PaymentInfo_CCNumber']");
    }

    private static ListBox lbCardExpirationMonth() {

        return new ListBox("//select[@id='PaymentInfo_CCExpirationMonth']");
    }

    private static ListBox lbCardExpirationYear() {

        return new ListBox("//select[@id='PaymentInfo_CCExpirationYear']");
    }

    private static Button btnContinue() {

        return new Button("//input[@id='continueButton']");
    }

    private static TextField tfDollarAmount(){

        return new TextField("//input[@id='paymentAmountsId']");
    }

    private static TextField tfCentAmount(){

        return new TextField("//input[@id='paymentCentsAmountsId']");
    }

    protected ListBox lbAccountType() {

        return new ListBox("//select[@name='accountType']");
    }

    protected TextField tfRoutingNumber() {

        return new TextField("//input[@id='routingNumberMask']");
    }

    protected TextField tfReEnterRoutingNumber() {

        return new TextField("//input[@id='routingNumber2Mask']");
    }

    protected TextField tfEcheckAccountNumber() {

        return new TextField("//input[@id='accountNumberMasked']");
    }

    protected TextField tfReEnterEcheckAccountNumber() {

        return new TextField("//input[@id='accountNumber2Mask']");
    }

    public void fillCardInfo(PaymentTestData testData) {

        tfCardNumber().setText(testData.getCCNumber());
        lbCardExpirationMonth().select(testData.getCCExpirationMonth());
        // The year list holds four-digit years, so a two-digit test value such as "27" selects
        // "2027".
        lbCardExpirationYear().select("20" + testData.getCCExpirationYear());
    }

    /**
     * The account type is chosen by visible label. The same routing and account numbers go into
     * both the main fields and the matching re-entry fields.
     */
    public void fillECheckInfo(PaymentTestData testData) {

        lbAccountType().selectByLabel(testData.getAccountType());
        tfRoutingNumber().setText(testData.getECheckRoutingNumber());
        tfEcheckAccountNumber().setText(testData.getECheckAccountNumber());
        tfReEnterRoutingNumber().setText(testData.getECheckRoutingNumber());
        tfReEnterEcheckAccountNumber().setText(testData.getECheckAccountNumber());
    }

    @Override
    public boolean isThisPage() {

        return false;
    }

    public void setAmount(PaymentTestData testData){

        // Dollars and cents are entered in two separate fields taken from separate test-data
        // values.
        tfDollarAmount().setText(testData.getPaymentAmountDollars());
        tfCentAmount().setText(testData.getPaymentAmountCents());
    }

    public void submit() {

        btnContinue().click();
    }
}
