/*
 * Models the confirm step, where the payer reviews their details before submitting. Its name and
 * address checks read each field from its own labelled row, not from the combined rows the base
 * class reads. The base payer check picks up these overrides automatically. The page is recognised
 * by its review-instructions text and left by clicking Submit.
 */
package opay.applibs.pages.opay.payments;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends BasePageForLocalStatePayments {
	
	protected Button btnSubmit(){
		return new Button("//input[@name='submit']");
	}
	
	protected Label lblStepTitle(){
		return new Label("//span[@class='pcprogresstext']/span");
	}
	
	protected Label lblFirstName(){
		return new Label("//td[contains(text(), 'First Name')]/following-sibling::td");
	}
	
	protected Label lblLastName(){
		return new Label("//td[contains(text(), 'Last Name')]/following-sibling::td");
	}
	
	protected Label lblCity(){
		return new Label("//td[contains(text(), 'Town/City')]/following-sibling::td");
	}
	
	protected Label lblState(){
		return new Label("//td[contains(text(), 'State')]/following-sibling::td");
	}
	
	protected Label lblZip(){
		return new Label("//td[contains(text(), 'Zip Code')]/following-sibling::td");
	}
	
	protected Label lblCountry(){
		return new Label("//td[contains(text(), 'Country')]/following-sibling::td");
	}
	
	/**
	 * Here the fee value sits in a span inside the sibling cell, so the locator goes down to that
	 * span and does not read the whole cell.
	 */
	@Override
	protected Label lblFee(){
		return new Label("//td[contains(text(), ' Fee')]/following-sibling::td//span");
	}
	
	protected Label lblStepDescription(){
		return new Label("//span[@class='bodytext']"
			+ "[contains(text(), 'Please carefully check the information you have provided below')]");
	}
	
	public void submit(){
		btnSubmit().click();
	}
	
	@Override
	public boolean isThisPage(){
		return waitForExistence(lblStepDescription());
	}
	
	/**
	 * Runs the page, payer, amount and product checks in turn, then the Visa logo check. The payer
	 * check uses the field-by-field overrides below.
	 */
	@Override
	public void pageVerification(PaymentTestData paymentData) {
		Log.altVerify(true, isThisPage(), "Is this Confirm Page?");
		Log.altVerify(true, payerInfoVerification(paymentData), "Is payer info correct?");
		Log.altVerify(true, amountInfoVerification(paymentData), "Are amount values correct?");
		Log.altVerify(true, productInfoVerification(paymentData), "Is product info correct?");
		
		verifyVisaImage(paymentData);
	}
	
	/**
	 * First and last name are compared with their own rows. If the first name fails, the last name
	 * is not checked, because && short-circuits.
	 */
	@Override
	protected boolean verifyFullName(PaymentTestData paymentData){
		String firstName = paymentData.getFirstName();
		String lastName = paymentData.getLastName();
		
		if(Log.altVerify(firstName, lblFirstName().getText(), true, "First Name") &&
				Log.altVerify(lastName, lblLastName().getText(), true, "Last Name")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Each part of the address has its own row here. The country is always expected to be "United
	 * States", and the chain stops at the first field that does not match.
	 */
	@Override
	protected boolean verifyAddress(PaymentTestData paymentData){
		String streetAddress = paymentData.getAddress();
		String city = paymentData.getCity();
		String state = paymentData.getState();
		String zip  = paymentData.getZip();
		String country = "United States";

		if(Log.altVerify(streetAddress,  lblAddress().getText(), true, "Street Address") &&
				Log.altVerify(city, lblCity().getText(), true, "Town/City") &&
				Log.altVerify(state, lblState().getText(), true, "State") &&
				Log.altVerify(zip, lblZip().getText(), true, "Zip") &&
				Log.altVerify(country, lblCountry().getText(), true, "Country")){
			return true;
		}else{
			return false;
		}
	}
}
