/*
 * Main portal page built on BasePageForLocalStatePayments. open loads OpayProperties.BASE_URL, and
 * each openXxxPayments method clicks the matching top-level menu link. pageVerification records
 * isThisPage, which returns true without any check, then hands the test data to the inherited
 * verifyVisaImage.
 */
package opay.applibs.pages.opay;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Link;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.BasePageForLocalStatePayments;

public class MainPage extends BasePageForLocalStatePayments {

	
	private Link lnkLocalPayments() 	{ return new Link("//a[contains(text(),'LOCAL PAYMENTS')]"); }
	private Link lnkFederalIRSPayments() { return new Link("//a[contains(text(),'FEDERAL IRS PAYMENTS')]"); }
	private Button btnFederalIRSPayments() { return new Button("//input[@name='leave']"); }
	private Link lnkStatePayments() 		{ return new Link("//a[contains(text(),'STATE PAYMENTS')]"); }
	private Link lnkEducationPayments() 		{ return new Link("//a[contains(text(),'EDUCATION PAYMENTS')]"); }
		
	public void open() {
		Log.logScriptInfo("Main page opening...");
		Browser.loadURL(OpayProperties.BASE_URL, Log.giAutomationPause1TO);
		
	}
	
	public void openLocalPayments() {
		Log.logScriptInfo("Local Payments page opening...");
		lnkLocalPayments().click();
		
		
	}
	
	/**
	 * After the menu link, the input named leave is clicked as a second step; the other menu
	 * routes need only one click.
	 */
	public void openFederalIRSPayments() {
		Log.logScriptInfo("Federal IRS Payments page opening...");
		lnkFederalIRSPayments().click();
		btnFederalIRSPayments().click();
		
	}
	
	public void openStatePayments() {
		Log.logScriptInfo("State Payments page opening...");
		lnkStatePayments().click();
		
		
	}
	public void openEducationPayments() {
		Log.logScriptInfo("Education Payments page opening...");
		lnkEducationPayments().click();
		
		
	}
	
	@Override 
	public boolean isThisPage() { return true; }
	
	@Override
	public void pageVerification(PaymentTestData testData) { 
		Log.altVerify(true, isThisPage(), "Is this Main Page?");
		verifyVisaImage(testData);
	}

}
