/*
 * Payment-category chooser: openLocalPayments follows the Local Payment link, and isThisPage
 * requires the Payment Reminders header plus the four category links instead of a step title.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.libs.Log;
import core.webwidgets.Link;

public class SelectPaymentTypePage extends RemindersServicePage {
	
	private Link lnkStatePayments() {
		return new Link("//a[contains(text(),'State Payment')]");
	}
	
	private Link lnkLocalPayments() {
		return new Link("//a[contains(text(),'Local Payment')]");
	}
	
	private Link lnkEducationPayments() {
		return new Link("//a[contains(text(),'Education Payment')]");
	}
	
	private Link lnkFederalPayments() {
		return new Link("//a[contains(text(),'Federal Payment')]");
	}
	
	public void openLocalPayments() {
		Log.logScriptInfo("Add Scheduled Local Payments page opening...");
		
		lnkLocalPayments().click();
	}

	@Override
	public boolean isThisPage() {
		// Calls isThisRemindersServicePage directly, so no step title label is read on this page.
		return isThisRemindersServicePage() && waitForExistence(lnkStatePayments(), lnkLocalPayments(), lnkEducationPayments(), lnkFederalPayments()); 
	}
	
}
