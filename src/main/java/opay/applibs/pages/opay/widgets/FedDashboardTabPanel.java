/*
 * Opens pages of the federal dashboard's tabs by clicking links matched by their text, with a log
 * line before each click. It uses the same locators as EWalletTabPanel except that there is no My
 * Bills link. Its log messages also read "E-Wallet".
 */
package opay.applibs.pages.opay.widgets;

import core.libs.Log;
import core.webwidgets.Link;

public class FedDashboardTabPanel {

	private static Link lnkMyProfile(){
		return new Link("//a[contains(text(),'My Profile')]");
	}

	private static Link lnkScheduledPayments(){
		return new Link("//a[contains(text(),'Scheduled Payments')]");
	}

	private static Link lnkScheduledReminders(){
		// The link is matched by the text 'My Reminders', which differs from the method name.
		return new Link("//a[contains(text(),'My Reminders')]");
	}

	private static Link lnkPaymentHistory(){
		return new Link("//a[contains(text(),'Payment History')]");
	}

	private static Link lnkEWalletHome(){
		return new Link("//a[contains(text(),'E-Wallet')]");
	}
	
	public static void openMyProfilePage(){
		Log.logScriptInfo("E-Wallet profile opening...");
		lnkMyProfile().click();
	}
	public static void openScheduledPaymentsPage(){
		Log.logScriptInfo("E-Wallet scheduled payments opening...");
		lnkScheduledPayments().click();
	}
	public static void openPaymentHistoryPage(){
		Log.logScriptInfo("E-Wallet payment history opening...");
		lnkPaymentHistory().click();
	}
	public static void openEWalletHomePage(){
		Log.logScriptInfo("E-Wallet home opening...");
		lnkEWalletHome().click();
	}

	public static void openScheduledRemindersPage(){
		Log.logScriptInfo("E-Wallet scheduled reminders opening...");
		lnkScheduledReminders().click();
	}
	
}
