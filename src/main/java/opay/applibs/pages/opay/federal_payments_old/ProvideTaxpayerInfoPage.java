/*
 * Fills and checks the taxpayer information step for personal or business payers. The public fill
 * methods combine shared helpers: fillPersonName, then an SSN or EIN helper, then fillPayerInfo
 * for address, phone and email, and finally a click on Continue. fillDetails skips the name and
 * identifier fields. SSN and EIN values come from Utils, not from the test data. pageVerification
 * looks for four fixed prompt texts only for personal payments whose payment class is
 * "fedCheckText".
 */
package opay.applibs.pages.opay.federal_payments_old;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.widgets.TextFieldJS;

public class ProvideTaxpayerInfoPage extends BasePageForFederalPayments {

    /**
     * Prompt texts matched by lblGetText in pageVerification; each must appear as a substring of
     * some element's text.
     */
    private static final String CHECK_TEXT_1 = "Have you received a notice in the mail from the Internal Revenue Service regarding this payment?";
    private static final String CHECK_TEXT_2 = "Social Security Number";
    private static final String CHECK_TEXT_3 = "Mailing Address and Phone Number";
    private static final String CHECK_TEXT_4 = "Enter your email address twice to receive a payment confirmation";

    private static RadioButton rbNotice(String sValue) { return new RadioButton("//input[@id='notice_"+sValue+"']");}

    private static TextField tfFirstName() { return new TextField("//input[@name='firstName']"); }

    private static TextField tfMiddleName() { return new TextField("//input[@name='middleName']"); }

    private static TextField tfLastName() { return new TextField("//input[@name='lastName']"); }

    private static TextField tfSuffixName() { return new TextField("//input[@name='suffix']"); }

    private static TextField tfAddress1() { return new TextField("//input[@name='address1']"); }

    private static TextField tfCity() { return new TextField("//input[@name='cityName']"); }

    private static ListBox lbState() { return new ListBox("//select[@name='provinceCd']"); }

    private static TextField tfCounty() { return new TextField("//input[@name='countyCd']"); }

    private static ListBox lbCountry() { return new ListBox("//select[@name='countryCd']"); }

    private static TextField tfZipCode() { return new TextField("//input[@name='postalCd']"); }

    private static TextField tfPhoneNumber() { return new TextField("//input[@name='phoneNum']"); }

    private static TextField tfEmail() { return new TextField("//input[@name='email']"); }

    private static TextField tfEmailConfirm() { return new TextField("//input[@name='email2']"); }

    private static TextField tfSSN(){ return new TextField("//input[@id='PersonalInfo_SSN']"); }

    /**
     * The confirmation fields for SSN and EIN are TextFieldJS widgets filled with jsSetText, while
     * the first entries are plain TextField inputs.
     */
    private static TextFieldJS tfSSNConfirmReal(){ return new TextFieldJS("//input[@id='PersonalInfo_SSNConfirm']"); }

    private Label lblSSNError(){ return new Label("//li[@class='errortext']"); }

    private static TextField tfBusinessName() { return new TextField("//input[@id='PersonalInfo_BI']"); }

    private static TextField tfEin() { return new TextField("//input[@id='PersonalInfo_EIN']"); }

    private static TextField tfEin2Fake() { return new TextField("//input[@id='txtPersonalInfo']"); }

    private static TextFieldJS tfEin2() { return new TextFieldJS("//input[@id='PersonalInfo_EINConfirm']"); }

    private static Button btnContinue() { return new Button("//input[@name='continue']"); }

    private static Label lblStepTitle() { return new Label("//div[@class='breadcrumb']//li[@class='tab step2 active']"); }

    /**
     * Finds the select that follows any element whose text contains "Tax Year".
     */
    private ListBox lbTaxYear(){return new ListBox("//*[contains(text(), 'Tax Year')]/following-sibling::select");}

    @Override
    public boolean isThisPage() {
        return lblStepTitle().getText().contains("Taxpayer Information");
    }

    /**
     * True when the errortext list item contains the invalid-SSN message.
     */
    public boolean isSSNError() { return lblSSNError().getText().contains("Enter valid Social Security Number.");}

    public void selectNotice(PaymentTestData testData) {
        // Clicks only when the radio whose id is notice_ plus the test-data value is visible, so a
        // page without the notice question is passed over.
        if (rbNotice(testData.getNotice()).isVisible()) rbNotice(testData.getNotice()).click();
    }

    public void fillDetails(PaymentTestData testData) {
        // Pauses for the Pause1 timeout before typing, then fills only the payer contact details
        // and clicks Continue.
        Platform.sleep(Log.giAutomationPause1TO);
        fillPayerInfo(testData);
        btnContinue().click();
    }

    public void fillBusinessDetails(PaymentTestData testData) {
        fillPersonName(testData);
        fillEIN(testData);
        fillPayerInfo(testData);
        submitPayerDetails();
    }

    public void fillPersonDetails(PaymentTestData testData) {
        fillPersonName(testData);
        fillSSNDetails(testData);
        fillPayerInfo(testData);
        // The tax year list is set only when it is visible; the other person and business flows
        // never touch it.
        if(lbTaxYear().isVisible()) lbTaxYear().selectByLabel(testData.getTaxYear());
        submitPayerDetails();
    }

    public void fillPersonDetailsShortSSN(PaymentTestData testData) {
        fillPersonName(testData);
        // Short variant: types the SSN once and does not fill the confirmation field.
        fillShortSSNDetails(testData);
        fillPayerInfo(testData);
        submitPayerDetails();
    }

    protected void submitPayerDetails(){
        btnContinue().click();
    }

    public void fillPersonName(PaymentTestData testData) {
        tfFirstName().setText(testData.getFirstName());
        tfMiddleName().setText(testData.getMiddleName());
        tfLastName().setText(testData.getLastName());
        tfSuffixName().setText(testData.getSuffixName());
    }

    protected void fillSSNDetails(PaymentTestData testData) {
        // Kept in one local so both SSN fields receive the identical string, whatever a second
        // call to Utils.getSSN would return.
        String ssn = getSSN();
        tfSSN().setText(ssn);
        tfSSNConfirmReal().jsSetText(ssn);
    }

    protected void fillShortSSNDetails(PaymentTestData testData) {
        String ssn = getSSN();
        tfSSN().setText(ssn);
    }

    protected void fillEIN(PaymentTestData testData) {
        tfBusinessName().setText(testData.getBusinessName());
        String ein = getEIN();
        tfEin().setText(ein);
        // The txtPersonalInfo input is clicked between the first EIN entry and the script-based
        // confirmation entry.
        tfEin2Fake().click();
        tfEin2().jsSetText(ein);
    }

    protected String getSSN() { return Utils.getSSN();}
    protected String getEIN() { return Utils.getEIN();}

    protected void fillPayerInfo(PaymentTestData testData) {
        lbCountry().selectByLabel(testData.getCountry());
        tfAddress1().setText(testData.getAddress());
        tfCity().setText(testData.getCity());
        // For "United States" the state goes into the provinceCd list; for any other country the
        // same state value is typed into the countyCd text field.
        if(testData.getCountry().equals("United States")) lbState().select(testData.getState());
        else tfCounty().setText(testData.getState());
        tfZipCode().setText(testData.getZip());
        // Phone parts are joined with no separators; for example, area 555 with parts 123 and 4567
        // gives 5551234567.
        tfPhoneNumber().setText(testData.getPhoneAreaCode()+testData.getPhonePart1()+testData.getPhonePart2());
        tfEmail().setText(testData.getConfirmationEmail());
        tfEmailConfirm().setText(testData.getConfirmationEmail());
    }

    /**
     * Static alternative to submitPayerDetails that clicks the same Continue button.
     */
    public static void compliteFillPayerDetails()
    {
       btnContinue().click();
    }

    @Override
    public void pageVerification(PaymentTestData testData) {
        // Both conditions use equals on the test-data strings, and any other combination performs
        // no checks.
        if (testData.getPaymentType().equals("Personal") && testData.getPaymentClass().equals("fedCheckText")) {
            // Each prompt gets up to the Pause2 timeout to appear.
            Log.altVerify(true, lblGetText(CHECK_TEXT_1).exists(Log.giAutomationPause2TO), "Is this test '"+CHECK_TEXT_1+"' exist?");
            Log.altVerify(true, lblGetText(CHECK_TEXT_2).exists(Log.giAutomationPause2TO), "Is this test '"+CHECK_TEXT_2+"' exist?");
            Log.altVerify(true, lblGetText(CHECK_TEXT_3).exists(Log.giAutomationPause2TO), "Is this test '"+CHECK_TEXT_3+"' exist?");
            Log.altVerify(true, lblGetText(CHECK_TEXT_4).exists(Log.giAutomationPause2TO), "Is this test '"+CHECK_TEXT_4+"' exist?");
        }
    }
}
