/*
 * Drives the taxpayer-information step of the older mobile federal payment flow in a browser test,
 * replacing the parent page's form steps with this layout's locators. Each private getter builds a
 * new widget from an XPath on every call. The public fill methods chain the protected steps in a
 * fixed order: person or business name, then SSN or EIN, then address and contact fields, then the
 * Continue click. All input comes from a PaymentTestData object except the SSN and EIN, which come
 * from inherited getters.
 */
package opay.applibs.pages.opay.federal_payments_old.mobile_payments_old;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.widgets.TextFieldJS;
import opay.applibs.helpers.payments.MobileFederalPaymentsHelper;

public class ProvideTaxpayerInfoPage extends opay.applibs.pages.opay.federal_payments_old.ProvideTaxpayerInfoPage {
    /**
     * Page identity is read from the progress bar text rather than from a heading.
     */
    private Label lblTitle() {
        return new Label("//*[@class='progressBar']");
    }

    /**
     * The notice value from test data is embedded in the value attribute, so a value of "A"
     * targets the radio input whose value is notice_A.
     */
    private RadioButton rbNotice(String sValue) {
        return new RadioButton("//input[@value='notice_" + sValue + "']");
    }

    private TextField tfFirstName() {return new TextField("//input[@name='firstName']");}
    private TextField tfMiddleName() {return new TextField("//input[@name='middleName']");}
    private TextField tfLastName() {return new TextField("//input[@name='lastName']");}
    private TextField tfSuffixName() {return new TextField("//input[@name='suffix']");}
    private TextField tfAddress1() {return new TextField("//input[@name='address1']");}
    private TextField tfCity() {return new TextField("//input[@name='cityName']");}
    private ListBox lbState() {return new ListBox("//select[@name='provinceCd']");}
    private TextField tfCounty() {return new TextField("//input[@name='countyCd']");}
    private ListBox lbCountry() {return new ListBox("//select[@name='countryCd']");}
    private TextField tfZipCode() {return new TextField("//input[@name='postalCd']");}
    private TextField tfPhoneNumber() {return new TextField("//input[@name='phoneNum']");}
    private TextField tfEmail() {return new TextField("//input[@name='email']");}
    private TextField tfEmailConfirm() {return new TextField("//input[@name='email2']");}
    private static TextField tfSSN() {return new TextField("//input[@id='PersonalInfo_SSN']");}
    private static TextFieldJS tfSSNConfirmReal() {return new TextFieldJS("//input[@id='PersonalInfo_SSNConfirm']");}
    private TextField tfBusinessName() {return new TextField("//input[@id='PersonalInfo_BI']");}
    private TextField tfEin1() {return new TextField("//input[@id='PersonalInfo_EINa']");}
    private TextField tfEin2() {return new TextField("//input[@id='PersonalInfo_EINb']");}
    private TextField tfEinConfirm1() {return new TextField("//input[@id='PersonalInfo_EINConfirma']");}
    private TextField tfEinConfirm2() {return new TextField("//input[@id='PersonalInfo_EINConfirmb']");}
    private Button btnContinue() {return new Button("//input[@name='continue']");}

    @Override
    public boolean isThisPage() {
        // Reads the text once, with no wait, and requires exact equality with "70%", so any other
        // progress value makes this false.
        return lblTitle().getText().equals("70%");
    }

    @Override
    public void selectNotice(PaymentTestData testData) {
        // Clicks only when the radio is visible; otherwise the step does nothing and raises no
        // error, so layouts without notice options pass through.
        if (rbNotice(testData.getNotice()).isVisible()) {
            rbNotice(testData.getNotice()).click();
        }
    }

    @Override
    public void fillDetails(PaymentTestData testData) {
        // Pauses before filling. This path fills only address and contact fields, skipping name,
        // SSN and EIN, before it submits.
        Platform.sleep(Log.giAutomationPause1TO);
        fillPayerInfo(testData);
        btnContinue().click();
    }

    @Override
    public void fillBusinessDetails(PaymentTestData testData) {
        fillPersonName(testData);
        fillEIN(testData);
        fillPayerInfo(testData);
        submitPayerDetails();
    }

    @Override
    public void fillPersonDetails(PaymentTestData testData) {
        fillPersonName(testData);
        fillSSNDetails(testData);
        fillPayerInfo(testData);
        submitPayerDetails();
    }

    @Override
    protected void submitPayerDetails() {
        btnContinue().click();
    }

    @Override
    public void fillPersonName(PaymentTestData testData) {
        tfFirstName().setText(testData.getFirstName());
        tfMiddleName().setText(testData.getMiddleName());
        tfLastName().setText(testData.getLastName());
        tfSuffixName().setText(testData.getSuffixName());
    }

    @Override
    protected void fillSSNDetails (PaymentTestData testData) {
        // The SSN comes from the inherited getter, not from testData, and the same value goes into
        // both fields so the confirmation matches.
        String ssn = getSSN();
        tfSSN().setText(ssn);
        // The confirmation box is set through a JavaScript setter on a TextFieldJS wrapper, not
        // the plain setText used for the first box.
        tfSSNConfirmReal().jsSetText(ssn);
    }

    @Override
    protected void fillEIN(PaymentTestData testData) {
        tfBusinessName().setText(testData.getBusinessName());
        // The entry pair and the confirmation pair get the same two helper results, split at
        // position 2, so they always agree; a pause comes before each keyed segment.
        String ein = getEIN();
        Platform.sleep(Log.giAutomationPause1TO);
        tfEin1().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ein, 0, 2));
        Platform.sleep(Log.giAutomationPause1TO);
        tfEin2().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ein, 2));
        Platform.sleep(Log.giAutomationPause1TO);
        tfEinConfirm1().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ein, 0, 2));
        Platform.sleep(Log.giAutomationPause1TO);
        tfEinConfirm2().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ein, 2));
    }

    @Override
    protected void fillPayerInfo(PaymentTestData testData) {
        // Country is chosen first, before the country-dependent region field below is filled.
        lbCountry().selectByLabel(testData.getCountry());
        tfAddress1().setText(testData.getAddress());

        Platform.sleep(Log.giAutomationPause1TO);
        // The city box is clicked before keys are typed into it rather than set directly.
        tfCity().click();
        tfCity().typeKeys(testData.getCity());
        // Only the exact label "United States" picks the state drop-down; any other country puts
        // the same state value into the county text box.
        if (testData.getCountry().equals("United States")) {
            lbState().select(testData.getState());
        } else {
            tfCounty().setText(testData.getState());
        }
        tfZipCode().setText(testData.getZip());
        // The parts are joined with no separators, e.g. "555", "123" and "4567" give "5551234567".
        tfPhoneNumber().setText(testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2());
        // The confirmation email is typed into both email boxes so they agree.
        tfEmail().setText(testData.getConfirmationEmail());
        tfEmailConfirm().setText(testData.getConfirmationEmail());
    }

}
