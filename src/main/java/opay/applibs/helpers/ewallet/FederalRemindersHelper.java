/*
 * Drives the federal payment reminder screens for tests: removing all scheduled reminders, adding
 * one one-time reminder, checking it, and editing it with new data. Each public method starts with
 * openDashboard and the scheduled reminders tab, then reaches the reminder main page, so the calls
 * need no fixed order. Private steps act on the page the previous one reached and check the next
 * through Log.altVerify. A reminder has no details or confirm pages, so accepting the terms leads
 * straight to the success page.
 */
package opay.applibs.helpers.ewallet;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.ewallet.reminders_service.RemovingConfirmationPage;
import opay.applibs.pages.opay.ewallet.reminders_service.RemovingPage;
import opay.applibs.pages.opay.ewallet.reminders_service.ScheduledRemindersPage;
import opay.applibs.pages.opay.ewallet.reminders_service.federal.AcceptTermsPage;
import opay.applibs.pages.opay.ewallet.reminders_service.federal.MainPage;
import opay.applibs.pages.opay.ewallet.reminders_service.federal.SchedulePage;
import opay.applibs.pages.opay.ewallet.reminders_service.federal.SelectServicePage;
import opay.applibs.pages.opay.ewallet.reminders_service.federal.SuccessPage;
import opay.applibs.pages.opay.widgets.EWalletTabPanel;

/**
 * Static-only; it extends FederalEWalletHelper to use openDashboard.
 */
public class FederalRemindersHelper extends FederalEWalletHelper {

    /**
     * Page objects are built once at class load and shared by all methods. The removal and
     * reminders-tab pages come from the common reminders_service package, the rest from its
     * federal subpackage.
     */
    private static ScheduledRemindersPage scheduledRemindersPage = new ScheduledRemindersPage();
    private static RemovingPage removingPage = new RemovingPage();
    private static RemovingConfirmationPage removingConfirmationPage = new RemovingConfirmationPage();
    private static MainPage mainPage = new MainPage();
    private static SelectServicePage selectServicePage = new SelectServicePage();
    private static SchedulePage schedulePage = new SchedulePage();
    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static SuccessPage successPage = new SuccessPage();

    /* ~~~Misc methods~~~ */
    public static void deleteScheduledReminders() {
        // Cleanup: when any reminders are listed, it selects them all, removes them and confirms,
        // then expects the main page to list none. There is no result page step, unlike the
        // autopay removal. Otherwise it only logs.
        openDashboard();
        openScheduledRemindersPage();

        if (scheduledRemindersPage.hasScheduledReminders()) {
            Log.logBanner("There is some scheduled reminders. Start to remove them.");

            openMainPage();
            openScheduledRemovingPage();
            removingPage.selectAllReminders();
            removingPage.removeSelected();
            Log.altVerify(true, removingConfirmationPage.isThisPage(), "Check that opened scheduled reminders removing confirmation page.");
            removingConfirmationPage.confirm();
            Log.altVerify(true, !mainPage.hasScheduledReminders(), "Are all scheduled reminders removed?");

        } else {
            Log.logScriptInfo("No scheduled reminders to delete.");
        }
    }

    private static void openScheduledRemovingPage() {
        mainPage.openRemovingPage();
        Log.altVerify(true, removingPage.isThisPage(), "Check that opened scheduled payments removing page.");
    }
    
    private static void openScheduledRemindersPage() {
        // Opened through the e-wallet tab panel; every caller runs openDashboard just before this.
        EWalletTabPanel.openScheduledRemindersPage();
        Log.altVerify(true, scheduledRemindersPage.isThisPage(), "Check that opened e-wallet scheduled payments page.");
    }

    private static void openMainPage() {
        scheduledRemindersPage.openReminderServiceMainPage();
        Log.altVerify(true, mainPage.isThisPage(), "Check that opened reminders main page.");
    }

    /** ADDITION **/
    public static void addPaymentReminder(PaymentTestData testData) {
        // Adds one reminder. The add action on the main page leads to service selection, then to
        // the schedule, terms and success pages, and finally back to the list.
        Log.logBanner("Add scheduled payment reminder.");

        openDashboard();
        openScheduledRemindersPage();
        openMainPage();

        mainPage.addNewReminder();
        Log.altVerify(true, selectServicePage.isThisPage(), "Is this select service page?");

        choosePaymentForReminder(testData);

        schedulePaymentReminder(testData);

        acceptTerms(testData);

        returnToRemindersList();
    }

    private static void choosePaymentForReminder(PaymentTestData testData) {
        selectServicePage.fillPaymentDetails(testData);
        Log.logBanner("Schedule payments reminders page verification");
        schedulePage.pageVerification(testData);
    }

    private static void schedulePaymentReminder(PaymentTestData testData) {
        // Fills the one-time reminder details; editReminder reuses this call with the second data
        // set.
        schedulePage.fillOneTimeReminderDetails(testData);
        schedulePage.confirm();

        Log.logBanner("Accept terms page verification");

        acceptTermsPage.pageVerification(testData);
    }

    private static void acceptTerms(PaymentTestData testData) {
        acceptTermsPage.accept();

        Log.logBanner("Success page verification");
        successPage.pageVerification(testData);
    }

    private static void returnToRemindersList() {
        // Reached after both adding and editing; the page is checked with the removingPage object.
        successPage.goToRemindersList();
        Log.altVerify(true, removingPage.isThisPage(), "Is this scheduled payments page?");
    }

    /* ~~~Reminder adding testing~~~ */
    public static void checkReminderExistance(PaymentTestData testData) {
        // Expects reminders on the tab and exactly one on the main page, then checks the main page
        // entry itself against the test data; there is no separate view page.
        openDashboard();
        openScheduledRemindersPage();
        Log.altVerify(true, scheduledRemindersPage.hasScheduledReminders(), "Is there any scheduled reminders?");

        openMainPage();

        Log.altVerify(true, mainPage.isOnlyOneReminder(), "Is there only one scheduled reminder?");

        mainPage.pageVerification(testData);
    }

    /** EDITING **/
    public static void editPaymentReminder(PaymentTestData firstReminderTestData, PaymentTestData secondReminderTestData) {
        // Replaces the reminder at index 1. The form is checked to hold the first data and
        // refilled with the second, and the terms and success pages are checked with the second
        // data.
        Log.logBanner("Edit scheduled payment reminder.");

        openDashboard();
        openScheduledRemindersPage();
        Log.altVerify(true,  scheduledRemindersPage.hasScheduledReminders(), "Is there any scheduled reminders?");

        openMainPage();
        editReminder(firstReminderTestData, secondReminderTestData);

        acceptTerms(secondReminderTestData);

        returnToRemindersList();
    }

    private static void editReminder(PaymentTestData firstReminderTestData, PaymentTestData secondReminderTestData) {
        // Index 1 is edited. Unlike checkReminderExistance, this flow does not first check that
        // only one reminder exists.
        mainPage.editReminder(1);
        Log.logBanner("Schedule reminder page verification.");
        schedulePage.verifyFilledForm(firstReminderTestData);
        schedulePage.fillOneTimeReminderDetails(secondReminderTestData);
        schedulePage.confirm();

        Log.logBanner("Accept terms page verification");
        acceptTermsPage.pageVerification(secondReminderTestData);
    }

}
