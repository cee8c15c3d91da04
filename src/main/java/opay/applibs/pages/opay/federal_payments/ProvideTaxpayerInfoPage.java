/*
 * Automates the taxpayer-information step of a federal payment: it fills the payer's name, then an
 * SSN or EIN, then address and contact fields, and clicks Continue. The public entry points
 * (fillDetails, fillBusinessDetails, fillPersonDetails, fillPersonDetailsShortSSN) combine the
 * same helpers in different orders: fillPersonName, fillSSNDetails, fillShortSSNDetails or
 * fillEIN, then fillPayerInfo. Each widget accessor builds a new widget from an XPath on every
 * call, so the page keeps no state beyond its constant texts. The SSN and EIN come from the
 * overridable getSSN and getEIN, not from the test data. pageVerification checks four fixed texts,
 * and only for personal payments whose class is "fedCheckText".
 */
package opay.applibs.pages.opay.federal_payments;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.helpers.payments.FederalPaymentsHelper;

public class ProvideTaxpayerInfoPage extends BasePageForFederalPayments {

	private final static String CHECK_TEXT_1 = "Have you received a notice in the mail from the Internal Revenue Service regarding this payment?";
	private final static String CHECK_TEXT_2 = "Social Security Number";
	private final static String CHECK_TEXT_3 = "Mailing Address and Phone Number";
	private final static String CHECK_TEXT_4 = "Enter your email address twice to receive a payment confirmation";
	
	/**
	 * Builds the id from the notice value, so a value X looks for the input with id 'notice_X'.
	 */
	private RadioButton rbNotice(String sValue){
		return new RadioButton("//input[@id='notice_" + sValue + "']");
	}

	private TextField tfFirstName() { return new TextField("//input[@name='firstName']"); }
	private TextField tfMiddleName() { return new TextField("//input[@name='middleName']"); }
	private TextField tfLastName() { return new TextField("//input[@name='lastName']"); }
	private TextField tfSuffixName() { return new TextField("//input[@name='suffix']"); }
	/**
	 * Found relative to the visible "Tax Year" text rather than by a name, so a change to that
	 * label's wording breaks this locator.
	 */
	private ListBox lbTaxYear() { return new ListBox("//*[contains(text(), 'Tax Year')]/following-sibling::select"); }
	private TextField tfAddress1() { return new TextField("//input[@name='address1']"); }
	private TextField tfCity() { return new TextField("//input[@name='cityName']"); }
	private ListBox lbState() { return new ListBox("//select[@name='provinceCd']"); }
	private TextField tfCounty() { return new TextField("//input[@name='countyCd']"); }
	private ListBox lbCountry() { return new ListBox("//select[@name='countryCd']"); }
	private TextField tfZipCode() { return new TextField("//input[@name='postalCd']"); }
	private TextField tfPhoneNumber() { return new TextField("//input[@name='phoneNum']"); }
	private TextField tfEmail() { return new TextField("//input[@name='email']"); }
	private TextField tfEmailConfirm() { return new TextField("//input[@name='email2']"); }

	private TextField tfSSN1() { return new TextField("//input[@id='PersonalInfo_SSNa']"); }
	private TextField tfSSN2() { return new TextField("//input[@id='PersonalInfo_SSNb']"); }
	private TextField tfSSN3() { return new TextField("//input[@id='PersonalInfo_SSNc']"); }
	private TextField tfSSNConfirm1() { return new TextField("//input[@id='PersonalInfo_SSNConfirma']"); }
	private TextField tfSSNConfirm2() { return new TextField("//input[@id='PersonalInfo_SSNConfirmb']"); }
	private TextField tfSSNConfirm3() { return new TextField("//input[@id='PersonalInfo_SSNConfirmc']"); }
	private TextField tfBusinessName() { return new TextField("//input[@id='PersonalInfo_BI']"); }
	private TextField tfEin1() { return new TextField("//input[@id='PersonalInfo_EINa']"); }
	private TextField tfEin2() { return new TextField("//input[@id='PersonalInfo_EINb']"); }
	private TextField tfEinConfirm1() { return new TextField("//input[@id='PersonalInfo_EINConfirma']"); }
	private TextField tfEinConfirm2() { return new TextField("//input[@id='PersonalInfo_EINConfirmb']"); }

	private Label lblSSNError() { return new Label("//div[@id='ssnDiv1']/li[@class='errortext']"); }
	private Button btnContinue() { return new Button("//input[@name='continue']"); }
	
	@Override
	public boolean isThisPage() {
		// Identifies the page by the title of progress step 2 containing "Taxpayer Information"; a
		// substring match, not equality.
		return lblStepTitle(2).getText().contains("Taxpayer Information");
	}

	public  boolean isSSNError(){
		// True only when the SSN error item under ssnDiv1 contains this substring.
		return lblSSNError().getText().contains("Enter valid Social Security");
	}

	/**
	 * Clicks the notice radio button only if it is visible and does nothing otherwise. Each call
	 * to rbNotice builds a new widget for the same locator.
	 */
	public void selectNotice(PaymentTestData testData) {
		if (rbNotice(testData.getNotice()).isVisible()) {
			rbNotice(testData.getNotice()).click();
		}
	}

	/**
	 * Fills only the address and contact block, with no name, SSN or EIN, after one pause. It
	 * clicks Continue directly, so an override of submitPayerDetails does not affect this path.
	 */
	public void fillDetails(PaymentTestData testData) {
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

	/**
	 * The tax year is chosen only when its list is visible, so test data without a tax year works
	 * on forms that lack the field.
	 */
	public void fillPersonDetails(PaymentTestData testData) {
		fillPersonName(testData);
		fillSSNDetails(testData);
		if (lbTaxYear().isVisible())
			lbTaxYear().selectByLabel(testData.getTaxYear());
		fillPayerInfo(testData);
		submitPayerDetails();
	}

	public void fillPersonDetailsShortSSN(PaymentTestData testData) {
		fillPersonName(testData);
		fillShortSSNDetails(testData);
		fillPayerInfo(testData);
		submitPayerDetails();
	}

	/**
	 * Protected hook that every fill* flow except fillDetails ends with; subclasses can replace
	 * the final click.
	 */
	protected void submitPayerDetails() {
		btnContinue().click();
	}

	public void fillPersonName(PaymentTestData testData) {
		tfFirstName().setText(testData.getFirstName());
		tfMiddleName().setText(testData.getMiddleName());
		tfLastName().setText(testData.getLastName());
		tfSuffixName().setText(testData.getSuffixName());
	}

	/**
	 * testData is not read; the number comes from getSSN. The same three ranges (0–3, 3–5, 5
	 * onward) go into both the SSN boxes and the confirmation boxes, so the two entries always
	 * match. A pause precedes each box.
	 */
	protected void fillSSNDetails(PaymentTestData testData) {
		String  sSSN = getSSN();
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSN1().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 0, 3));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSN2().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 3, 5));
		Platform.sleep(Log.giAutomationPause1TO);
		// With only a start index, the third part runs from offset 5 to the end of the number.
		tfSSN3().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 5));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSNConfirm1().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 0, 3));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSNConfirm2().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 3, 5));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSNConfirm3().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 5));
	}

	/**
	 * Enters a short SSN (the first two parts only), without the pauses between fields.
	 */
	protected void fillShortSSNDetails(PaymentTestData testData) {
		String  sSSN = getSSN();
		tfSSN1().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 0, 3));
		tfSSN2().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 3, 5));
		tfSSNConfirm1().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 0, 3));
		tfSSNConfirm2().typeKeys(FederalPaymentsHelper.getPartSSN(sSSN, 3, 5));
	}

	/**
	 * The business name comes from the test data, but the EIN comes from getEIN. It is split at
	 * offset 2 into two boxes, and the same split is repeated for the confirmation boxes.
	 */
	protected void fillEIN(PaymentTestData testData) {
		tfBusinessName().setText(testData.getBusinessName());
		String  sEIN = getEIN();
		Platform.sleep(Log.giAutomationPause1TO);
		tfEin1().typeKeys(FederalPaymentsHelper.getPartSSN(sEIN, 0, 2));
		Platform.sleep(Log.giAutomationPause1TO);
		tfEin2().typeKeys(FederalPaymentsHelper.getPartSSN(sEIN, 2));
		Platform.sleep(Log.giAutomationPause1TO);
		tfEinConfirm1().typeKeys(FederalPaymentsHelper.getPartSSN(sEIN, 0, 2));
		Platform.sleep(Log.giAutomationPause1TO);
		tfEinConfirm2().typeKeys(FederalPaymentsHelper.getPartSSN(sEIN, 2));
	}

	/**
	 * Protected so a subclass can supply fixed SSN or EIN values instead of the ones from Utils.
	 */
	protected String getSSN() { return Utils.getSSN(); }
	protected String getEIN() { return Utils.getEIN(); }

	/**
	 * The country is selected first, and the same test-data country later decides which field
	 * receives the state value.
	 */
	protected void fillPayerInfo(PaymentTestData testData) {
		lbCountry().selectByLabel(testData.getCountry());
		tfAddress1().setText(testData.getAddress());
		Platform.sleep(Log.giAutomationPause1TO);
		// The city field is clicked before typeKeys so that it has focus when the keystrokes are
		// sent.
		tfCity().click();
		tfCity().typeKeys(testData.getCity());
		// Only the exact string "United States" uses the state list; any other country puts the
		// state value into the county text field.
		if (testData.getCountry().equals("United States")) {
			lbState().select(testData.getState());
		} else {
			tfCounty().setText(testData.getState());
		}
		tfZipCode().setText(testData.getZip());
		// The three phone parts are joined with no separators; for example "555", "123" and "4567"
		// give "5551234567".
		tfPhoneNumber().setText(testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2());
		// The same confirmation email is typed into both email fields, so the confirmation always
		// matches.
		tfEmail().setText(testData.getConfirmationEmail());
		tfEmailConfirm().setText(testData.getConfirmationEmail());
	}

	@Override
	public void pageVerification(PaymentTestData testData) {

		// All four checks run only for this payment type and class; for any other data the method
		// verifies nothing. Each lookup waits up to the pause-2 timeout for the text to appear.
		if (testData.getPaymentType().equals("Personal") && testData.getPaymentClass().equals("fedCheckText")) {

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_1).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_1 + "' exist?");

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_2).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_2 + "' exist?");

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_3).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_3 + "' exist?");

			Log.altVerify(true,
					lblGetText(CHECK_TEXT_4).exists(Log.giAutomationPause2TO),
					"Is this test '" + CHECK_TEXT_4 + "' exist?");

		}

	}
}
