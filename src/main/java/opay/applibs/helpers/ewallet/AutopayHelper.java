/*
 * Drives the local autopay screens of the e-wallet for tests, as a chain of page-object steps:
 * removing every scheduled payment, creating one, checking it, and adding a second payment to it.
 * Each public method first opens the e-wallet home and its scheduled payments tab, so it does not
 * depend on where an earlier call left the browser. The private steps each act on the page the
 * previous step reached and then check the next page through Log.altVerify with expected value
 * true. Date strings chosen on the schedule page are returned so later checks can compare against
 * them.
 */
package opay.applibs.helpers.ewallet;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.ewallet.autopay_service.AcceptTermsPage;
import opay.applibs.pages.opay.ewallet.autopay_service.ConfirmPage;
import opay.applibs.pages.opay.ewallet.autopay_service.DetailsPage;
import opay.applibs.pages.opay.ewallet.autopay_service.MainPage;
import opay.applibs.pages.opay.ewallet.autopay_service.RemovingConfirmationPage;
import opay.applibs.pages.opay.ewallet.autopay_service.RemovingPage;
import opay.applibs.pages.opay.ewallet.autopay_service.RemovingResultPage;
import opay.applibs.pages.opay.ewallet.autopay_service.SchedulePage;
import opay.applibs.pages.opay.ewallet.autopay_service.ScheduledPaymentsPage;
import opay.applibs.pages.opay.ewallet.autopay_service.SelectServicePage;
import opay.applibs.pages.opay.ewallet.autopay_service.SelectTypePage;
import opay.applibs.pages.opay.ewallet.autopay_service.SuccessPage;
import opay.applibs.pages.opay.ewallet.autopay_service.ViewPage;
import opay.applibs.pages.opay.widgets.EWalletTabPanel;
import opay.applibs.pages.opay.widgets.MyAccountPanel;

/**
 * All members are static; the class extends EWalletHelper to call its protected openEWalletPage
 * step.
 */
public class AutopayHelper extends EWalletHelper {

    /**
     * Page objects are created once when the class loads and are shared by every static method, so
     * the creation, checking and removal flows all reuse the same instances across calls.
     */
    private static MainPage mainPage = new MainPage();
    private static ScheduledPaymentsPage scheduledPaymentsPage = new ScheduledPaymentsPage();
    private static RemovingPage removingPage = new RemovingPage();
    private static RemovingConfirmationPage removingConfirmationPage = new RemovingConfirmationPage();
    private static RemovingResultPage removingResultPage = new RemovingResultPage();

    private static SelectTypePage selectTypePage = new SelectTypePage();
    private static SelectServicePage selectServicePage = new SelectServicePage();
    private static SuccessPage successPage = new SuccessPage();
    private static ConfirmPage confirmPage = new ConfirmPage();
    private static DetailsPage detailsPage = new DetailsPage();
    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static SchedulePage schedulePage = new SchedulePage();
    private static ViewPage viewPage = new ViewPage();

    /* ~~~ Misc methods ~~~ */
    private static void openScheduledPaymentsPage() {
        // Every caller runs openEWalletPage just before this, so the e-wallet tab panel is present
        // when the tab is switched.
        EWalletTabPanel.openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.isThisPage(), "Check that opened e-wallet scheduled payments page.");
    }

    private static void openMainPage() {
        // Expects the scheduled payments tab to be showing, as openScheduledPaymentsPage leaves
        // it.
        scheduledPaymentsPage.openAutoPayMainPage();
        Log.altVerify(true, mainPage.isThisPage(), "Check that opened autopay main page.");
    }

    /**
     * Cleanup step: when the tab reports any scheduled payments, it selects all of them on the
     * removing page and passes the confirmation and result pages. When there are none it only
     * logs.
     */
    public static void deleteScheduledPayments() {
        openEWalletPage();
        openScheduledPaymentsPage();

        if (scheduledPaymentsPage.hasScheduledPayments()) {
            Log.logBanner("There is some scheduled payments. Start to remove them.");

            openMainPage();
            openScheduledRemovingPage();
            removingPage.selectAllPayments();
            removingPage.removeSelected();
            Log.altVerify(true, removingConfirmationPage.isThisPage(), "Check that opened scheduled payments removing confirmation page.");
            removingConfirmationPage.confirm();
            Log.altVerify(true, removingResultPage.isThisPage(), "Check that opened scheduled payments removing result page.");
            removingResultPage.done();
            // After done(), the main page is expected to list no payments.
            Log.altVerify(true, !mainPage.hasScheduledPayments(), "All scheduled payments removed.");

        } else {
            Log.logScriptInfo("No scheduled payments to delete.");
        }
    }

    private static void openScheduledRemovingPage() {
        mainPage.openScheduledPaymentsRemovingPage();
        Log.altVerify(true, removingPage.isThisPage(), "Check that opened scheduled payments removing page.");
    }

    private static void openScheduledPayments() {
        // Starts from the account panel rather than the e-wallet tab, and lands on the type
        // selection page that begins creation.
        MyAccountPanel.openScheduledPayments();
        Log.altVerify(true, selectTypePage.isThisPage(), "Check that opened scheduled payments page.");
    }

    private static void openAddLocalPaymentPage() {
        selectTypePage.openLocalPayments();
        Log.altVerify(true, selectServicePage.isThisPage(), "Check that opened select payment type page.");
    }

    /* ~~~ Scheduled payment creation ~~~ */
    public static String addScheduledLocalPayment(PaymentTestData testData) {
        // Creates one scheduled local payment through the select service, schedule, accept terms,
        // details, confirm and success pages, in that order, since each step confirms onto the
        // next page. Returns the date chosen one month ahead; callers pass it to
        // checkScheduledLocalPayment and as the first date to addPaymentToExistingAutopay.
        Log.logBanner("Add scheduled local payment.");

        openScheduledPayments();
        openAddLocalPaymentPage();

        choosePayment(testData);

        // This date string is checked on the accept terms page inside schedulePayment and on the
        // confirm page inside fillDetails.
        String sDateString = schedulePayment(testData);

        acceptTerms(testData);

        fillDetails(testData, sDateString);

        confirmPayment(testData);

        returnToPaymentsList();

        return sDateString;
    }

    private static void returnToPaymentsList() {
        // Used after both creation and modification; the page reached is checked with the
        // removingPage object.
        successPage.goToPaymentsList();
        Log.altVerify(true, removingPage.isThisPage(), "Is this scheduled payments page?");
    }

    private static void confirmPayment(PaymentTestData testData) {
        confirmPage.confirm();

        Log.logBanner("Success page verification");
        successPage.pageVerification(testData);
    }

    private static void fillDetails(PaymentTestData testData, String sDateString) {
        detailsPage.fillDetails(testData);
        detailsPage.confirmDetails();

        Log.logBanner("Confirm Page verification");
        confirmPage.pageVerification(testData, sDateString);
    }

    private static void acceptTerms(PaymentTestData testData) {
        acceptTermsPage.accept();

        Log.logBanner("Details page verification");
        // Passes false here, while the add-to-existing flow passes true for the same check.
        detailsPage.pageVerification(testData, false);
    }

    private static String schedulePayment(PaymentTestData testData) {
        // A month shift of 1 schedules the first payment one month ahead. The second payment in
        // addPaymentToExistingAutopay uses 2, so the two payments get different dates.
        String sDateString = addScheduledPayment(testData, 1);

        // Only the first-payment path turns off the reminder and fills the payment option; the
        // modification flow calls confirmPayment straight after addScheduledPayment.
        schedulePage.enableReminder(false);
        schedulePage.fillPaymentOption(testData);
        schedulePage.confirmPayment();

        Log.logBanner("Accept terms page verification");
        acceptTermsPage.pageVerification(testData, sDateString);

        return sDateString;
    }

    private static String addScheduledPayment(PaymentTestData testData, int iMonthsShift) {
        // The date is picked before the payment details are filled, and its string is returned to
        // the caller for later page checks.
        String sDateString = schedulePage.chooseDateInFuture(iMonthsShift);
        schedulePage.fillPaymentDetails(testData);
        schedulePage.confirmPaymentDetails();
        return sDateString;
    }

    private static void choosePayment(PaymentTestData testData) {
        // Confirming the service selection leads to the schedule page, which is checked against
        // the same test data.
        selectServicePage.fillPaymentData(testData);
        selectServicePage.confirm();

        Log.logBanner("Schedule future payments page verification");
        schedulePage.pageVerification(testData);
    }

    /* ~~~ Scheduled payment checking ~~~ */
    public static void checkScheduledLocalPayment(PaymentTestData testData, String sDateString) {
        // Checks a single created payment. The tab must report payments and the main page must
        // list exactly one; that payment is then opened and the view page is compared with the
        // test data and the date from addScheduledLocalPayment.
        openEWalletPage();
        openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.hasScheduledPayments(), "Is there any scheduled payments?");

        openMainPage();
        Log.altVerify(true, mainPage.isOnlyOnePayment(), "Is there only one scheduled payment?");

        // Index 1 is opened after the check above expects exactly one payment in the list.
        mainPage.viewPayment(1);
        Log.logBanner("View payment page verification.");
        viewPage.pageVerification(testData, sDateString);
    }

    /* ~~~ Scheduled payment modification ~~~ */
    public static String addPaymentToExistingAutopay(PaymentTestData firstPaymentData, PaymentTestData secondPaymentTestData, String sFirstDateString) {
        // Adds a second payment to the existing autopay. It edits the entry at index 1, schedules
        // the second data two months ahead, and checks the terms, details and confirm pages
        // against both data sets and both dates. Returns the second date for the two-payment
        // overload of checkScheduledLocalPayment.
        Log.logBanner("Edit scheduled local payment. Add additional payment.");

        openEWalletPage();
        openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.hasScheduledPayments(), "Is there any scheduled payments?");

        openMainPage();
        editPayment(firstPaymentData);
        String sDateString = addScheduledPayment(secondPaymentTestData, 2);

        // Only confirms here; the reminder and payment option are not touched, unlike in
        // schedulePayment.
        schedulePage.confirmPayment();

        Log.logBanner("Accept terms page verification");
        acceptTermsPage.pageVerification(firstPaymentData, secondPaymentTestData, sFirstDateString, sDateString);
        acceptTermsPage.accept();

        Log.logBanner("Details page verification");
        // Passes true, where the creation flow passes false.
        detailsPage.pageVerification(firstPaymentData, true);
        detailsPage.confirmDetails();

        Log.logBanner("Confirm Page verification");
        confirmPage.pageVerification(firstPaymentData, secondPaymentTestData, sFirstDateString, sDateString);
        confirmPage.confirm();

        Log.logBanner("Success page verification");
        // The success page is checked against the first payment's data only.
        successPage.pageVerification(firstPaymentData);

        returnToPaymentsList();

        return sDateString;
    }

    private static void editPayment(PaymentTestData testData) {
        mainPage.editPayment(1);
        Log.logBanner("Edit payment page verification.");
        schedulePage.pageVerification(testData);
    }

    /**
     * Runs the same checks as the one-payment overload, but compares the view page with both data
     * sets and both dates returned by the creation and modification flows.
     */
    public static void checkScheduledLocalPayment(PaymentTestData firstPaymentTestData, PaymentTestData secondPaymentTestData, String sFirstDateString, String sSecondDateString) {
        openEWalletPage();
        openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.hasScheduledPayments(), "Is there any scheduled payments?");

        openMainPage();
        Log.altVerify(true, mainPage.isOnlyOnePayment(), "Is there only one scheduled payment?");

        mainPage.viewPayment(1);
        Log.logBanner("View payment page verification.");
        viewPage.pageVerification(firstPaymentTestData, secondPaymentTestData, sFirstDateString, sSecondDateString);
    }

}
