package opay.applibs.helpers.client_connect;

import core.libs.Log;

import java.util.Random;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.ExportTestData;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.client_connect.LoginPage;
import opay.applibs.pages.client_connect.payments.CsrMakePaymentPage;
import opay.applibs.pages.client_connect.payments.ProvidePayerInformationTab;
import opay.applibs.pages.client_connect.payments.ProvidePaymentInformationTab;
import opay.applibs.pages.client_connect.payments.ResultsPage;
import opay.applibs.pages.client_connect.payments.ReviewAndSubmitInformationTab;
import opay.applibs.pages.client_connect.widgets.DashboardPanel;

/**
 * Stores all re-useable methods related to the Payments feature
 */

public class PaymentsHelper {

    private static LoginPage loginPage = new LoginPage();
    private static DashboardPanel dashboardPanel = new DashboardPanel();
    private static CsrMakePaymentPage csrMakePaymentPage = new CsrMakePaymentPage();
    private static ResultsPage resultsPage = new ResultsPage();
    private static ProvidePaymentInformationTab paymentInformationTab = new ProvidePaymentInformationTab();
    private static ProvidePayerInformationTab payerInformationTab = new ProvidePayerInformationTab();
    private static ReviewAndSubmitInformationTab reviewAndSubmitInformationTab = new ReviewAndSubmitInformationTab();

    /**
     * Returns 100000 to 299999, always six digits. The first draw picks 1 or 2 for the
     * hundred-thousands and the second adds 0 to 99999, e.g. 2 and 42 give 200042. A new Random is
     * seeded from the clock on each call, so two calls in the same millisecond return the same
     * number.
     */
    private static int generateBillNumber() {
        Random r = new Random(System.currentTimeMillis());
        return ((1 + r.nextInt(2)) * 100000 + r.nextInt(100000));
    }
    /**
     * Logs in with the credential pair chosen by the account key in the test data. An unlisted key
     * only reaches Log.errorHandler and no login is attempted. A null key throws
     * NullPointerException.
     */
    public static void SignInToClientConnect(PaymentTestData csrHomePageTestData) {
        //Login Page
        Log.logBanner("Login Page");
        loginPage.pageVerification();
        switch (csrHomePageTestData.getClientConnectAccount()) {
            case "OpayUser":
                Log.logScriptInfo("Login as Opay User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_OPAY_USERNAME, OpayProperties.CLIENT_CONNECT_OPAY_PASSWORD);
                break;
            case "TorranceUser":
                Log.logScriptInfo("Login as Torrance User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_TORRANCE_COUNTY_USER_USERNAME, OpayProperties.CLIENT_CONNECT_TORRANCE_COUNTY_USER_PASSWORD);
                break;
            case "CanyonUser":
                Log.logScriptInfo("Login as Canyon User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_CANYON_COLLEGE_USER_USERNAME, OpayProperties.CLIENT_CONNECT_CANYON_COLLEGE_USER_PASSWORD);
                break;
            case "PsaUser":
                Log.logScriptInfo("Login as PSA User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_PSA_USERNAME, OpayProperties.CLIENT_CONNECT_PSA_PASSWORD);
                break;
            case "DefaultUser":
                Log.logScriptInfo("Login as Default User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_DEFAULT_USERNAME, OpayProperties.CLIENT_CONNECT_DEFAULT_PASSWORD);
                break;
            default:
                Log.errorHandler("ClienConnect Sign In Account was undefined in TestData file");
                break;
        }
    }
    /**
     * Uses the same account keys and credentials as the PaymentTestData overload. Keep the two
     * switches in step when an account is added.
     */
    public static void SignInToClientConnect(ExportTestData exportTestData) {
        //Login Page
        Log.logBanner("Login Page");
        loginPage.pageVerification();
        switch (exportTestData.getClientConnectAccount()) {
            case "OpayUser":
                Log.logScriptInfo("Login as Opay User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_OPAY_USERNAME, OpayProperties.CLIENT_CONNECT_OPAY_PASSWORD);
                break;
            case "TorranceUser":
                Log.logScriptInfo("Login as Torrance User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_TORRANCE_COUNTY_USER_USERNAME, OpayProperties.CLIENT_CONNECT_TORRANCE_COUNTY_USER_PASSWORD);
                break;
            case "CanyonUser":
                Log.logScriptInfo("Login as Canyon User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_CANYON_COLLEGE_USER_USERNAME, OpayProperties.CLIENT_CONNECT_CANYON_COLLEGE_USER_PASSWORD);
                break;
            case "PsaUser":
                Log.logScriptInfo("Login as PSA User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_PSA_USERNAME, OpayProperties.CLIENT_CONNECT_PSA_PASSWORD);
                break;
            case "DefaultUser":
                Log.logScriptInfo("Login as Default User");
                loginPage.login(OpayProperties.CLIENT_CONNECT_DEFAULT_USERNAME, OpayProperties.CLIENT_CONNECT_DEFAULT_PASSWORD);
                break;
            default:
                Log.errorHandler("ClienConnect Sign In Account was undefined in TestData file");
                break;
        }
    }
    /**
     * Go to the Make Payment page
     */
    public static void MakeCsrPayment() {
        //Main Page
        Log.logBanner("Main Page");
        // Confirms the dashboard has loaded before opening Make Payment.
        dashboardPanel.pageVerification();
        Log.logScriptInfo("Go to Make Payment Page...");
        dashboardPanel.openMakePaymentPage();
    }

    /**
     * Verify the products, select product, and verify payment identifier panel
     *
     * @param testData test data for provide products details
     */
    public static void selectProduct(PaymentTestData testData) {
        //Make a Payment Page
        Log.logBanner("Make Payment Page");
        csrMakePaymentPage.pageVerification();
        Log.logScriptInfo("Select Product...");
        csrMakePaymentPage.selectProduct(testData);
        // The identifier panel is checked after the product is selected, against the same test
        // data.
        csrMakePaymentPage.paymentIdentifierPanelVerification(testData);
    }

    /**
     * Verify the Make Payment page and select client
     *
     * @param testData test data for the client
     */
    public static void selectClient(PaymentTestData testData) {
        //Make a Payment Page
        Log.logBanner("Make Payment Page");
        csrMakePaymentPage.pageVerification();
        Log.logScriptInfo("Select Client...");
        csrMakePaymentPage.selectClient(testData);
    }

    /**
     * Fill in payment identifier and go to Provide Payment Information tab
     */
    public static void fillPaymentIdentifier(PaymentTestData testData) {
        Log.logScriptInfo("Fill in payment identifier...");
        csrMakePaymentPage.pageVerification();
        // Replaces any bill number already in the test data with a new six-digit value. The fill
        // and the verification below both use this generated number.
        testData.setBillNumber(Integer.toString(generateBillNumber()));
        csrMakePaymentPage.fillPaymentIdentifier(testData);
        csrMakePaymentPage.verifyPaymentIdentifiers(testData);
        // Moves on to the Provide Payment Information tab.
        csrMakePaymentPage.makePayment();
    }

    /**
     * Check and override if there is a duplicate payment
     */
    public static void duplicatePaymentCheckUpdate() {
        //Provide Payment Information Tab
        Log.logBanner("Provide Payment Information Tab");
        Log.logScriptInfo("Check and update duplicate payment reason if it is...");
        // Checks that step 1 is open before the duplicate-payment override is applied.
        Log.altVerify(true, paymentInformationTab.isThisTab(),"Check Step1: Provide Payment Information is opened");
        paymentInformationTab.overrideDuplicatePayment();
    }

    /**
     * Provide Payment Information Tab Input and fill in
     *
     * @param testData test data for Provide Payment Information, PaymentOption, DNAC, and Payment Information
     */
    public static void ProvidePaymentInformation(PaymentTestData testData) {
        //Provide Payment Information Tab
        Log.logBanner("Step 1: Provide Payment Information Tab");
        Log.logScriptInfo("Fill in payment information...");
        // DNAC is verified before it is overridden, and both happen before the payment fields are
        // filled.
        paymentInformationTab.pageVerification();
        paymentInformationTab.verifyPaymentMethods(testData);
        paymentInformationTab.verifyDNAC(testData);
        paymentInformationTab.overrideDNAC(testData);
        paymentInformationTab.fillPaymentInformation(testData);
        // "dc" and "cc" use the same card form. "no" and any unlisted value fill no method
        // details, and a null value throws NullPointerException.
        switch (testData.getPaymentOption()) {
            case "ec":
                paymentInformationTab.fillBankAccountDetails(testData);
                break;
            case "dc":
                paymentInformationTab.fillDebitOrCreditCardDetails(testData);
                break;
            case "cc":
                paymentInformationTab.fillDebitOrCreditCardDetails(testData);
                break;
            case "no":
        }
        // Runs for every payment option, after any method details have been filled.
        paymentInformationTab.calculatePaymentInformation();
    }

    /**
     * Accept Terms and click Continue Payment Button
     *
     * @param testData test data for accepting payment checkbox
     */
    public static void verifyPaymentAndAcceptTerms(PaymentTestData testData) {
        //Provide Payment Information Tab
        Log.logBanner("Step 1: Provide Payment Information -- Accept Terms And Payment terms");
        paymentInformationTab.PaymentAndAcceptTermsVerification();
        // Payment details are checked while still on step 1, before continuing.
        paymentInformationTab.verifyPaymentDetails(testData);
        paymentInformationTab.continuePayment();

    }

    /**
     * Provide payer information and go to All Details
     *
     * @param testData test data for provide payer information
     */
    public static void providePayerInformation(PaymentTestData testData) {
        //Provide Payer Information Tab
        Log.logBanner("Step 2: Provide Payer Information Tab");
        Log.logScriptInfo("Fill in payer information...");
        payerInformationTab.pageVerification();
        payerInformationTab.verifyPayerDetails(testData);
        payerInformationTab.fillInPayerDetails(testData);
        payerInformationTab.continuePayment();
    }

    /**
     * Verify All Details Tab And Make Payment
     *
     * @param testData test data for Payment Information And Payment Information
     */
    public static void reviewAndSubmitInformation(PaymentTestData testData) {
        //All Details Tab
        Log.logBanner("All Details Tab Verification");
        reviewAndSubmitInformationTab.pageVerification();
        // Information is reviewed before submitting; nothing on this tab is checked after
        // submission.
        reviewAndSubmitInformationTab.reviewInformation(testData);
        reviewAndSubmitInformationTab.submitPayment();
    }

    /**
     * Verify Payment Made
     *
     * @param testData test data for Payment Information And Payment Information
     */
    public static void verifyResults(PaymentTestData testData) {
        //Payment Made
        Log.logBanner("Payment Page Verification");
        resultsPage.pageVerification();
        resultsPage.verifyPage(testData);
        // The results page is closed only after it has been verified.
        resultsPage.close();
    }

    /**
     * Log out and verify the Login page is shown
     */
    public static void logout() {
        //Main Page
        Log.logBanner("Main Page");
        dashboardPanel.pageVerification();
        dashboardPanel.logOut();
        // Confirms that logging out reached the login page.
        loginPage.pageVerification();
    }
}
