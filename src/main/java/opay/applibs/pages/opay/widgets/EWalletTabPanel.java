/*
 * Opens the E-Wallet tab pages by clicking links matched by their visible text. Each open method
 * logs a message before its click. Each private method returns a new Link on every call, and no
 * Link is kept in a field, so the class holds no state between actions.
 */
package opay.applibs.pages.opay.widgets;

import core.libs.Log;
import core.webwidgets.Link;

public class EWalletTabPanel {

	private static Link lnkMyProfile(){
		// contains(text(), ...) is a substring match, so any link whose text merely includes the
		// phrase also matches.
		return new Link("//a[contains(text(),'My Profile')]");
	}

	private static Link lnkScheduledPayments(){
		return new Link("//a[contains(text(),'Scheduled Payments')]");
	}

	private static Link lnkScheduledReminders(){
		// The reminders page is found by the text 'My Reminders', not by a label that follows the
		// method name.
		return new Link("//a[contains(text(),'My Reminders')]");
	}

	private static Link lnkPaymentHistory(){
		return new Link("//a[contains(text(),'Payment History')]");
	}

	private static Link lnkEWalletHome(){
		return new Link("//a[contains(text(),'E-Wallet')]");
	}

	private static Link lnkMyBills(){
		return new Link("//a[contains(text(),'My Bills')]");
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

	public static void openMyBillsPage(){
		Log.logScriptInfo("E-Wallet my bills opening...");
		lnkMyBills().click();
	}

	public static void openScheduledRemindersPage(){
		Log.logScriptInfo("E-Wallet scheduled reminders opening...");
		lnkScheduledReminders().click();
	}

}
