/*
 * Drives the mobile federal payment form in tests through static methods that each act on one page
 * object. Each method logs a banner, checks the expected page with Log.altVerify, and fills or
 * submits that page from a PaymentTestData. All page objects sit in static fields built once when
 * the class loads, so every caller shares the same instances. openMainPage or openHomePage reach
 * the federal home page, and login optionally signs in. The form steps then run from type
 * selection through details, terms, taxpayer data and submission. getPaymentId reads the receipt
 * page that confirmDetails verifies, so it belongs after that step.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;
import core.libs.Platform;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.federal_payments.mobile_payments.AccountLoginPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.FederalPaymentsHomePage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ProvidePaymentAcceptTermsPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ProvidePaymentInfoPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ProvideTaxpayerInfoPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ReceiptPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.ReviewSubmitPage;
import opay.applibs.pages.opay.federal_payments.mobile_payments.SelectServicePage;
import opay.applibs.pages.opay.payments.mobile_payments.ChoosePaymentPage;
import opay.applibs.pages.opay.payments.mobile_payments.MobileMainPage;
import opay.applibs.pages.opay.widgets.FedPayments64TopMenu;

public class MobileFederalPaymentsHelper {

    /**
     * None of these is reassigned; every static method reuses the same instances.
     */
    private static AccountLoginPage accountLoginPage = new AccountLoginPage();
    private static FederalPaymentsHomePage federalPaymentsHomePage = new FederalPaymentsHomePage();
    private static ProvidePaymentAcceptTermsPage providePaymentAcceptTermsPage = new ProvidePaymentAcceptTermsPage();
    private static ProvidePaymentInfoPage providePaymentInfoPage = new ProvidePaymentInfoPage();
    private static ProvideTaxpayerInfoPage provideTaxpayerInfoPage = new ProvideTaxpayerInfoPage();
    private static ReviewSubmitPage reviewSubmitPage = new ReviewSubmitPage();
    private static ReceiptPage receiptPage = new ReceiptPage();
    private static SelectServicePage selectServicePage = new SelectServicePage();
    private static MobileMainPage mobileMainPage = new MobileMainPage();
    private static ChoosePaymentPage choosePaymentPage = new ChoosePaymentPage();

    public static void selectPaymentType(PaymentTestData testData) {
        Log.logBanner("Mobile Federal payment type verification");
        selectServicePage.selectType(testData);
        // The check runs after the selection and is given testData, so the page is matched against
        // the chosen type.
        Log.altVerify(true, selectServicePage.isThisPage(testData), "Is Select Mobile Federal Payment Form Page opened?");
    }

    public static void provideDetails(PaymentTestData testData) {
        Log.logBanner("Provide Details Payment Information Page verification");
        Log.altVerify(true, providePaymentInfoPage.isThisPage(), "Provide Details Payment Information Page verification");
        providePaymentInfoPage.fillDetails(testData);
        // Only "bml", "cc" and "dc" add fields. Any other option goes straight to submit, and a
        // null option throws NullPointerException from the string switch.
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
        // A "Personal" payer picks a notice before the person fields, and "Business" fills
        // business fields only. Any other type fills nothing, and a null type throws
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
        // A fixed pause of Log.giAutomationNormalTO sits between submit and the receipt check, so
        // the receipt is verified only after this wait.
        Platform.sleep(Log.giAutomationNormalTO);
        Log.logBanner("Receipt Page Verification");
        receiptPage.pageVerification(testData);
    }

    public static void login(PaymentTestData testData) {
        // When needLogin is false, nothing is clicked and the current page stays as it is.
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
     * Reaches the same home page as openHomePage, but through the make-payment menu and the
     * federal entry on the choose-payment page.
     */
    public static void openMainPage() {
        mobileMainPage.openMakePaymentPage();
        choosePaymentPage.openFederalPayments();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(), "Is this Federal Payments main page?");
    }

    /**
     * Start is inclusive and end is exclusive: for "123456789", (0, 3) gives "123". Bounds outside
     * the string throw StringIndexOutOfBoundsException.
     */
    public static String getPartSSN(String ssn, int start, int end) {
        return ssn.substring(start, end);
    }

    /**
     * Returns everything from start to the end: for "123456789" and 5 it gives "6789".
     */
    public static String getPartSSN(String ssn, int start) {
        return ssn.substring(start);
    }

    /**
     * Any exception from the receipt page reaches the caller unchanged.
     */
    public static String getPaymentId() {
        return receiptPage.getPaymentId();
    }
}
