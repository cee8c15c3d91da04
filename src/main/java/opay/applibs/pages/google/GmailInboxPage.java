/*
 * Static helpers for handling a registration confirmation mail in the Gmail inbox.
 * confirmRegistrationByLetter opens the letter from the customer-service sender, clicks its
 * confirm link and checks for the thank-you text, reporting a miss through Log.errorHandler.
 * deleteFirstConfirmationLetter loads the Gmail start URL, opens the letter and clicks the delete
 * control. Both act on whatever Gmail session the browser already holds.
 */
package opay.applibs.pages.google;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Link;

public class GmailInboxPage   {


	public static String sGmailInboxPage = "https://mail.google.com/mail/#inbox";
 	
	
	
	public static Link lnkConfirmationLetter()
	    			{ return new Link("css=span[email='customerservice@acme.example']"); }
	
	public static Link lnkConfirmRegistration()
	    			{ return new Link("link=Click to confirm registration."); }
	
	/**
	 * Found by a positional XPath under the element with id ':5', not by any label or text.
	 */
	public static Button btnDeleteCurrentLetter()
	    			{ return new Button(".//*[@id=':5']/div[2]/div[1]/div/div[2]/div[3]/div/div"); }
	
	
	
	
	public static void openConfirmationLetter() {
		lnkConfirmationLetter().click();
	}
	
	public static void confirmMyAccountSetUp() {
		
		lnkConfirmRegistration().click();
		Browser.getAllWindowNames();
		
		if (Browser.textExists("Thank you for completing the My Account set-up process.", Log.giAutomationPause1TO)) {
			Log.logScriptInfo("Opay MyAccount registration confirmed");
		} else {
			Log.errorHandler("Opay MyAccount registration failed to confirm");
		}
			
	}
	
	public static void deleteConfirmationLetter() {
		
		btnDeleteCurrentLetter().click();
		
	}
	
	public static void confirmRegistrationByLetter() {
		openConfirmationLetter();
		confirmMyAccountSetUp();
	}
	
	public static void deleteFirstConfirmationLetter() {
		
		Browser.loadURL(GmailSignInPage.sGmailSignInPage, Log.giAutomationShortTO);
		openConfirmationLetter();
		deleteConfirmationLetter();
		
	}
	
}
