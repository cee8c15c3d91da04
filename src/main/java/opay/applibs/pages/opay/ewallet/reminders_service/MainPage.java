/*
 * Page object for the reminders list: it reads the first reminder row's payment type and date,
 * counts Edit links, and opens the edit or delete flows.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Link;
import core.webwidgets.StaticText;

import opay.applibs.common.Utils;
import opay.applibs.common.testdata.PaymentTestData;

public class MainPage extends RemindersServicePage {
	
	private Button btnDelete() {
		return new Button("//input[@name='delete']");
	}
	
	/**
	 * XPath indexes are 1-based over all Edit links in document order.
	 */
	private Link lnkEditReminder(int iReminder) {
		return new Link("xpath=(//a[contains(text(),'Edit')])[" + iReminder + "]");
	}
	
	protected StaticText stNoScheduledReminders() {
		return new StaticText("//div[contains(text(), 'Payment Type')]/ancestor::table[2]/following-sibling::table[2]/tbody/tr/td[3]/span");
	}

	public void openRemovingPage() {
		Log.logScriptInfo("Scheduled reminders removing page opening...");

		btnDelete().click();
	}

	/**
	 * Reads the cell where the first reminder's payment type would sit; an empty list shows the
	 * notice there instead, so finding the notice text means no reminders.
	 */
	public boolean hasScheduledReminders() {
		final String NO_SCHEDULED_REMINDERS_MESSAGE = "You have no scheduled Payment Reminders at this time.";
		return !stNoScheduledReminders().getText().contains(NO_SCHEDULED_REMINDERS_MESSAGE);
	}
	
	public boolean isOnlyOneReminder() {
		return waitForExistence(lnkEditReminder(1)) && !waitForExistence(lnkEditReminder(2));
	}

	/**
	 * Each reminder takes two sibling tables after the header table, so reminder n maps to table
	 * 2n: reminder 1 reads table[2], reminder 3 reads table[6].
	 */
	protected StaticText lblPaymentType(int iReminderNumber) {
		return new StaticText("//div[contains(text(), 'Payment Type')]/ancestor::table[2]/following-sibling::table[" + iReminderNumber * 2 + "]/tbody/tr/td[3]/span");
	}
	
	protected StaticText lblReminderDate(int iReminderNumber) {
		return new StaticText("//div[contains(text(), 'Payment Type')]/ancestor::table[2]/following-sibling::table[" + iReminderNumber * 2 + "]/tbody/tr/td[6]/span");
	}

	public void editReminder(int iReminderNumber) {
		lnkEditReminder(iReminderNumber).click();
	}
	
	/**
	 * Only the first row is checked; the type label is trimmed before comparison but the date text
	 * is not.
	 */
	public void pageVerification(PaymentTestData testData, boolean bIsOneTime) {
		String sPaymentType = testData.getPaymentEntity() + " - " + testData.getPaymentType();
		String sPaymentDate = Utils.formatDate(testData, (bIsOneTime) ? "%s %s, %s" : "%s%s day of %s");
		Log.altVerify(sPaymentType, lblPaymentType(1).getText().trim(), true, "Is payment type right?");
		Log.altVerify(sPaymentDate, lblReminderDate(1).getText(), true, "Is reminder date right?");
	}

}
