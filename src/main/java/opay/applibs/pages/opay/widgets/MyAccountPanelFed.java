/*
 * Reads the welcome title and opens the login page or the dashboard from the Federal Payments
 * account panel, logging before each click.
 */
package opay.applibs.pages.opay.widgets;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Label;
import core.webwidgets.Link;

public class MyAccountPanelFed {

	private static Link lnkLogin(){
		return new Link("//a[@title='Log In']");
	}
	
	private static Button btnDashboard(){
		return new Button("id=accountDashboard");
	}
	
	private static Label lblAccountWelcomeMessage(){
		return new Label("//td[@class='ma_panel_title']");
	}

	public static String getAccountWelcomeMessage(){
		return lblAccountWelcomeMessage().getText();
	}

	public static void openLoginPage(){
		Log.logScriptInfo("Federal Payments login page opening...");
		lnkLogin().click();
	}
	
	public static void openDashboard(){
		Log.logScriptInfo("Federal Payments dashboard opening...");
		btnDashboard().click();
	}
	
}
