/*
 * Start page for Arkansas payments. open loads the URL from OpayProperties.ARKANSAS_URL, and
 * isThisPage passes Log.giAutomationNormalTO and the Make A Payment image to waitForExistence.
 */
package opay.applibs.pages.opay;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;

import opay.applibs.common.OpayProperties;
import opay.applibs.pages.Page;

public class ArkansasPaymentsStartPage extends Page {

	/**
	 * Read from OpayProperties when each page object is built.
	 */
	protected final String sStartPage = OpayProperties.ARKANSAS_URL;

	private Image imgMakeAPayment() {
		return new Image("//div/img[@alt='Make A Payment']");
	}
	
	private Label lblArkansas() {
		return new Label("//span[contains(text(), 'Arkansas Department of Finance')]");
	}
	
	public void open() {
		Log.logScriptInfo("Arkansas Payments page opening...");
		Browser.loadURL(sStartPage, Log.giAutomationPause2TO);
		
	}
	
	@Override
    public boolean isThisPage() { return waitForExistence(Log.giAutomationNormalTO, imgMakeAPayment() ); }
}
