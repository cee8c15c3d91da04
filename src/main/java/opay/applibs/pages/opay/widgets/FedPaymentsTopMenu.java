/*
 * Opens Federal Payments pages from the top menu inside the div with id imcontainer10. Head items
 * are image links matched by alt text, and submenu items are links matched by text. Each open
 * method waits for the element, records the check, logs, and then clicks.
 */
package opay.applibs.pages.opay.widgets;

import core.libs.Log;
import core.webwidgets.Link;

public class FedPaymentsTopMenu {

	private static Link lnkHome(){
		return new Link("//div[@id='imcontainer10']//a/img[@alt='Home']");
	}
	
	public static void openHomePage(){
		Log.logScriptInfo("Federal Payments home page opening...");
		lnkHome().click();
	}
	
	
	private static Link lnkItemSubMenu(String sItem) {
		// sItem is placed between single quotes in the XPath, so it must not contain an
		// apostrophe.
		return new Link("//div[@id='imcontainer10']//a[contains(text(),'"+sItem+"')]");
	}

	private static Link lnkItemHeadMenu(String sItem) {
		return new Link("//div[@id='imcontainer10']//a/img[@alt='"+sItem+"']");
	}

	public static void openPageHeadMenu(String sItem){
		// The result of waiting up to Log.giAutomationWaitTO is passed to altVerify as the actual
		// value, compared with the expected true. A new Link is then built for the click.
		Log.altVerify(true, lnkItemHeadMenu(sItem).waitForExistence(Log.giAutomationWaitTO), sItem + " Element is present");
		Log.logScriptInfo(sItem + " page opening...");
		lnkItemHeadMenu(sItem).click();
	}

	public static void openPageSubMenu(String sItem){
		Log.altVerify(true, lnkItemSubMenu(sItem).waitForExistence(Log.giAutomationWaitTO), sItem + " Element is present");
		Log.logScriptInfo(sItem + " page opening...");
		lnkItemSubMenu(sItem).click();
	}

}
