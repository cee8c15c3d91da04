/*
 * Drives a federal tax payment through its screens: choosing the service, an optional account
 * login, payment details, accepting terms, taxpayer details, review and submit, and the receipt.
 * Each public method checks or acts on one screen, so callers invoke them in the order the screens
 * appear. All of them share the page objects held in static fields. The choice of branch comes
 * from the PaymentTestData passed in, mainly its login flag, payment option and payment type.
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

public class FederalPaymentsHelper {

    /**
     * These page objects are built once when the class loads and are shared by every static
     * method, so all calls work on the same instances.
     */
    private static MainPage mainPage = new MainPage();
    private static AccountLoginPage accountLoginPage = new AccountLoginPage();

    private static FederalPaymentsHomePage federalPaymentsHomePage = new FederalPaymentsHomePage();
    private static ProvidePaymentAcceptTermsPage providePaymentAcceptTermsPage = new ProvidePaymentAcceptTermsPage();
    private static ProvidePaymentInfoPage providePaymentInfoPage = new ProvidePaymentInfoPage();
    private static ProvideTaxpayerInfoPage provideTaxpayerInfoPage = new ProvideTaxpayerInfoPage();
    private static ReviewSubmitPage reviewSubmitPage = new ReviewSubmitPage();
    private static ReceiptPage receiptPage = new ReceiptPage();
    private static SelectServicePage selectServicePage = new SelectServicePage();

    public static void selectPaymentType(PaymentTestData testData) {
        Log.logBanner("Federal payment type verification");
        // The service is picked from testData first, and then the form page is checked against
        // that same testData.
        selectServicePage.selectType(testData);
        Log.altVerify(true, selectServicePage.isThisPage(testData), "Is Select Federal Payment Form Page opened?");
    }

    public static void selectGuestOrAccount(PaymentTestData testData) {
        // For an account payment it logs in and then goes back to the federal payments home page
        // and checks that it loads. A guest run leaves the browser where it is.
        if (testData.needLogin()) {
            Log.logScriptInfo("Payment by account");
            // login tests needLogin again, so from here it always takes its account branch.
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
        // The page is checked against testData before the common fields are filled, and only then
        // are the option-specific fields added.
        providePaymentInfoPage.pageVerification(testData);
        providePaymentInfoPage.fillDetails(testData);
        // Both "cc" and "dc" use the card form. Any other option fills no extra fields, but the
        // form is still submitted below. A null option throws NullPointerException from the string
        // switch.
        switch (testData.getPaymentOption()) {
            case "cc":
                providePaymentInfoPage.fillDetailsCC(testData);
                break;
            case "bml":
                providePaymentInfoPage.fillDetailsBml(testData);
                break;
            case "dc":
                providePaymentInfoPage.fillDetailsCC(testData);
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
     * Method provide Tax Payer details
     */
    public static void provideTaxpayerDetails(PaymentTestData testData, String testcaseName) {
        Log.logBanner("Provide Taxpayer Information Page verification");
        Log.altVerify(true, provideTaxpayerInfoPage.isThisPage(), "Provide Taxpayer Information Page verification");
        // Only "Personal" and "Business" do anything. Any other payment type leaves the page
        // untouched after the isThisPage check above.
        switch (testData.getPaymentType()) {
            case "Personal":

                provideTaxpayerInfoPage.pageVerification(testData);
                provideTaxpayerInfoPage.selectNotice(testData);
                // Testcase41 enters a short SSN first. If the page then shows the SSN error, the
                // check is logged and the full details are entered. If no error shows, the full
                // details are never filled. A null testcaseName throws NullPointerException.
                if (testcaseName.equals("Testcase41")) {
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
        
        // Submitting is what leads to the receipt, so the receipt check has to come after submit
        // in this same call.
        reviewSubmitPage.submit();
        
        Log.logBanner("Receipt Page Verification");
        receiptPage.pageVerification(testData);
    }

    public static void login(PaymentTestData testData) {

        // This can also be called on its own. With guest data it only logs a line.
        if (testData.needLogin()) {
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

    public static void openMainPage() {
        mainPage.openFederalIRSPayments();
        Log.altVerify(true, federalPaymentsHomePage.isThisPage(), "Is this Federal Payments main page?");
    }

    /**
     * Both overloads use String.substring, so indexes outside the string throw
     * StringIndexOutOfBoundsException. For example, ("123456789", 0, 3) gives "123" and
     * ("123456789", 5) gives "6789".
     */
    public static String getPartSSN(String ssn, int start, int end) {
        return ssn.substring(start, end);
    }

    public static String getPartSSN(String ssn, int start) {
        return ssn.substring(start);
    }
    
    public static String getPaymentId() {
    	// The id is read from the receipt page, so call this only after confirmDetails has reached
    	// that page. Exceptions from the read are not caught here.
    	return receiptPage.getPaymentId();
    }

}
