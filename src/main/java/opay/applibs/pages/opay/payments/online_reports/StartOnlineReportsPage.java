/*
 * Entry point for online reports. open loads the configured URL, fillAuthorization enters the user
 * name and password from test data and submits, and isThisPage waits for the banner and login
 * images. LogIn only clicks Continue and does not fill credentials.
 */
package opay.applibs.pages.opay.payments.online_reports;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Image;
import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.Page;

public class StartOnlineReportsPage extends Page {

	/**
	 * The base URL is read once from OpayProperties when the page object is created.
	 */
	protected final String sStartOnlineReportsPage = OpayProperties.ONLINE_REPORTS_URL;
	
	protected Button btnContinue() {return new Button("//input[@value='Continue']");}	
	protected Image imgOnlineReportsImage() {return new Image("//img[contains(@src, 'images/banner.jpg')]");}	
	protected Image imgLogInImage() {return new Image("//img[contains(@src, 'images/hed_or_login.gif')]");}	
	
	protected TextField tfUserName() {return new TextField("//input[@name='username']");}
	protected TextField tfPassword() {return new TextField("//input[@name='password']");}
	
	public void open(){
		Log.logScriptInfo("Online Reports page opening...");
		// The page is loaded with the shared automation pause timeout from Log.
		Browser.loadURL(sStartOnlineReportsPage, Log.giAutomationPause1TO);
	}
	
	public void fillAuthorization(PaymentTestData testData){
		tfUserName().setText(testData.getOnlineReportsUserName());
		tfPassword().setText(testData.getOnlineReportsPassword());		
		// Continue is clicked last so that both credentials are entered before submitting.
		btnContinue().click();		
	}
	
	public void LogIn(){
		btnContinue().click();
	}

	@Override
	public boolean isThisPage() {
		// Both the banner image and the login-heading image must be present.
		return waitForExistence(new WebWidget[]{imgOnlineReportsImage(), imgLogInImage()});
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		Log.altVerify(true, isThisPage(), "Is this Online Reports Page?"); 
	}

	
}
