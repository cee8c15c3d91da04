package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ReceiptPage  extends opay.applibs.pages.opay.federal_payments.ReceiptPage{
	
	// WIDGETS
	private Label lblTitle() {
		return new Label("//*[@class='progressBar']");
	}

	@Override
	protected Label lblName() {
		// Every value locator here follows this pattern: find the label cell by contained text,
		// then take its sibling value cell.
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Name')]/following-sibling::td[@class='col3_out bodytext']");		
	}

	@Override
	protected Label lblAddress() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Address')]/following-sibling::td[@class='col3_out bodytext']");		
	}
	
	@Override
	protected Label lblAddressLine2() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Address')]/../following-sibling::tr[1]/td[@class='col3_out bodytext']");				
	}
	
	@Override
	protected Label lblAddressLine3() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Address')]/../following-sibling::tr[2]/td[@class='col3_out bodytext']");						
	}
	
	@Override
	protected Label lblPhone() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Phone Number')]/following-sibling::td[@class='col3_out bodytext']");				
	}
	
	protected Label lblPaymentAmount() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Payment Amount')]/following-sibling::td[@class='col3_out bodytext']");						
	}
	
	protected Label lblConvFee() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Service Fee')]/following-sibling::td[@class='col3_out bodytext']");						
	}
	
	protected Label lblTotalPayment() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Total Payment')]/following-sibling::td[@class='col3_out bodytext']");						
	}
	
	@Override
	protected Label lblCardType() {
		return new Label("//td[@class='col2_out formfieldtext'][contains(text(), 'Card Type')]/following-sibling::td[@class='col3_out bodytext']");									
	}
	
	//VERIFIERS
	@Override
	public boolean isThisPage() {
		// The receipt is identified by the progress bar reading exactly "100%".
		return lblTitle().getText().equals("100%");
	}
	
	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Receipt Payment Page?");
		payerInfoVerification(testData);
		amountInfoVerification(testData);
		productInfoVerification(testData);
	}
	
	@Override
	protected void productInfoVerification(PaymentTestData testData) {
		// The card type text is trimmed before it is compared with getCCTypeDesc.
		Log.altVerify(testData.getCCTypeDesc(), lblCardType().getText().trim(), true, "");		
	}
	
	@Override
	protected void amountInfoVerification(PaymentTestData testData) {
		// The payment amount is compared with getFormattedAmount, while the review page uses
		// getFormattedFederalAmount for the same field.
		Log.altVerify(testData.getFormattedAmount(), lblPaymentAmount().getText(), true, "Payment Amount");
		Log.altVerify(testData.getFormattedServiceFee(), lblConvFee().getText(), true, "Service Fee");
		Log.altVerify(testData.getFormatterFederalTotalPayment(), lblTotalPayment().getText(), true, "Total Payment");		
	}

	@Override
	protected void payerInfoVerification(PaymentTestData testData) {
		// The expected name joins first, middle, last and suffix with single spaces: "A", "B",
		// "C", "D" gives "A B C D". An empty part still leaves its surrounding spaces.
		String name = testData.getFirstName() + " " + testData.getMiddleName() + " " + testData.getLastName() + " " + testData.getSuffixName();
		String country = testData.getCountry();
		String addressLine2 = testData.getCity() + ", " + testData.getState() + " " + testData.getZip();
		String addressLine3 = country;
		String phone;
		// A United States phone is expected as "(AAA) PPP - NNNN", with spaces around the dash.
		// Any other country expects the three parts run together.
		if (country.equals("United States"))
			phone = "(" + testData.getPhoneAreaCode() + ") " + testData.getPhonePart1() + " - " + testData.getPhonePart2();
		else
			phone = testData.getPhoneAreaCode() + testData.getPhonePart1() + testData.getPhonePart2();
		Log.altVerify(name, lblName().getText(), true, "Name");
		Log.altVerify(testData.getAddress(), lblAddress().getText(), true, "Street Address");
		Log.altVerify(addressLine2, lblAddressLine2().getText(), true, "Street Address Line 2");
		Log.altVerify(addressLine3, lblAddressLine3().getText(), true, "Street Address Line 3");
		Log.altVerify(phone, lblPhone().getText(), true, "Phone");
	}

}
