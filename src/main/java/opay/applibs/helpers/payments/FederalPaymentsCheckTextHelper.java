/*
 * Steps of the federal IRS payment flow: choose the payment type, log in or go on as a guest,
 * enter payment and taxpayer details, accept terms, then review, submit and read the receipt. The
 * page objects are static and shared. Most steps first check with Log.altVerify that their page is
 * shown and then act on it. The payment option and payment type in the data choose which form
 * fields get filled. The getPartSSN helpers return slices of an SSN string for comparing with
 * partly masked values.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.MainPage;
import opay.applibs.pages.opay.federal_payments.AccountLoginPage;
import opay.applibs.pages.opay.federal_payments.FederalPaymentsHomePage;
import opay.applibs.pages.opay.federal_payments.ProvidePaymentAcceptTermsPage;
import opay.applibs.pages.opay.federal_payments.ProvidePaymentInfoPage;
import opay.applibs.pages.opay.federal_payments.ProvideTaxpayerInfoPage;
import opay.applibs.pages.opay.federal_payments.ReceiptPage;
import opay.applibs.pages.opay.federal_payments.ReviewSubmitPage;
import opay.applibs.pages.opay.federal_payments.SelectServicePage;
import opay.applibs.pages.opay.widgets.FedPayments64TopMenu;

/**
 * This class is intended to collect some federal payments check scenarios.
 *
 */
public class FederalPaymentsCheckTextHelper {

    private static MainPage mainPage = new MainPage();
    private static AccountLoginPage accountLoginPage = new AccountLoginPage();
    private static FederalPaymentsHomePage federalPaymentsHomePage = new FederalPaymentsHomePage();
    private static ProvidePaymentAcceptTermsPage providePaymentAcceptTermsPage =
        new ProvidePaymentAcceptTermsPage();
    private static ProvidePaymentInfoPage providePaymentInfoPage = new ProvidePaymentInfoPage();
    private static ProvideTaxpayerInfoPage provideTaxpayerInfoPage = new ProvideTaxpayerInfoPage();
    private static ReviewSubmitPage reviewSubmitPage = new ReviewSubmitPage();
    private static ReceiptPage receiptPage = new ReceiptPage();
    private static SelectServicePage selectServicePage = new SelectServicePage();

    /**
     * 	Select federal payment type.
     */
    public static void selectPaymentType(PaymentTestData testData) {
        Log.logBanner("Federal payment type verification");
        selectServicePage.selectType(testData);
        // The form page check takes testData, so the expected page depends on the selected type.
        Log.altVerify(true, selectServicePage.isThisPage(testData),
                "Is Select Federal Payment Form Page opened?");
    }

    /**
     * 	Choose guest or registered account.
     */
    public static void selectGuestOrAccount(PaymentTestData testData) {
        // login tests needLogin again, so the account path logs "Payment by account" twice;
        // afterwards the home page is opened from the top menu and verified.
        if (testData.needLogin()) {
            Log.logScriptInfo("Payment by account");
            login(testData);
            openHomePage();
        }
        else {
            Log.logScriptInfo("Payment as a guest");
        }
    }

    /**
     * 	Provide Details Payment Information Page verification.
     */
    public static void provideDetails(PaymentTestData testData) {
        Log.logBanner("Provide Details Payment Information Page verification");
        Log.altVerify(true, providePaymentInfoPage.isThisPage(),
                "Provide Details Payment Information Page verification");
        providePaymentInfoPage.pageVerification(testData);
        providePaymentInfoPage.fillDetails(testData);

        // "cc" and "dc" both use the card fields and "bml" uses its own. Any other option adds no
        // fields, and the form is still submitted. A null option throws NullPointerException.
        switch (testData.getPaymentOption()) {
        case ("cc"):
            providePaymentInfoPage.fillDetailsCC(testData);
            break;
        case ("bml"):
            providePaymentInfoPage.fillDetailsBml(testData);
            break;
        case ("dc"):
            providePaymentInfoPage.fillDetailsCC(testData);
            break;
        }

        // Runs for every option, after the option-specific fields.
        providePaymentInfoPage.fillDetailsSubmit();
    }

    /**
     * 	Payment Info Accept Terms Page Verification.
     */
    public static void providePaymentReview(PaymentTestData testData) {
        Log.logBanner("Payment Info Accept Terms Page Verification");
        providePaymentAcceptTermsPage.pageVerification(testData);
        providePaymentAcceptTermsPage.accept();
    }

    /**
     * 	Provide Taxpayer Information Page verification.
     */
    public static void provideTaxpayerDetails(PaymentTestData testData, String testcaseName) {
        Log.logBanner("Provide Taxpayer Information Page verification");
        Log.altVerify(true, provideTaxpayerInfoPage.isThisPage(),
                "Provide Taxpayer Information Page verification");
        // Only "Personal" and "Business" fill anything; any other type just passes the page check
        // and returns.
        switch (testData.getPaymentType()) {
        case ("Personal"):
            provideTaxpayerInfoPage.pageVerification(testData);
            provideTaxpayerInfoPage.selectNotice(testData);
            // Test related to SSN
            if (testcaseName.equals("Testcase41")) {
                // Short SSN first, then the full one if an error is shown
                provideTaxpayerInfoPage.fillPersonDetailsShortSSN(testData);
                // When no error is shown after the short SSN, the full details are not filled in
                // this branch.
                if (provideTaxpayerInfoPage.isSSNError()) {
                    // This check repeats the test above, so it always passes and only records the
                    // SSN error in the log.
                    Log.altVerify(true, provideTaxpayerInfoPage.isSSNError(),
                            "Provide Taxpayer Social Security Number verification");
                    provideTaxpayerInfoPage.fillPersonDetails(testData);
                }
            }
            else {
                provideTaxpayerInfoPage.fillPersonDetails(testData);
            }
            break;
        case ("Business"):
            provideTaxpayerInfoPage.fillBusinessDetails(testData);
            break;
        }
    }

    /**
     * 	Review and Submit Page verification.
     */
    public static void confirmDetails(PaymentTestData testData) {
        Log.logBanner("Confirm Details Page Verification");
        reviewSubmitPage.pageVerification(testData);
        reviewSubmitPage.submit();

        Log.logBanner("Receipt Page Verification");
        receiptPage.pageVerification(testData);
    }

    /**
     * Login to account.
     */
    public static void login(PaymentTestData testData) {
        if (testData.needLogin()) {
            Log.logScriptInfo("Payment by account");
            // Logs in with the account data only when needLogin is true; the guest path leaves the
            // page as it is.
            accountLoginPage.login(testData);
        }
        else {
            Log.logScriptInfo("Payment as a guest");
        }
    }

    /**
     * Open home payment page.
     */
    public static void openHomePage() {
        // The top menu route and openMainPage's route from the main site both end at the same
        // federal payments home page, which is checked.
        FedPayments64TopMenu.openHomePage();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(),
                "Is this Federal Payments main page?");
    }

    /**
     * Open main payment page.
     */
    public static void openMainPage() {
        mainPage.openFederalIRSPayments();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(),
                "Is this Federal Payments main page?");
    }

    /**
     * Receive partially SSN.
     * @return String
     */
    public static String getPartSSN(String ssn, int start, int end) {
        // Plain String.substring: getPartSSN("123456789", 5, 9) gives "6789". Indexes out of range
        // throw StringIndexOutOfBoundsException.
        return ssn.substring(start, end);
    }

    /**
     * Receive partially SSN.
     * @return String
     */
    public static String getPartSSN(String ssn, int start) {
        // Takes from start to the end: getPartSSN("123456789", 5) gives "6789".
        return ssn.substring(start);
    }

    /**
     * Receive Payment Identification Number.
     * @return String
     */
    public static String getPaymentId() {
        // Reads from the receipt page, so call it after confirmDetails.
        return receiptPage.getPaymentId();
    }

    /**
     * Go back.
     */
    public static void goBack() {
        // Acts on the accept terms page, so it is only valid while that page is shown.
        providePaymentAcceptTermsPage.goBack();
    }

}
