/*
 * Entry page of the reminders service: it is recognised by its Manage Reminders image and header
 * text, and openReminderServiceMainPage clicks that image to reach the list page.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.StaticText;

public class ScheduledRemindersPage extends RemindersServicePage {

	private static StaticText stHeader() {
		return new StaticText("//div[@class='headertext']");
	}
	
	private Image imgManageScheduledReminders() {
		return new Image("//img[@alt='Manage Reminders']");
	}
	
	private StaticText stScheduledReminders() {
		return new StaticText("//div[@class='box']/div[3]/div");
	}

	public void openReminderServiceMainPage() {
		Log.logScriptInfo("Reminder Service main page opening...");
		
		imgManageScheduledReminders().click();
	}
	
	public boolean hasScheduledReminders() {
		final String NO_SCHEDULED_REMINDERS_MESSAGE = "No Payment Reminders are currently scheduled.";
		
		// Returns true when the status block is absent, or when it is present without the
		// empty-list notice.
		return !waitForExistence(stScheduledReminders()) || !stScheduledReminders().getText().contains(NO_SCHEDULED_REMINDERS_MESSAGE);
	}
	
	@Override
	public boolean isThisPage() {
		// Overrides the inherited check entirely, so neither the header image nor a step title is
		// read.
		final String PAGE_HEADER = "My Payment Reminders";
		
		return imgManageScheduledReminders().waitForExistence(Log.giAutomationPause1TO) && stHeader().getText().equals(PAGE_HEADER);
	}
	
}
