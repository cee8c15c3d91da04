/*
 * Drives the federal autopay screens for tests. It follows the same shape as the local flow but is
 * entered from the federal dashboard and its scheduled payments tab. Public methods remove all
 * scheduled payments, add one payment, check it, and add a second payment to an existing autopay;
 * each starts from openDashboard, so it does not depend on the prior page. Private steps act on
 * the page the previous step reached and check the next page via Log.altVerify. No dates are
 * chosen or returned; page checks compare only against the test data.
 */
package opay.applibs.helpers.ewallet;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.ewallet.autopay_service.RemovingConfirmationPage;
import opay.applibs.pages.opay.ewallet.autopay_service.RemovingPage;
import opay.applibs.pages.opay.ewallet.autopay_service.RemovingResultPage;
import opay.applibs.pages.opay.ewallet.autopay_service.ScheduledPaymentsPage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.AcceptTermsPage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.ConfirmPage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.DetailsPage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.MainPage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.SchedulePage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.SelectServicePage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.SuccessPage;
import opay.applibs.pages.opay.ewallet.autopay_service.federal.ViewPage;
import opay.applibs.pages.opay.widgets.FedDashboardTabPanel;

/**
 * Static-only helper; it extends FederalEWalletHelper to call its protected openDashboard.
 */
public class FederalAutopayHelper extends FederalEWalletHelper {

    /**
     * Page objects are created once at class load and shared by all calls. The first four types
     * come from the common autopay_service package, the rest from its federal subpackage.
     */
    private static ScheduledPaymentsPage scheduledPaymentsPage = new ScheduledPaymentsPage();
    private static RemovingPage removingPage = new RemovingPage();
    private static RemovingConfirmationPage removingConfirmationPage = new RemovingConfirmationPage();
    private static RemovingResultPage removingResultPage = new RemovingResultPage();
    private static MainPage mainPage = new MainPage();
    private static SelectServicePage selectServicePage = new SelectServicePage();
    private static SchedulePage schedulePage = new SchedulePage();
    private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    private static DetailsPage detailsPage = new DetailsPage();
    private static ConfirmPage confirmPage = new ConfirmPage();
    private static SuccessPage successPage = new SuccessPage();
    private static ViewPage viewPage = new ViewPage();

    /* ~~~ Misc methods ~~~ */
    public static void deleteScheduledPayments() {
        // Cleanup: when any scheduled payments are listed, it selects them all on the removing
        // page, passes the confirmation and result pages, and then expects the main page to show
        // none. Otherwise it only logs.
        openDashboard();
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
            Log.altVerify(true, !mainPage.hasScheduledPayments(), "All scheduled payments removed.");
        } else {
            Log.logScriptInfo("No scheduled payments to delete.");
        }
    }

    private static void openScheduledPaymentsPage() {
        // Every caller opens the dashboard with openDashboard just before switching to this tab.
        FedDashboardTabPanel.openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.isThisPage(), "Check that opened federal payment scheduled payments.");
    }

    private static void openMainPage() {
        // Expects the scheduled payments tab left by openScheduledPaymentsPage.
        scheduledPaymentsPage.openAutoPayMainPage();
        Log.altVerify(true, mainPage.isThisPage(), "Check that opened autopay main page.");
    }

    private static void openScheduledRemovingPage() {
        mainPage.openScheduledPaymentsRemovingPage();
        Log.altVerify(true, removingPage.isThisPage(), "Check that opened scheduled payments removing page.");
    }
    /* ~~~ Scheduled payment creation ~~~ */
    public static void addScheduledFedaralPayment(PaymentTestData testData) {
        // Creates one federal scheduled payment. The autopay main page is opened and the add
        // action is used, whereas the local flow starts from a type selection page. From there
        // each step confirms onto the next page in the same order as the local flow.
        Log.logBanner("Add scheduled payment.");

        openDashboard();
        openScheduledPaymentsPage();
        openMainPage();
        openAddPaymentPage();

        choosePayment(testData);

        schedulePayment(testData);

        acceptTerms(testData);

        fillDetails(testData);

        confirmPayment(testData);

        returnToPaymentsList();
    }

    private static void openAddPaymentPage() {
        mainPage.openAddPaymentPage();
        Log.altVerify(true, selectServicePage.isThisPage(), "Check that opened select payment type page.");
    }

    private static void choosePayment(PaymentTestData testData) {
        // Only fills the service data, with no confirm call here; the schedule page is checked
        // right after.
        selectServicePage.fillPaymentData(testData);

        Log.logBanner("Schedule future payments page verification");
        schedulePage.pageVerification(testData);
    }

    private static void schedulePayment(PaymentTestData testData) {
        // No date is chosen. The schedule page takes the payment details first, then the reminder
        // and payment option.
        addScheduledPayment(testData);
        schedulePage.enableReminder(false);
        schedulePage.fillPaymentOption(testData);
        schedulePage.confirmPayment();

        Log.logBanner("Accept terms page verification");
        acceptTermsPage.pageVerification(testData);
    }

    private static void addScheduledPayment(PaymentTestData testData) {
        // Shared by creation and by addPaymentToExistingAutopay, where it fills the second
        // payment's details.
        schedulePage.fillPaymentDetails(testData);
        schedulePage.confirmPaymentDetails();
    }

    private static void acceptTerms(PaymentTestData testData) {
        acceptTermsPage.accept();

        Log.logBanner("Details page verification");
        // Passes false here; the modification flow passes true.
        detailsPage.pageVerification(testData, false);
    }

    private static void fillDetails(PaymentTestData testData) {
        detailsPage.fillDetails(testData);
        detailsPage.confirmDetails();

        Log.logBanner("Confirm Page verification");
        confirmPage.pageVerification(testData);
    }

    private static void confirmPayment(PaymentTestData testData) {
        confirmPage.confirm();

        Log.logBanner("Success page verification");
        successPage.pageVerification(testData);
    }

    private static void returnToPaymentsList() {
        successPage.goToPaymentsList();
        // Reached after both creation and modification; the page is checked with the shared
        // removingPage object.
        Log.altVerify(true, removingPage.isThisPage(), "Is this scheduled payments page?");
    }

    /* ~~~ Scheduled payment checking ~~~ */
    public static void checkScheduledFederalPayment(PaymentTestData testData) {
        // Expects payments on the tab and exactly one on the main page, then opens index 1 and
        // compares the view page with the test data.
        openDashboard();
        openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.hasScheduledPayments(), "Is there any scheduled payments?");

        openMainPage();
        Log.altVerify(true, mainPage.isOnlyOnePayment(), "Is there only one scheduled payment?");

        mainPage.viewPayment(1);
        Log.logBanner("View payment page verification.");
        viewPage.pageVerification(testData);
    }

    /* ~~~ Scheduled payment modification ~~~ */
    public static void addPaymentToExistingAutopay(PaymentTestData firstPaymentData, PaymentTestData secondPaymentTestData) {
        // Edits the payment at index 1, adds the second data's details, and checks the terms,
        // details and confirm pages against both data sets. The success page is checked against
        // the first data only.
        Log.logBanner("Edit scheduled federal payment. Add additional payment.");

        openDashboard();
        openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.hasScheduledPayments(), "Is there any scheduled payments?");

        openMainPage();
        editPayment(firstPaymentData);
        addScheduledPayment(secondPaymentTestData);

        // Confirms without setting the reminder or payment option; schedulePayment sets those only
        // during creation.
        schedulePage.confirmPayment();

        Log.logBanner("Accept terms page verification");
        acceptTermsPage.pageVerification(firstPaymentData, secondPaymentTestData);
        acceptTermsPage.accept();

        Log.logBanner("Details page verification");
        detailsPage.pageVerification(firstPaymentData, true);
        detailsPage.confirmDetails();

        Log.logBanner("Confirm Page verification");
        confirmPage.pageVerification(firstPaymentData, secondPaymentTestData);
        confirmPage.confirm();

        Log.logBanner("Success page verification");
        successPage.pageVerification(firstPaymentData);

        returnToPaymentsList();
    }

    private static void editPayment(PaymentTestData testData) {
        // Checking the schedule page against the first data verifies the edit form before the new
        // details are added.
        mainPage.editPayment(1);
        Log.logBanner("Edit payment page verification.");
        schedulePage.pageVerification(testData);
    }

    /**
     * Two-payment check: the same steps as the single overload, with the view page compared
     * against both data sets.
     */
    public static void checkScheduledFederalPayment(PaymentTestData firstPaymentTestData, PaymentTestData secondPaymentTestData) {
        openDashboard();
        openScheduledPaymentsPage();
        Log.altVerify(true, scheduledPaymentsPage.hasScheduledPayments(), "Is there any scheduled payments?");

        openMainPage();
        Log.altVerify(true, mainPage.isOnlyOnePayment(), "Is there only one scheduled payment?");

        mainPage.viewPayment(1);
        Log.logBanner("View payment page verification.");
        viewPage.pageVerification(firstPaymentTestData, secondPaymentTestData);
    }
}
