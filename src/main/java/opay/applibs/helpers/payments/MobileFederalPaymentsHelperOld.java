/*
 * Steps through the mobile federal payment form for tests with static methods. Each method logs a
 * banner, confirms its page through Log.altVerify and enters data from a PaymentTestData. The
 * taxpayer step uses the ProvideTaxpayerInfoPage from the federal_payments_old package. The other
 * pages come from the federal_payments.mobile_payments and payments.mobile_payments packages. Page
 * objects are static and built once, so all callers act on the same instances. The receipt page
 * read by getPaymentId is the one confirmDetails checks after submitting.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;
import core.libs.Platform;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.federal_payments.mobile_payments.AccountLoginPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.FederalPaymentsHomePage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ProvidePaymentAcceptTermsPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ProvidePaymentInfoPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ReceiptPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ReviewSubmitPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.SelectServicePage;
import opay.applibs.pages.opay.federal_payments_old.mobile_payments_old.ProvideTaxpayerInfoPage;
import opay.applibs.pages.opay.payments.mobile_payments.ChoosePaymentPage;
import opay.applibs.pages.opay.payments.mobile_payments.MobileMainPage;
import opay.applibs.pages.opay.widgets.FedPayments64TopMenu;

public class MobileFederalPaymentsHelperOld {

    private static AccountLoginPage accountLoginPage = new AccountLoginPage();
    private static FederalPaymentsHomePage federalPaymentsHomePage = new FederalPaymentsHomePage();
    private static ProvidePaymentAcceptTermsPage providePaymentAcceptTermsPage = new ProvidePaymentAcceptTermsPage();
    private static ProvidePaymentInfoPage providePaymentInfoPage = new ProvidePaymentInfoPage();
    /**
     * This taxpayer page is the federal_payments_old type, so the calls in provideTaxpayerDetails
     * resolve against that class.
     */
    private static ProvideTaxpayerInfoPage provideTaxpayerInfoPage = new ProvideTaxpayerInfoPage();
    private static ReviewSubmitPage reviewSubmitPage = new ReviewSubmitPage();
    private static ReceiptPage receiptPage = new ReceiptPage();
    private static SelectServicePage selectServicePage = new SelectServicePage();
    private static MobileMainPage mobileMainPage = new MobileMainPage();
    private static ChoosePaymentPage choosePaymentPage = new ChoosePaymentPage();

    public static void selectPaymentType(PaymentTestData testData) {
        Log.logBanner("Mobile Federal payment type verification");
        selectServicePage.selectType(testData);
        // Verification follows the selection and takes testData, so the opened form is checked
        // against the type just chosen.
        Log.altVerify(true, selectServicePage.isThisPage(testData), "Is Select Mobile Federal Payment Form Page opened?");
    }

    public static void provideDetails(PaymentTestData testData) {
        Log.logBanner("Provide Details Payment Information Page verification");
        Log.altVerify(true, providePaymentInfoPage.isThisPage(), "Provide Details Payment Information Page verification");
        providePaymentInfoPage.fillDetails(testData);
        // "bml" adds its own fields, while "cc" and "dc" share the card fields. Other options add
        // nothing before submit, and null throws NullPointerException.
        switch (testData.getPaymentOption()) {
            case "bml":
                providePaymentInfoPage.fillDetailsBml(testData);
                break;
            case "cc":
            case "dc":
                providePaymentInfoPage.fillDetailsCC(testData);
                break;
        }
        providePaymentInfoPage.fillDetailsSubmit();
    }

    public static void providePaymentReview(PaymentTestData testData) {
        Log.logBanner("Payment Info Accept Terms Page Verification");
        providePaymentAcceptTermsPage.pageVerification(testData);
        providePaymentAcceptTermsPage.accept();
    }

    public static void provideTaxpayerDetails(PaymentTestData testData) {
        Log.logBanner("Provide Taxpayer Information Page verification");
        Log.altVerify(true, provideTaxpayerInfoPage.isThisPage(), "Provide Taxpayer Information Page verification");
        // "Personal" selects a notice and then the person fields, and "Business" fills only the
        // business fields. Any other type leaves the page untouched, and null throws
        // NullPointerException.
        switch (testData.getPaymentType()) {
            case "Personal":
                provideTaxpayerInfoPage.selectNotice(testData);
                provideTaxpayerInfoPage.fillPersonDetails(testData);
                break;
            case "Business":
                provideTaxpayerInfoPage.fillBusinessDetails(testData);
                break;
        }
    }

    public static void confirmDetails(PaymentTestData testData) {
        Log.logBanner("Confirm Details Page Verification");
        reviewSubmitPage.pageVerification(testData);
        reviewSubmitPage.submit();
        // Waits a fixed Log.giAutomationNormalTO after submitting, and only then checks the
        // receipt page.
        Platform.sleep(Log.giAutomationNormalTO);
        Log.logBanner("Receipt Page Verification");
        receiptPage.pageVerification(testData);
    }

    public static void login(PaymentTestData testData) {
        // A guest payment only logs a line; no page is opened.
        if (testData.needLogin()) {
            mobileMainPage.openLoginPage();
            Log.logScriptInfo("Payment by account");
            accountLoginPage.login(testData);
        } else {
            Log.logScriptInfo("Payment as a guest");
        }
    }

    public static void openHomePage() {
        FedPayments64TopMenu.openHomePage();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(), "Is this Federal Payments main page?");
    }

    /**
     * Uses the make-payment menu and the choose-payment page instead of the top menu. The same
     * home-page check ends both routes.
     */
    public static void openMainPage() {
        mobileMainPage.openMakePaymentPage();
        choosePaymentPage.openFederalPayments();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(), "Is this Federal Payments main page?");
    }

    /**
     * The end index is exclusive: for "987654321", (5, 9) gives "4321". Null input throws
     * NullPointerException.
     */
    public static String getPartSSN(String ssn, int start, int end) {
        return ssn.substring(start, end);
    }

    /**
     * Keeps the tail from start: for "987654321" and 7 it gives "21".
     */
    public static String getPartSSN(String ssn, int start) {
        return ssn.substring(start);
    }

    /**
     * Unlike a try-catch wrapper, this lets a failure on the receipt page propagate.
     */
    public static String getPaymentId() {
        return receiptPage.getPaymentId();
    }
}
