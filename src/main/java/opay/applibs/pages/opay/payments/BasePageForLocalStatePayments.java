/*
 * Holds the locators and checks shared by the local and state payment pages. Every label is a
 * fresh Label built from an XPath each time it is called, so subclasses change where a value is
 * read just by overriding the locator method. The verification methods build the expected strings
 * from PaymentTestData and compare them with the label text through Log.altVerify. Each returns
 * true only when every chained check passes. Subclasses call these checks from their own
 * pageVerification.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public abstract class BasePageForLocalStatePayments extends Page{

	protected Label lblCounty(){
		return new Label("//span[@class='pay_agencytext']");
	}
	
	protected Label lblPayType(){
		return new Label("//span[@class='pay_paymenttext']");
	}
	
	protected Label lblPayType2(){
		return new Label("//td[contains(text(), 'Payment Type')]/following-sibling::td");
	}
	
	protected Label lblAmount(){
		return new Label("//td[contains(text(), 'Payment Amount')]/following-sibling::td");
	}
	
	/**
	 * The leading space in ' Fee' matches captions such as "Service Fee" but not a cell whose text
	 * begins with "Fee".
	 */
	protected Label lblFee(){
		return new Label("//td[contains(text(), ' Fee')]/following-sibling::td");
	}
	
	protected Label lblTotal(){
		return new Label("//td[contains(text(), 'Total Payment')]/following-sibling::td");
	}
	
	protected Label lblName(){
		return new Label("//td[contains(text(), 'Name')]/following-sibling::td");
	}
	
	protected Label lblAddress(){
		return new Label("//td[contains(text(), 'Address')]/following-sibling::td");
	}
	
	/**
	 * The address is split over rows. This takes the third cell of the row right after the Address
	 * row, and lblAddressLine3 does the same for the row two below it.
	 */
	protected Label lblAddressLine2(){
		return new Label("//td[contains(text(), 'Address')]/ancestor::tr/following-sibling::tr[1]/td[3]");
	}
	
	protected Label lblAddressLine3(){
		return new Label("//td[contains(text(), 'Address')]/ancestor::tr/following-sibling::tr[2]/td[3]");
	}
	
	protected Label lblPhone(){
		return new Label("//td[contains(text(), 'Phone Number')]/following-sibling::td");
	}
	
	protected Label lblTicketNumber(){
		return new Label("//td[contains(text(), 'Ticket Number (1-5 digits)')]/following-sibling::td");
	}
	
	protected Label lblTaxYear(){
		return new Label("//td[contains(text(), 'Tax Year (yyyy)')]/following-sibling::td");
	}
	
	protected Image imgVisaImage(){
		return new Image("//img[contains(@src, 'images/visa.gif')]");
	}
	
	protected boolean productInfoVerification(PaymentTestData paymentData){
		String county = paymentData.getPaymentEntity();
		String type = paymentData.getPaymentType();
		String accountType = paymentData.getAccountType();
		// The pay-type banner passes if it contains either the payment type or the account type,
		// so either value in the test data is enough.
		boolean bCompareType = lblPayType().getText().contains(type) || lblPayType().getText().contains(accountType);
		// Control characters in the agency text are turned into whitespace first, so a line break
		// inside the county name does not stop the contains match.
		String countyFromUi = Utils.replaceAllControlCharactersOnWhitespace(lblCounty().getText());
        
		// && short-circuits: if the county check fails, the type check is never run or logged. The
		// result is true only if both pass.
		if(Log.altVerify(true, countyFromUi.contains(county), county) &&
				Log.altVerify(true, bCompareType, type)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Checks the type, amount, fee and total in that order against the formatted values from the
	 * test data. The first failure stops the chain, so the later rows are not logged.
	 */
	protected boolean amountInfoVerification(PaymentTestData paymentData){
		String type = paymentData.getPaymentType();
		String accountType = paymentData.getAccountType();
		boolean bCompareType2 = lblPayType2().getText().contains(type) || lblPayType2().getText().contains(accountType);
		
		if(Log.altVerify(true, bCompareType2, type) && 
				Log.altVerify(paymentData.getFormattedAmount(), lblAmount().getText(), true, "Amount") &&
				Log.altVerify(paymentData.getFormattedConversionFee(), lblFee().getText(), true, "Service Fee") &&
				Log.altVerify(paymentData.getFormatterTotalPayment(), lblTotal().getText(), true, "Total")){
			return true;
		}else{
			return false;
		}
	}
	
	protected boolean payerInfoVerification(PaymentTestData paymentData){
		// Area code "555" with parts "123" and "4567" gives "(555) 123 - 4567". The spaces around
		// the dash have to match the page.
		String phone = "(" + paymentData.getPhoneAreaCode() + ") " + paymentData.getPhonePart1() + " - "
				+ paymentData.getPhonePart2();
		
		// verifyFullName and verifyAddress are overridable, so this chain runs whatever versions
		// the subclass provides.
		if(verifyFullName(paymentData) && verifyAddress(paymentData) &&
				Log.altVerify(phone, lblPhone().getText(), true, "Phone")){
			return true;
		}else{
			return false;
		}
	}
	
	protected boolean verifyFullName(PaymentTestData paymentData){
		String name = paymentData.getFirstName() + " " + paymentData.getLastName();
		
		return Log.altVerify(name, lblName().getText(), true, "Name");
	}
	
	/**
	 * Compares three rows: the street, then "city, state zip" (for example "Springfield, IL
	 * 62701"), then the fixed country "United States".
	 */
	protected boolean verifyAddress(PaymentTestData paymentData){
		String streetAddress = paymentData.getAddress();
		String city = paymentData.getCity();
		String state = paymentData.getState();
		String zip  = paymentData.getZip();
		String country = "United States";
		
		String addressLine2 = city + ", " + state + " " + zip;
		String addressLine3 = country;

		if(Log.altVerify(streetAddress,  lblAddress().getText(), true, "Street Address") &&
				Log.altVerify(addressLine2, lblAddressLine2().getText(), true, "Street Address Line 2") &&
				Log.altVerify(addressLine3, lblAddressLine3().getText(), true, "Street Address Line 3")){
			return true;
		}else{
			return false;
		}
	}
	
	protected void verifyVisaImage(PaymentTestData paymentData){
		// The match is exact and case-sensitive on "visa". Any other category skips the logo
		// check, and a null category would throw NullPointerException.
		if(paymentData.getCategory().equals("visa")){
			Log.altVerify(true, waitForExistence(imgVisaImage()), "Is Visa logo present?");
		}
	}
}
