/*
 * Static scenario steps that drive the e-wallet reminder pages of a browser-based payment app, one
 * reminder action per call. Each step acts on a page object and then checks with Log.altVerify
 * that the expected next page is shown. A later step relies on the page that the step before it
 * left open. Deleting, checking and editing all start from openEWalletPage, which comes from
 * EWalletHelper. Adding starts from the account panel instead. One set of page objects, created
 * once, is shared by every scenario.
 */
package opay.applibs.helpers.ewallet;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.ewallet.reminders_service.AcceptTermsPage;
import opay.applibs.pages.opay.ewallet.reminders_service.MainPage;
import opay.applibs.pages.opay.ewallet.reminders_service.RemovingConfirmationPage;
import opay.applibs.pages.opay.ewallet.reminders_service.RemovingPage;
import opay.applibs.pages.opay.ewallet.reminders_service.SchedulePage;
import opay.applibs.pages.opay.ewallet.reminders_service.ScheduledRemindersPage;
import opay.applibs.pages.opay.ewallet.reminders_service.SelectPaymentTypePage;
import opay.applibs.pages.opay.ewallet.reminders_service.SelectServicePage;
import opay.applibs.pages.opay.ewallet.reminders_service.SuccessPage;
import opay.applibs.pages.opay.widgets.EWalletTabPanel;
import opay.applibs.pages.opay.widgets.MyAccountPanel;

/**
 * This class collects all reminder scenarios.
 *
 */
public class RemindersHelper extends EWalletHelper {

    /**
     * These static page objects are built once when the class loads and reused by every call, so
     * all scenarios act on the same instances.
     */
    private static ScheduledRemindersPage scheduledRemindersPage = new ScheduledRemindersPage();
    private static RemovingPage removingPage = new RemovingPage();
    private static RemovingConfirmationPage removingConfirmationPage = new RemovingConfirmationPage();
    private static MainPage mainPage = new MainPage();
    private static SelectPaymentTypePage selectPaymentTypePage = new SelectPaymentTypePage();
    private static SelectServicePage selectServicePage = new SelectServicePage();
    private static SchedulePage schedulePage = new SchedulePage();
    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static SuccessPage successPage = new SuccessPage();

    /**
     * 	Check whether there is at least one reminder scheduled in the current player's account.
     * 	If so remove all of them.
     */
    public static void deleteScheduledReminders() {
        openEWalletPage();
        // Scheduled reminders page
        openScheduledRemindersPage();

        // There is some scheduled reminders
        if (scheduledRemindersPage.hasScheduledReminders()) {
            // Removal goes through the reminders main page rather than the scheduled list, because
            // only the main page offers the removing page.
            Log.logBanner("There is some scheduled reminders. Start to remove them.");
            // Reminders main page
            openMainPage();
            // Removing scheduled reminders
            openScheduledRemovingPage();
            // Selecting all before removing means every listed reminder is removed, not just
            // chosen ones.
            removingPage.selectAllReminders();
            removingPage.removeSelected();
            // The confirmation page is checked before confirm is called, so a missing confirmation
            // step shows up as a failed check rather than a click on the wrong page.
            Log.altVerify(true, removingConfirmationPage.isThisPage(),
                    "Check that opened scheduled reminders removing confirmation page.");
            // Removing scheduled reminders confirmation
            removingConfirmationPage.confirm();
            // After confirming, the result is read from mainPage, so confirming is expected to
            // return to the reminders main page. The check passes only when hasScheduledReminders
            // there is false.
            Log.altVerify(true, !mainPage.hasScheduledReminders(), "Are all scheduled reminders removed?");
        } else {
            // With no reminders listed, nothing is opened or removed and the method returns
            // without a failing check, so it can run as setup on any account.
            Log.logScriptInfo("No scheduled reminders to delete.");
        }
    }

    /**
     * 	Open scheduled removing page.
     */
    private static void openScheduledRemovingPage() {
        // Only valid while the reminders main page is shown, as openMainPage leaves it.
        mainPage.openRemovingPage();
        Log.altVerify(true, removingPage.isThisPage(), "Check that opened scheduled payments removing page.");
    }

    /**
     * 	Open scheduled reminders page.
     */
    private static void openScheduledRemindersPage() {
        EWalletTabPanel.openScheduledRemindersPage();
        Log.altVerify(true, scheduledRemindersPage.isThisPage(), "Check that opened e-wallet scheduled payments page.");
    }

    /**
     * 	Open reminders main page.
     */
    private static void openMainPage() {
        // Needs the scheduled reminders page to be open first, since the main page is reached from
        // it.
        scheduledRemindersPage.openReminderServiceMainPage();
        Log.altVerify(true, mainPage.isThisPage(), "Check that opened reminders main page.");
    }

    /**
     * 	Add scheduled payment reminder scenario.
     */
    public static void addPaymentReminder(PaymentTestData testData) {
        Log.logBanner("Add scheduled payment reminder.");

        // Open scheduled reminders page
        openScheduledReminders();
        // Start to add reminder
        openAddLocalPaymentReminderPage();
        // The order is fixed: each step verifies the page that the following step acts on.
        choosePaymentForReminder(testData);
        schedulePaymentReminder(testData);
        // Passing true matches the one-time details that schedulePaymentReminder fills; the edit
        // scenario passes false because it fills repeating details.
        acceptTerms(testData, true);
        returnToRemindersList();
    }

    /**
     * 	Open page with scheduled reminders only.
     */
    private static void openScheduledReminders() {
        // The account panel link is expected to land on the payment type selection, which is what
        // gets verified here.
        MyAccountPanel.openScheduledReminders();
        // Select Payment Type page
        Log.altVerify(true, selectPaymentTypePage.isThisPage(), "Check that opened scheduled reminders page.");
    }

    /**
     * 	Open add local payment reminder page.
     */
    private static void openAddLocalPaymentReminderPage() {
        selectPaymentTypePage.openLocalPayments();
        // Select Service page
        Log.altVerify(true, selectServicePage.isThisPage(), "Check that opened select payment type page.");
    }

    /**
     * 	Choosing of payment for reminder.
     */
    private static void choosePaymentForReminder(PaymentTestData testData) {
        selectServicePage.fillPaymentDetails(testData);
        Log.logBanner("Schedule payments reminders page verification");
        // Schedule page
        schedulePage.pageVerification(testData);
    }

    /**
     * 	Payment reminder scheduling.
     */
    private static void schedulePaymentReminder(PaymentTestData testData) {
        // Fills the one-time reminder form from testData and confirms it, which moves on to the
        // terms page verified below.
        schedulePage.fillOneTimeReminderDetails(testData);
        schedulePage.confirm();
        Log.logBanner("Accept terms page verification");
        acceptTermsPage.pageVerification(testData);
    }

    /**
     * 	Accept terms of conditions.
     */
    private static void acceptTerms(PaymentTestData testData, boolean bIsOneTime) {
        // The success page is verified against the same test data, with bIsOneTime choosing
        // one-time or repeating expectations.
        acceptTermsPage.accept();
        Log.logBanner("Success page verification");
        successPage.pageVerification(testData, bIsOneTime);
    }

    /**
     * 	Return back to reminders list.
     */
    private static void returnToRemindersList() {
        successPage.goToRemindersList();
        // Leaving the success page is checked with removingPage.isThisPage.
        Log.altVerify(true, removingPage.isThisPage(), "Is this scheduled payments page?");
    }

    /**
     * 	Check that reminders exist ones in the list for appropriate method.
     */
    public static void checkReminderExistance(PaymentTestData testData, boolean bIsOneTime) {
        openEWalletPage();
        openScheduledRemindersPage();
        // Fails the check, but goes on, when the account has no reminders.
        Log.altVerify(true, scheduledRemindersPage.hasScheduledReminders(), "Is there any scheduled reminders?");
        openMainPage();
        // The scenario expects exactly one reminder, so any leftover from earlier runs fails this
        // check; deleteScheduledReminders can clear them first.
        Log.altVerify(true, mainPage.isOnlyOneReminder(), "Is there only one scheduled reminder?");
        // Compares the listed reminder with testData, using bIsOneTime to choose the one-time or
        // repeating layout.
        mainPage.pageVerification(testData, bIsOneTime);
    }

    /**
     * 	Edit payment reminder scenario.
     */
    public static void editPaymentReminder(PaymentTestData firstReminderTestData,
            PaymentTestData secondReminderTestData) {
        Log.logBanner("Edit scheduled payment reminder.");
        openEWalletPage();
        openScheduledRemindersPage();
        Log.altVerify(true, scheduledRemindersPage.hasScheduledReminders(), "Is there any scheduled reminders?");
        openMainPage();
        // Editing reuses the terms and return steps of the add scenario, with the second data set
        // as the expected values.
        editReminder(firstReminderTestData, secondReminderTestData);
        acceptTerms(secondReminderTestData, false);
        returnToRemindersList();
    }

    /**
     * 	Edit reminder method.
     */
    private static void editReminder(PaymentTestData firstReminderTestData, PaymentTestData secondReminderTestData) {
        // Always edits the reminder at index 1, whatever else is listed, so the first data set
        // must describe that reminder.
        mainPage.editReminder(1);
        Log.logBanner("Schedule reminder page verification.");
        // The form is checked against the existing reminder's data before it is overwritten with
        // the second data set, so the edit also proves the saved values were loaded.
        schedulePage.verifyFilledForm(firstReminderTestData);
        schedulePage.fillRepeatingReminderDetails(secondReminderTestData);
        schedulePage.confirm();
        Log.logBanner("Accept terms page verification");
        acceptTermsPage.pageVerification(secondReminderTestData);
    }
}
