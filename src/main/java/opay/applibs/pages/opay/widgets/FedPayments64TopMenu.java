/*
 * Logs the step, then clicks the link inside the list item with id home, under the div with id
 * menu.
 */
package opay.applibs.pages.opay.widgets;

import core.libs.Log;
import core.webwidgets.Link;

public class FedPayments64TopMenu {

	private static Link lnkHome(){
		return new Link("//div[@id='menu']//li[@id='home']/a");
	}
	
	public static void openHomePage(){
		Log.logScriptInfo("Federal Payments home page opening...");
		lnkHome().click();
	}
	
}
