/*
 * Drives the Orange County entry page where a payment starts. open() loads the configured URL, and
 * one of four fill methods then types test data into a form and clicks that form's submit button.
 * The page holds a card form and an eCheck form, each in a single-payment and a cart version, and
 * each version's fields and button have their own element ids. pageVerification only confirms the
 * page is present by waiting for the Table2 element.
 */
package opay.applibs.pages.opay.orange_county;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class MainPage extends Page{

    /**
     * Read from OpayProperties when the page object is constructed; open() is its only reader.
     */
    private final String sOrangeCountyMainPage = OpayProperties.ORANGECOUNTY_URL;


    /**
     * Each locator method builds a new widget from its XPath on every call, so no widget is kept
     * between steps and the URL is the class's only state. This label, with id Table2, is the
     * marker isThisPage waits for.
     */
    private static Label lbDebitOrCreditCard( ){
        return new Label("//*[@id='Table2']");
    }
    private static TextField tfApn( ){
        return new TextField("//*[@id='Text49']");
    }
    /**
     * Single-payment fields come in pairs: a TextNN id belongs to the card form and a lower-case
     * textN id to the eCheck form, and fillData and fillDataEcheck feed the same test-data getters
     * into each pair.
     */
    private static TextField tfApnEcheck( ){
        return new TextField("//*[@id='text1']");
    }
    private static TextField tfApnSuffix( ){
        return new TextField("//*[@id='Text50']");
    }
    private static TextField tfApnSuffixEcheck( ){
        return new TextField("//*[@id='text2']");
    }
    private static TextField tfTaxYr( ){
        return new TextField("//*[@id='Text51']");
    }
    private static TextField tfTaxYrEcheck( ){
        return new TextField("//*[@id='text3']");
    }
    private static TextField tfDueDate( ){
        return new TextField("//*[@id='Text52']");
    }
    private static TextField tfDueDateEcheck( ){
        return new TextField("//*[@id='text4']");
    }
    private static TextField tfRollType( ){
        return new TextField("//*[@id='Text53']");
    }
    private static TextField tfRollTypeEcheck( ){
        return new TextField("//*[@id='text5']");
    }
    private static TextField tfInstallment( ){
        return new TextField("//*[@id='Text54']");
    }
    private static TextField tfInstallmentEcheck( ){
        return new TextField("//*[@id='text6']");
    }
    private static TextField tfTaxAmt( ){
        return new TextField("//*[@id='Text55']");
    }
    private static TextField tfTaxAmtEcheck( ){
        return new TextField("//*[@id='text7']");
    }
    private static TextField tfDisplayApn( ){
        return new TextField("//*[@id='Text58']");
    }
    private static TextField tfDisplayApnEcheck( ){
        return new TextField("//*[@id='text10']");
    }

    /**
     * Cart fields follow the same card/eCheck pairing with a separate id range, but the pairs do
     * not line up in order; for example the due date is Text38 on the card form and Text29 on the
     * eCheck form, so match fields by name, not by id number.
     */
    private static TextField tfRollTypeCart() {return new TextField("//*[@id='Text11']");}
    private static TextField tfRollTypeEcheckCart() {return new TextField("//*[@id='Text24']");}
    private static TextField tfParcelOrTcRefCart() {return new TextField("//*[@id='Text12']");}
    private static TextField tfParcelOrTcRefEcheckCart() {return new TextField("//*[@id='Text25']");}
    private static TextField tfParcelSuffixCart() {return new TextField("//*[@id='Text13']");}
    private static TextField tfParcelSuffixEcheckCart() {return new TextField("//*[@id='Text26']");}
    private static TextField tfTaxYearCart() {return new TextField("//*[@id='Text14']");}
    private static TextField tfTaxYearEcheckCart() {return new TextField("//*[@id='Text27']");}
    private static TextField tfTaxDefaultNumberCart() {return new TextField("//*[@id='Text15']");}
    private static TextField tfTaxDefaultNumberEcheckCart() {return new TextField("//*[@id='Text28']");}
    private static TextField tfInstallmentNumberCart() {return new TextField("//*[@id='Text16']");}
    private static TextField tfInstallmentNumberEcheckCart() {return new TextField("//*[@id='Text37']");}
    private static TextField tfDateDueCart() {return new TextField("//*[@id='Text38']");}
    private static TextField tfDateDueEcheckCart() {return new TextField("//*[@id='Text29']");}
    private static TextField tfTaxAmountDueCart() {return new TextField("//*[@id='Text19']");}
    private static TextField tfTaxAmountDueEcheckCart() {return new TextField("//*[@id='Text31']");}
    private static TextField tfDisplayParcelNumberCart() {return new TextField("//*[@id='Text20']");}
    private static TextField tfDisplayParcelNumberEcheckCart() {return new TextField("//*[@id='Text32']");}
    private static TextField tfDisplayTaxDefaultNumberCart() {return new TextField("//*[@id='Text21']");}
    private static TextField tfDisplayTaxDefaultNumberEcheckCart() {return new TextField("//*[@id='Text33']");}
    private static TextField tfItemCountCart() {return new TextField("//*[@id='Text22']");}
    private static TextField tfItemCountEcheckCart() {return new TextField("//*[@id='Text35']");}
    private static TextField tfTotalAmountCart() {return new TextField("//*[@id='Text23']");}
    private static TextField tfTotalAmountEcheckCart() {return new TextField("//*[@id='Text36']");}

    
    /**
     * Each of the four forms has its own submit button, and each fill method clicks only the
     * button of the form it filled.
     */
    private static Button btnSubmit(){ return new Button("//*[@id='Submit5']");}
    private static Button btnSubmitEcheck(){ return new Button("//*[@id='submit1']");}
    private static Button btnSubmitCart(){ return new Button("//*[@id='Submit2']");}
    private static Button btnSubmitEcheckCart(){ return new Button("//*[@id='Submit3']");}
    
    /**
     * Must run before any fill method, because those only type into fields already on screen;
     * Log.giAutomationPause1TO is passed to loadURL as the wait.
     */
    public void open(){
        Log.logScriptInfo("Main page opening...");
        Browser.loadURL(sOrangeCountyMainPage, Log.giAutomationPause1TO);
    }

    /**
     * Fills the single-payment card form. The tax amount field gets getPaymentAmount, the same
     * value PaymentInfoPage.checkTable later expects in the amount column of its single row for
     * non-cart payments.
     */
    public void fillData(PaymentTestData testData) {
        tfApn().setText(testData.getApn());
        tfApnSuffix().setText(testData.getApnSuffix());
        tfTaxYr().setText(testData.getTaxYr());
        tfDueDate().setText(testData.getDueDate());
        tfRollType().setText(testData.getRolltype());
        tfInstallment().setText(testData.getInstallment());
        tfTaxAmt().setText(testData.getPaymentAmount());
        tfDisplayApn().setText(testData.getDisplayApn());
        // Submit is clicked last, so all eight fields are set before the form is sent.
        btnSubmit().click();

    }

    /**
     * True when the Table2 label appears within the wait performed by Page.waitForExistence.
     */
    @Override
    public boolean isThisPage() {
        return waitForExistence(new WebWidget[]{lbDebitOrCreditCard()});
    }

    /**
     * Only checks that the page is shown; testData is not read here.
     */
    @Override
    public void pageVerification(PaymentTestData testData) {
        isThisPageVerification();
    }

    protected void isThisPageVerification() {
        Log.altVerify(true, isThisPage(), "Is this " + "Orange County Main Page?");
    }

    /**
     * Same steps as fillData, applied to the eCheck form's fields and button.
     */
    public void fillDataEcheck(PaymentTestData testData) {
        tfApnEcheck().setText(testData.getApn());
        tfApnSuffixEcheck().setText(testData.getApnSuffix());
        tfTaxYrEcheck().setText(testData.getTaxYr());
        tfDueDateEcheck().setText(testData.getDueDate());
        tfRollTypeEcheck().setText(testData.getRolltype());
        tfInstallmentEcheck().setText(testData.getInstallment());
        tfTaxAmtEcheck().setText(testData.getPaymentAmount());
        tfDisplayApnEcheck().setText(testData.getDisplayApn());
        btnSubmitEcheck().click();
    }

    /**
     * Fills the card cart form. The per-item fields take strings joined by '_', one part per item
     * in the same order as the roll type codes, which checkTable splits to check each table row.
     * The total field gets getPaymentAmount, while the item amounts come from getTaxAmountDueCart.
     */
    public void fillDataCart(PaymentTestData testData) {
        tfRollTypeCart().setText(testData.getRolltype());
        tfParcelOrTcRefCart().setText(testData.getParcelOrTcRefCart());
        tfParcelSuffixCart().setText(testData.getParcelSuffixCart());
        tfTaxYearCart().setText(testData.getTaxYearCart());
        tfTaxDefaultNumberCart().setText(testData.getTaxDefaultNumberCart());
        tfInstallmentNumberCart().setText(testData.getInstallmentNumberCart());
        tfDateDueCart().setText(testData.getDateDueCart());
        tfTaxAmountDueCart().setText(testData.getTaxAmountDueCart());
        tfDisplayParcelNumberCart().setText(testData.getDisplayParcelNumberCart());
        tfDisplayTaxDefaultNumberCart().setText(testData.getDisplayTaxDefaultNumberCart());
        tfItemCountCart().setText(testData.getItemCountCart());
        tfTotalAmountCart().setText(testData.getPaymentAmount());
        btnSubmitCart().click();
    }
    
    /**
     * Same steps as fillDataCart, applied to the eCheck cart form's fields and button.
     */
    public void fillDataEcheckCart(PaymentTestData testData) {
        tfRollTypeEcheckCart().setText(testData.getRolltype());
        tfParcelOrTcRefEcheckCart().setText(testData.getParcelOrTcRefCart());
        tfParcelSuffixEcheckCart().setText(testData.getParcelSuffixCart());
        tfTaxYearEcheckCart().setText(testData.getTaxYearCart());
        tfTaxDefaultNumberEcheckCart().setText(testData.getTaxDefaultNumberCart());
        tfInstallmentNumberEcheckCart().setText(testData.getInstallmentNumberCart());
        tfDateDueEcheckCart().setText(testData.getDateDueCart());
        tfTaxAmountDueEcheckCart().setText(testData.getTaxAmountDueCart());
        tfDisplayParcelNumberEcheckCart().setText(testData.getDisplayParcelNumberCart());
        tfDisplayTaxDefaultNumberEcheckCart().setText(testData.getDisplayTaxDefaultNumberCart());
        tfItemCountEcheckCart().setText(testData.getItemCountCart());
        tfTotalAmountEcheckCart().setText(testData.getPaymentAmount());
        btnSubmitEcheckCart().click();
    }
}
