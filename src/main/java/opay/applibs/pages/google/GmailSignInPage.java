/*
 * Static sign-in helpers for Gmail: open loads the sign-in URL, and signIn fills email and
 * password from PaymentTestData, unchecks the stay-signed-in box and submits. Locators here use
 * name= form instead of XPath.
 */
package opay.applibs.pages.google;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.CheckBox;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class GmailSignInPage {


	public static String sGmailSignInPage = "https://gmail.com/";
 	
	public static TextField txtEmail()
	    			{ return new TextField("name=Email"); }
	
	public static TextField txtEmailPassword()
	    			{ return new TextField("name=Passwd"); }
	
	public static Button btnSignInSubmit()
	    			{ return new Button("name=signIn"); }
	
	public static CheckBox chkStaySignedIn()
	    			{ return new CheckBox("name=PersistentCookie"); }
	
		
	/**
	 * Uses the same getEmail value that AccountRegistrationPage registers, which is the inbox
	 * GmailInboxPage then reads for the confirmation letter.
	 */
	public static void signIn(PaymentTestData hmAcctData) {
		
		Log.logScriptInfo("Sign In gmail...");
		txtEmail().setText(hmAcctData.getEmail());
		txtEmailPassword().setText(hmAcctData.getEmailPassowrd());
		
		chkStaySignedIn().uncheck();
		
		btnSignInSubmit().click();
	}
		
	public static void open() {
		Log.logScriptInfo("Gmail Sign In Page opening...");
		Browser.loadURL(sGmailSignInPage, Log.giAutomationPause1TO);
	}
	
	public static boolean isThisPage() {
		return true;
	}

	

}
