/*
 * Represents the CS admin landing page. open clicks the Administrator Tool tab image, then
 * verifies the page by waiting for the welcome-heading span and recording the result through
 * Log.altVerify.
 */
package opay.applibs.pages.datatel.csadmin;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;

import opay.applibs.pages.Page;

public class MainPage extends Page {

	protected Label  lblPageTitle()   { return new Label ("//span[@class='mainhed']" +
			"[contains(text(), \"Welcome to Acme.example's Administrator Tool!\")]");		
	}

	
	protected Image  imgAdministratorToolTab()  {  return new Image ("//img[contains(@src, 'images/admin_tag.gif')]");
	}
	
	/**
	 * Brackets the click with a script-info line before it and a banner after it in the log.
	 */
	public void openAdministratorToolTab() {
		Log.logScriptInfo("CSAdmin Administrator Tool tab opening...");
		imgAdministratorToolTab().click();
		Log.logBanner("CSAdmin Administrator Tool tab");
	}
	
	public void open() {
		openAdministratorToolTab();
		pageVerification();
	}
	
	@Override
    public boolean isThisPage() { return waitForExistence( 
			lblPageTitle() );
	}
	
	public void pageVerification() {
		
		Log.altVerify(true, isThisPage(), "Is CsAdmin Main Page opened?");
		
	}
}
