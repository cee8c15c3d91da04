/*
 * Drives the federal tax payment screens using the federal_payments_old page classes and the
 * shared payments ReceiptPage. Static page objects are shared by every method, and each step
 * checks or acts on one screen in turn. This flow differs from the one above in several ways. It
 * has two provideTaxpayerDetails overloads keyed on different payment type labels. confirmDetails
 * stops after submit. The payment id is read separately and becomes null on failure, and goBack is
 * exposed from the accept-terms page.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.MainPage;
import opay.applibs.pages.opay.federal_payments_old.AccountLoginPage;
import opay.applibs.pages.opay.federal_payments_old.FederalPaymentsHomePage;
import opay.applibs.pages.opay.federal_payments_old.ProvidePaymentAcceptTermsPage;
import opay.applibs.pages.opay.federal_payments_old.ProvidePaymentInfoPage;
import opay.applibs.pages.opay.federal_payments_old.ProvideTaxpayerInfoPage;
import opay.applibs.pages.opay.federal_payments_old.ReviewSubmitPage;
import opay.applibs.pages.opay.federal_payments_old.SelectServicePage;
import opay.applibs.pages.opay.payments.ReceiptPage;
import opay.applibs.pages.opay.widgets.FedPaymentsTopMenu;

public class FederalPaymentsHelperOld {

    /**
     * These instances are created once when the class loads and are reused by all calls.
     */
    private static MainPage mainPage = new MainPage();
    private static AccountLoginPage accountLoginPage = new AccountLoginPage();
    private static ReceiptPage receiptPage = new ReceiptPage();
    private static FederalPaymentsHomePage federalPaymentsHomePage = new FederalPaymentsHomePage();
    private static ProvidePaymentAcceptTermsPage providePaymentAcceptTermsPage = new ProvidePaymentAcceptTermsPage();
    private static ProvidePaymentInfoPage providePaymentInfoPage = new ProvidePaymentInfoPage();
    private static ProvideTaxpayerInfoPage provideTaxpayerInfoPage = new ProvideTaxpayerInfoPage();
    private static ReviewSubmitPage reviewSubmitPage = new ReviewSubmitPage();
    private static SelectServicePage selectServicePage = new SelectServicePage();

    public static void selectPaymentType(PaymentTestData testData) {
        Log.logBanner("Federal payment type verification");
        selectServicePage.selectType(testData);
        // The service is picked first and then the form page is checked against the same testData.
        Log.altVerify(true, selectServicePage.isThisPage(testData), "Is Select Federal Payment Form Page opened?");
    }

    public static void selectGuestOrAccount(PaymentTestData testData) {
        // An account run logs in and then checks that the home page opened through
        // FedPaymentsTopMenu. A guest run does nothing more.
        if (testData.needLogin()) {
            Log.logScriptInfo("Payment by account");
            login(testData);
            openHomePage();
        } else {
            Log.logScriptInfo("Payment as a guest");
        }
    }


    /**
     * Method provide diferent dep Details
     */
    public static void provideDetails(PaymentTestData testData) {
        Log.logBanner("Provide Details Payment Information Page verification");
        Log.altVerify(true, providePaymentInfoPage.isThisPage(),
                "Provide Details Payment Information Page verification");
        // Only the isThisPage check comes before filling. No pageVerification is run against
        // testData on this page.
        providePaymentInfoPage.fillDetails(testData);
        // Only "cc" and "bml" add fields. "dc" and any other option fill nothing extra, but the
        // form is still submitted. A null option throws NullPointerException.
        switch (testData.getPaymentOption()) {
            case "cc":
                providePaymentInfoPage.fillDetailsCC(testData);
                break;
            case "bml":
                providePaymentInfoPage.fillDetailsBml(testData);
                break;
        }
        providePaymentInfoPage.fillDetailsSubmit();
    }


    /**
     * Method provide Payment Review
     */
    public static void providePaymentReview(PaymentTestData testData) {
        Log.logBanner("Payment Info Accept Terms Page Verification");
        providePaymentAcceptTermsPage.pageVerification(testData);
        providePaymentAcceptTermsPage.accept();
    }


    /**
     * This overload matches the labels "Pay Personal Tax" and "Pay Business Tax", while the
     * two-argument overload below matches "Personal" and "Business". Data using the other label
     * set takes neither branch here.
     */
    public static void provideTaxpayerDetails(PaymentTestData testData) {
        Log.logBanner("Provide Taxpayer Information Page verification");
        Log.altVerify(true, provideTaxpayerInfoPage.isThisPage(), "Provide Taxpayer Information Page verification");
        switch (testData.getPaymentType()) {
            case "Pay Personal Tax":
                provideTaxpayerInfoPage.fillPersonDetails(testData);
                break;

            case "Pay Business Tax":
                provideTaxpayerInfoPage.fillBusinessDetails(testData);
                break;
        }
    }


    /**
     * Method provide Tax Payer details
     */
    public static void provideTaxpayerDetails(PaymentTestData testData, String testcaseName) {
        Log.logBanner("Provide Taxpayer Information Page verification");
        Log.altVerify(true, provideTaxpayerInfoPage.isThisPage(), "Provide Taxpayer Information Page verification");
        switch (testData.getPaymentType()) {
            case "Personal":

                provideTaxpayerInfoPage.pageVerification(testData);
                provideTaxpayerInfoPage.selectNotice(testData);
                // Only the test named exactly "1040 Balance Due Payment Visa Guest" tries the
                // short SSN first. When the error shows, the check is logged and the full details
                // are entered; otherwise nothing more is filled.
                if (testcaseName.equals("1040 Balance Due Payment Visa Guest")) {
                    provideTaxpayerInfoPage.fillPersonDetailsShortSSN(testData);

                    if (provideTaxpayerInfoPage.isSSNError() == true) {
                        Log.altVerify(true, provideTaxpayerInfoPage.isSSNError(),
                                "Provide Taxpayer Social Security Number verification");
                        provideTaxpayerInfoPage.fillPersonDetails(testData);
                    }
                } else {
                    provideTaxpayerInfoPage.fillPersonDetails(testData);
                }
                break;
            case "Business":
                provideTaxpayerInfoPage.fillBusinessDetails(testData);
                break;
        }
    }

    /**
     * Method provide Confirm details
     */
    public static void confirmDetails(PaymentTestData testData) {
        Log.logBanner("Confirm Details Page Verification");
        reviewSubmitPage.pageVerification(testData);
        // The call stops after submit. The receipt is read afterwards through getPaymentId.
        reviewSubmitPage.submit();
    }

    public static void login(PaymentTestData testData) {

        // The actual login is done by goAsAccount. That method skips the needLogin test and can be
        // called directly to force an account login.
        if (testData.needLogin()) {
            Log.logScriptInfo("Payment by account");
            goAsAccount(testData);
        } else {
            Log.logScriptInfo("Payment as a guest");
        }
    }

    public static void goAsAccount(PaymentTestData testData) {
        accountLoginPage.login(testData);
    }


    public static void openHomePage() {
        FedPaymentsTopMenu.openHomePage();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(), "Is this Federal Payments main page?");
    }

    public static void openMainPage() {
        mainPage.openFederalIRSPayments();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(), "Is this Federal Payments main page?");
    }

    /**
     * These use String.substring, so indexes out of range throw. For example, ("123456789", 2, 4)
     * gives "34".
     */
    public static String getPartSSN(String ssn, int start, int end) {
        return ssn.substring(start, end);
    }

    public static String getPartSSN(String ssn, int start) {
        return ssn.substring(start);
    }

    public static String getPaymentId() {
        // Any exception raised while reading the receipt yields null, so callers must handle a
        // null id.
        try {
            return receiptPage.getPaymentId();
        } catch (Exception ex) {
            return null;
        }
    }

    public static void goBack() {
        providePaymentAcceptTermsPage.goBack();
    }

}
