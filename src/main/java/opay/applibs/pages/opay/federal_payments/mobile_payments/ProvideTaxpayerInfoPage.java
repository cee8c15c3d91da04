package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.libs.Log;
import core.libs.Platform;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.ListBox;
import core.webwidgets.RadioButton;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.helpers.payments.MobileFederalPaymentsHelper;

public class ProvideTaxpayerInfoPage extends opay.applibs.pages.opay.federal_payments.ProvideTaxpayerInfoPage {
	
	// WIDGETS
	private Label lblTitle() {
		return new Label("//*[@class='progressBar']");
	}

	private RadioButton rbNotice(String sValue) {
		// The notice value becomes part of the element id: "yes" gives //input[@id='notice_yes'].
		return new RadioButton("//input[@id='notice_"+ sValue +"']");
	}
	
	private TextField tfFirstName() {
		return new TextField("//input[@name='firstName']");
	}
	
	private TextField tfMiddleName() {
		return new TextField("//input[@name='middleName']");
	}
	
	private TextField tfLastName() {
		return new TextField("//input[@name='lastName']");
	}
	
	private TextField tfSuffixName() {
		return new TextField("//input[@name='suffix']");
	}
	
	private TextField tfAddress1() {
		return new TextField("//input[@name='address1']");
	}
	
	private TextField tfCity() {
		return new TextField("//input[@name='cityName']");
	}
	
	private ListBox lbState() {
		return new ListBox("//select[@name='provinceCd']");
	}
	
	private TextField tfCounty() {
		return new TextField("//input[@name='countyCd']");
	}
	
	private ListBox lbCountry() {
		return new ListBox("//select[@name='countryCd']");
	}
	
	private TextField tfZipCode() {
		return new TextField("//input[@name='postalCd']");
	}
	
	private TextField tfPhoneNumber() {
		return new TextField("//input[@name='phoneNum']");
	}
	
	private TextField tfEmail() {
		return new TextField("//input[@name='email']");
	}
	
	private TextField tfEmailConfirm() {
		return new TextField("//input[@name='email2']");
	}

	private TextField tfSSN1() {
		return new TextField("//input[@id='PersonalInfo_SSNa']");
	}
	
	private TextField tfSSN2() {
		return new TextField("//input[@id='PersonalInfo_SSNb']");
	}
	
	private TextField tfSSN3() {
		return new TextField("//input[@id='PersonalInfo_SSNc']");
	}
	
	private TextField tfSSNConfirm1() {
		return new TextField("//input[@id='PersonalInfo_SSNConfirma']");
	}
	
	private TextField tfSSNConfirm2() {
		return new TextField("//input[@id='PersonalInfo_SSNConfirmb']");
	}
	
	private TextField tfSSNConfirm3() {
		return new TextField("//input[@id='PersonalInfo_SSNConfirmc']");
	}
	
	private TextField tfBusinessName() {
		return new TextField("//input[@id='PersonalInfo_BI']");
	}
	
	private TextField tfEin1() {
		return new TextField("//input[@id='PersonalInfo_EINa']");
	}
	
	private TextField tfEin2() {
		return new TextField("//input[@id='PersonalInfo_EINb']");
	}
	
	private TextField tfEinConfirm1() {
		return new TextField("//input[@id='PersonalInfo_EINConfirma']");
	}
	
	private TextField tfEinConfirm2() {
		return new TextField("//input[@id='PersonalInfo_EINConfirmb']");
	}
	
	private Button btnContinue() {
		return new Button("//input[@name='continue']");
	}
	
	@Override
	public boolean isThisPage() {
		// Identifies this step by the progress bar reading exactly "70%".
		return lblTitle().getText().equals("70%");
	}
	
	@Override
	public void selectNotice(PaymentTestData testData) {
		// The notice radio is clicked only when it is shown; otherwise the method does nothing.
		if (rbNotice(testData.getNotice()).isVisible())
			rbNotice(testData.getNotice()).click();
	}
	
	@Override
	public void fillDetails(PaymentTestData testData) {
		// A single pause comes before the payer info is filled. Unlike the person and business
		// variants, no name or tax id is entered here.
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
	protected void fillSSNDetails(PaymentTestData testData) {
		// getSSN is inherited. getPartSSN is called with bounds (0,3), (3,5) and (5) to fill the
		// three SSN boxes, and the same three calls feed the confirm boxes. A pause precedes each
		// typeKeys.
		String ssn = getSSN();
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSN1().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ssn, 0, 3));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSN2().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ssn, 3, 5));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSN3().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ssn, 5));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSNConfirm1().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ssn, 0, 3));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSNConfirm2().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ssn, 3, 5));
		Platform.sleep(Log.giAutomationPause1TO);
		tfSSNConfirm3().typeKeys(MobileFederalPaymentsHelper.getPartSSN(ssn, 5));
	}
	
	@Override
	protected void fillEIN(PaymentTestData testData) {
		tfBusinessName().setText(testData.getBusinessName());
		// getEIN is inherited. It is split with getPartSSN at offsets (0,2) and (2) into two
		// boxes, and the same split is repeated for the confirm boxes.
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
		// The country is selected before the other fields. The state value goes into the state
		// list only when the test-data country is exactly "United States"; otherwise it is typed
		// into the countyCd text field.
		lbCountry().selectByLabel(testData.getCountry());
		tfAddress1().setText(testData.getAddress());
		Platform.sleep(Log.giAutomationPause1TO);
		// The city field is clicked first and then filled with typeKeys, not setText.
		tfCity().click();
		tfCity().typeKeys(testData.getCity());
		if (testData.getCountry().equals("United States"))
			lbState().select(testData.getState());
		else
			tfCounty().setText(testData.getState());
		tfZipCode().setText(testData.getZip());
		// The phone is the three parts joined with no separators: "555" + "123" + "4567" gives
		// "5551234567".
		tfPhoneNumber().setText(testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2());
		// Both email fields receive the same confirmation email.
		tfEmail().setText(testData.getConfirmationEmail());
		tfEmailConfirm().setText(testData.getConfirmationEmail());		
	}

}
