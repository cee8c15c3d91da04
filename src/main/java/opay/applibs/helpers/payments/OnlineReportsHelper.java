/*
 * Automates the online reports payment flow for tests. signIn authorizes on the start page, and
 * setAmount, acceptRules and fillDetails fill the payment pages. confirmDetails submits, checks
 * the receipt and stores its confirmation number. fillSearchCriteria and resultVerification read
 * that number from the static confirmationNumber field. They therefore rely on confirmDetails
 * having run earlier in the same JVM, since the field is null until then. All page objects are
 * static and shared by every caller.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.online_reports.OnlineReportConfirmPage;
import opay.applibs.pages.opay.payments.online_reports.OnlineReportEnterAmountPage;
import opay.applibs.pages.opay.payments.online_reports.OnlineReportReceiptPage;
import opay.applibs.pages.opay.payments.online_reports.OnlineReportsAcceptTermsPage;
import opay.applibs.pages.opay.payments.online_reports.OnlineReportsDetailsPage;
import opay.applibs.pages.opay.payments.online_reports.SearchForTransactionPage;
import opay.applibs.pages.opay.payments.online_reports.SearchResultPage;
import opay.applibs.pages.opay.payments.online_reports.StartOnlineReportsPage;

public class OnlineReportsHelper {

    /**
     * This field is protected, so subclasses and this package share the same start page instance.
     */
    protected static StartOnlineReportsPage startOnlineReportsPage = new StartOnlineReportsPage();
    private static SearchForTransactionPage searchForTransactionPage = new SearchForTransactionPage();
    private static SearchResultPage searchResultPage = new SearchResultPage();
    private static OnlineReportEnterAmountPage onlineReportEnterAmountPage = new OnlineReportEnterAmountPage();
    private static OnlineReportsAcceptTermsPage onlineReportsAcceptTermsPage = new OnlineReportsAcceptTermsPage();
    private static OnlineReportsDetailsPage onlineReportsDetailsPage = new OnlineReportsDetailsPage();
    private static OnlineReportConfirmPage onlineReportConfirmPage = new OnlineReportConfirmPage();
    private static OnlineReportReceiptPage onlineReportReceiptPage = new OnlineReportReceiptPage();

    /**
     * Written only by confirmDetails and overwritten on each call; it is shared by every caller
     * and thread.
     */
    public static String confirmationNumber;

    public static void signIn(PaymentTestData testData) {
        startOnlineReportsPage.fillAuthorization(testData);
    }

    public static void fillSearchCriteria(PaymentTestData testData) {
        // Passes the stored confirmation number, which is null if no confirmDetails has run, with
        // an empty string as the third argument.
        searchForTransactionPage.fillSearchCriteria(testData, confirmationNumber, "");
    }

    public static void resultVerification(PaymentTestData testData) {
        // Checks results against the same stored confirmation number and empty string used for the
        // search.
        searchResultPage.resultVerification(testData, confirmationNumber, "");
    }

    public static void setAmount(PaymentTestData testData) {
        Log.logBanner("Amount Page Verification");
        onlineReportEnterAmountPage.pageVerification(testData);
        onlineReportEnterAmountPage.setAmount(testData);
    }

    public static void acceptRules(PaymentTestData testData) {
        Log.logBanner("Accept Terms Page Verification");
        onlineReportsAcceptTermsPage.pageVerification(testData);
        onlineReportsAcceptTermsPage.accept();
    }

    public static void fillDetails(PaymentTestData testData) {
        Log.logBanner("Provide Details Page Verification");
        // Order: page check, payer fields, online-report fields, card fields, then one final
        // compliteFillPayerDetails.
        onlineReportsDetailsPage.pageVerification(testData);
        onlineReportsDetailsPage.fillPayerDetails(testData);
        onlineReportsDetailsPage.fillOnlineReportsDetails(testData);
        fillPayerCardDetails(testData);
        onlineReportsDetailsPage.compliteFillPayerDetails();
    }

    public static void fillPayerCardDetails(PaymentTestData testData) {
        // "bml", "ec" and "gd" use dedicated fillers, and "cc" adds the card type before card
        // info. Any other option fills card info only, and null throws NullPointerException.
        switch (testData.getPaymentOption()) {
            case "bml":
                onlineReportsDetailsPage.fillBMLDetails(testData);
                break;

            case "ec":
                onlineReportsDetailsPage.fillECheckDetails(testData);
                break;

            case "gd":
                onlineReportsDetailsPage.fillGDDetails(testData);
                break;
            case "cc":
                onlineReportsDetailsPage.fillCardType(testData);
                onlineReportsDetailsPage.fillCardInfo(testData);
                break;
            default:
                onlineReportsDetailsPage.fillCardInfo(testData);
                break;
        }
    }

    public static void confirmDetails(PaymentTestData testData) {
        Log.logBanner("Confirm Details Page Verification");
        onlineReportConfirmPage.pageVerification(testData);
        onlineReportConfirmPage.submit();
        Log.logBanner("Receipt Page Verification");
        onlineReportReceiptPage.pageVerification(testData);
        // The number is read only after the receipt page is verified, and it replaces any earlier
        // value.
        confirmationNumber = onlineReportReceiptPage.getConfirmationNumber();
    }
}
