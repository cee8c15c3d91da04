/*
 * Drives the My Account panel: it signs in with test-data credentials, reads the name and welcome
 * labels, and opens linked pages from its images. Locator methods build a new widget on each call.
 * Action methods use them in page order, for example filling email and password before clicking
 * submit.
 */
package opay.applibs.pages.opay.widgets;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.TextField;

import opay.applibs.common.testdata.PaymentTestData;

public class MyAccountPanel {

	/* Web Elements - Locators */
	private static TextField txtAccountEmailAddress(){
		// [last()] takes the last input with id search in document order, for pages that contain
		// more than one such input.
		return new TextField("(//input[@id='search'])[last()]");
	}
	
	private static TextField txtAccountPassword(){
		return new TextField("(//input[@id='loginPassword'])[last()]");
	}
	
	private static Button btnAccountSubmit(){
		return new Button("//input[@name='submitLogin']");
	}
	
	private static Button btnAccountDashSubmit(){
		return new Button("//input[@name='submitDashLogin']");
	}
	
	private static Label lblAccountFirstnameLastname(){
		// The [2] applies per parent. It selects a ma_panel_text div that is the second such div
		// among its siblings, not the second one in the whole page.
		return new Label("//div[@class='ma_panel_text'][2]");
	}
	
	private static Label lblAccountWelcome(){
		return new Label("//div[@class='ma_panel_text'][3]");
	}
	
	private static Image imgSignUp(){
		return new Image("//img[@name='submitDashSignup']");
	}

	private static Image imgEWallet(){
		return new Image("//img[@name='ewalletHome']");
	}

	private static Image imgScheduledPayments(){
		return new Image("//img[@name='schedPmt']");
	}

	private static Image imgScheduledReminders(){
		return new Image("//img[@name='schedRemind']");
	}

	private static Image imgItemPanel(String sItem){
		// sItem goes inside single quotes in the XPath, so it must not contain an apostrophe.
		return new Image("//img[@alt='"+sItem+"']");
	}

	/* Web Elements - Actions */
	public static String getAccountFirstnameLastname(){
		return lblAccountFirstnameLastname().getText();
	}

	public static String getAccountWelcomeMessage(){
		return lblAccountWelcome().getText();
	}
	
	/**
	 * Fills email and password from testData, then submits with the submitLogin button. signInDash
	 * does the same steps but clicks submitDashLogin.
	 */
	public static void signIn(PaymentTestData testData){
		txtAccountEmailAddress().setText(testData.getMyAcctUserName());
		txtAccountPassword().setText(testData.getMyAcctPassword());
		btnAccountSubmit().click();
	}
	
	/**
	 * Clicks submitLogin without filling the fields, so whatever is already typed gets sent.
	 */
	public static void clickSubmit(){
		btnAccountSubmit().click();
	}
	
	public static void signInDash(PaymentTestData testData){
		txtAccountEmailAddress().setText(testData.getMyAcctUserName());
		txtAccountPassword().setText(testData.getMyAcctPassword());
		btnAccountDashSubmit().click();
	}
	
	public static void openSignUpPage(){
		Log.logScriptInfo("Sign Up page opening...");
		imgSignUp().click();
	}

	public static void openEwalletHome(){
		Log.logScriptInfo("E-Wallet home opening...");
		imgEWallet().click();
	}
	
	public static void openItemAccountPanel(String sItem){
		// Waits up to Log.giAutomationNormalTO, not the WaitTO used by FedPaymentsTopMenu, and
		// records the result before logging and clicking.
		Log.altVerify(true, imgItemPanel(sItem).waitForExistence(Log.giAutomationNormalTO), sItem + " Element is present");
		Log.logScriptInfo(sItem + " opening...");
		imgItemPanel(sItem).click();
	}

	public static void openScheduledPayments(){
		Log.logScriptInfo("Scheduled payments page opening...");
		imgScheduledPayments().click();
	}

	public static void openScheduledReminders(){
		Log.logScriptInfo("Scheduled reminders page opening...");
		imgScheduledReminders().click();
	}

}
