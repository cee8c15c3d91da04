/*
 * Fills in and submits the account signup form. createAccount runs fillMandatoryAcctData, which
 * enters country, name, address, state, zip, a three-part phone number, email, password and
 * challenge answer from PaymentTestData. It then runs finishAccountSetUp, which clicks continue
 * and judges the outcome from page text. Every member except isThisPage is static, so the form can
 * be driven without creating an instance.
 */
package opay.applibs.pages.opay;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.ListBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class AccountRegistrationPage extends Page {

	
	private static ListBox lstCountry() 			{ return new ListBox("//select[@name='countryCd']"); }
	
	private static TextField txtFirstName() 			{ return new TextField("//input[@id='firstName']"); }
    private static TextField txtLastName() 			{ return new TextField("//input[@id='lastName']"); }
    private static TextField txtAddress1() 			{ return new TextField("//input[@id='address1']"); }
    private static TextField txtCity() 				{ return new TextField("//input[@id='cityName']"); }
    private static ListBox lstState() 				{ return new ListBox("//select[@name='provinceCd']"); }
    private static TextField txtZipCode() 			{ return new TextField("//input[@id='postalCd']"); }
    
    private static TextField txtPhoneNum1() 			{ return new TextField("//input[@name='phoneNum1']"); }
    private static TextField txtPhoneNum2() 			{ return new TextField("//input[@name='phoneNum2']"); }
    private static TextField txtPhoneNum3() 			{ return new TextField("//input[@name='phoneNum3']"); }
    
    private static TextField txtEmail() 			{ return new TextField("//input[@id='email']"); }
    private static TextField txtEmail2() 			{ return new TextField("//input[@id='email2']"); }
    
    private static TextField txtPassword1() 			{ return new TextField("//input[@id='password1']"); }
    private static TextField txtPassword2() 			{ return new TextField("//input[@id='password2']"); }
    
    private static ListBox lstChallengeQuestion() 	{ return new ListBox("//select[@name='challengeId']"); }
    private static TextField txtChallengeResponse() 	{ return new TextField("//input[@id='challengeResponse']"); }
    
    private static Button btnContinue() 	 		{ return new Button("//input[@name='submitDashSignup']"); }


	/**
	 * There are three outcomes. The check-your-email text means success, the "*Check error(s)
	 * below!" text means the form rejected the data, and anything else is reported as a general
	 * enrollment failure. The two text checks run in that order, each passed
	 * Log.giAutomationPause1TO, so the error paths can go through both checks before reaching
	 * errorHandler.
	 */
	public static void finishAccountSetUp() {
		Log.logScriptInfo("Submit account data");
		 btnContinue().click();
		 
		 if (Browser.textExists(
				"Please check your e-mail to finish setting up your account", Log.giAutomationPause1TO)) {
			 Log.logScriptInfo("Filling MyAccount Data finished. Confirmation letter was sent to TestData Email.");
		 } else if (Browser.textExists("*Check error(s) below!",Log.giAutomationPause1TO) ) {
			Log.errorHandler("Filling MyAccount Data failed - incorrect account data provided."); 
		 } else {
			 Log.errorHandler("MyAccount enrollment failed");
		 }
	}
	
	
	public static void fillMandatoryAcctData(PaymentTestData hmAcctData) {
	     
		Log.logScriptInfo("Mandatory Account data filling...");
	      	
		// Country and state use ListBox.select rather than the selectByLabel used on the Datatel
		// pages, so the test data must hold whatever select matches on.
		lstCountry().select(hmAcctData.getCountry());
		txtFirstName().setText(hmAcctData.getFirstName());
		txtLastName().setText(hmAcctData.getLastName());
		txtAddress1().setText(hmAcctData.getAddress());
		txtCity().setText(hmAcctData.getCity());
		lstState().select(hmAcctData.getState());
		txtZipCode().setText(hmAcctData.getZip());
		
		// The phone is split across three inputs in order: area code 555 with parts 123 and 4567
		// fills phoneNum1, phoneNum2 and phoneNum3.
		txtPhoneNum1().setText(hmAcctData.getPhoneAreaCode());
		txtPhoneNum2().setText(hmAcctData.getPhonePart1());
		txtPhoneNum3().setText(hmAcctData.getPhonePart2());
		txtEmail().setText(hmAcctData.getEmail());
		// Email and password are each typed into two fields, a field and its confirmation, with
		// the same test value in both.
		txtEmail2().setText(hmAcctData.getEmail());

		txtPassword1().setText(hmAcctData.getPassword());
		txtPassword2().setText(hmAcctData.getPassword());
		
		lstChallengeQuestion().select(hmAcctData.getChallengeQuestion());
		txtChallengeResponse().setText(hmAcctData.getChallengeResponse());
	}
	
	
	public static void createAccount(PaymentTestData hmAcctData) {
		
		fillMandatoryAcctData(hmAcctData);
		finishAccountSetUp();
	}
	
	
	@Override
    public boolean isThisPage() { return true; }
	
}
