package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ReviewSubmitPage extends opay.applibs.pages.opay.federal_payments.ReviewSubmitPage {
	// WIDGETS
	private Label lblTitle() {
		return new Label("//*[@class='progressBar']");
	}		
	
	protected Label lblFirstName() {
		return new Label("//li[@id='firstName']");		
	}
	
	protected Label lblMiddleName() {
		return new Label("//li[@id='middleName']");		
	}
	
	protected Label lblLastName() {
		return new Label("//li[@id='lastName']");		
	}
	
	protected Label lblSuffixName() {
		return new Label("//li[@id='suffix']");		
	}
	
	@Override
	protected Label lblAddress() {
		return new Label("//li[@id='streetAd1']");		
	}
	
	protected Label lblCity() {
		return new Label("//li[@id='city']");		
	}
	
	protected Label lblState() {
		return new Label("//li[@id='state']");		
	}
	
	protected Label lblZip() {
		return new Label("//li[@id='zip']");		
	}
	
	protected Label lblCountry() {
		return new Label("//li[@id='country']");		
	}

	@Override
	protected Label lblPhone() {
		return new Label("//li[@id='phone']");		
	}
	
	protected Label lblEmail() {
		return new Label("//li[@id='email']");		
	}
	
	protected Label lblPaymentAmount() {
		return new Label("//li[@id='pmtAmt']");		
	}
	
	protected Label lblConvFee() {
		return new Label("//li[@id='convFee']");		
	}
	
	protected Label lblTotalPayment() {
		return new Label("//li[@id='totalPmt']");		
	}
	
	@Override
	protected Label lblCardType() {
		return new Label("//li[@id='cardType']");				
	}
	
	//VERIFIERS
	@Override
	public boolean isThisPage() {
		// Identifies this step by the progress bar reading exactly "80%", between taxpayer info at
		// "70%" and the receipt at "100%".
		return lblTitle().getText().equals("80%");
	}
	
	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Review and Submit Payment Page?");
		payerInfoVerification(testData);
		amountInfoVerification(testData);
		productInfoVerification(testData);
	}
	
	@Override
	protected void productInfoVerification(PaymentTestData testData) {
		Log.altVerify(testData.getCCTypeDesc(), lblCardType().getText().trim(), true, "Card Type");		
	}
	
	@Override
	protected void amountInfoVerification(PaymentTestData testData) {
		// The amount uses getFormattedFederalAmount, and the total uses
		// getFormatterFederalTotalPayment, as on the accept-terms page.
		Log.altVerify(testData.getFormattedFederalAmount(), lblPaymentAmount().getText(), true, "Payment Amount");
		Log.altVerify(testData.getFormattedServiceFee(), lblConvFee().getText(), true, "Service Fee");
		Log.altVerify(testData.getFormatterFederalTotalPayment(), lblTotalPayment().getText(), true, "Total Payment");		
	}

	@Override
	protected void payerInfoVerification(PaymentTestData testData) {
		String phone;
		// The phone format matches the receipt page: "(AAA) PPP - NNNN" for the United States, the
		// bare parts joined otherwise. The taxpayer page types the parts joined for every country.
		if (testData.getCountry().equals("United States"))
			phone = "(" + testData.getPhoneAreaCode() + ") " + testData.getPhonePart1() + " - " + testData.getPhonePart2();
		else
			phone = testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2();
		// Unlike the receipt, the name parts and the city, state, zip and country are each checked
		// in their own li element.
		Log.altVerify(testData.getFirstName(), lblFirstName().getText(), true, "First Name");
		Log.altVerify(testData.getMiddleName(), lblMiddleName().getText(), true, "Middle Name");
		Log.altVerify(testData.getLastName(), lblLastName().getText(), true, "Last Name");
		Log.altVerify(testData.getSuffixName(), lblSuffixName().getText(), true, "Suffix Name");
		Log.altVerify(testData.getAddress(), lblAddress().getText(), true, "Street Address");
		Log.altVerify(testData.getCity(), lblCity().getText(), true, "City");
		Log.altVerify(testData.getState(), lblState().getText(), true, "State");
		Log.altVerify(testData.getZip(), lblZip().getText(), true, "Zip");
		Log.altVerify(testData.getCountry(), lblCountry().getText(), true, "Country");
		Log.altVerify(phone, lblPhone().getText(), true, "Phone");
		Log.altVerify(testData.getConfirmationEmail(), lblEmail().getText(), true, "Email");
	}
	
	@Override
	public void submit() {
		// bSubmit comes from the parent page; this override only clicks it.
		bSubmit().click();
	}

}
