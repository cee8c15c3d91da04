/*
 * Automates state, local and education payments on the mobile site for tests through static steps
 * over shared page objects. selectServices opens make-payment, picks the payment class and then
 * the state, entity and type. setAmount, acceptRules and selectGuestOrAccount cover the next
 * pages. fillAdditionalParams and fillDetails enter payer, product-specific and card data.
 * confirmDetails submits and checks the receipt, and getPaymentId reads the payment id. Branches
 * are chosen by exact string values in PaymentTestData (payment class, state, option and full
 * product name), so a value with other spelling or case takes the default path.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.payments.mobile_payments.AcceptTermsPage;
import opay.applibs.pages.opay.payments.mobile_payments.ChoosePaymentPage;
import opay.applibs.pages.opay.payments.mobile_payments.ConfirmPage;
import opay.applibs.pages.opay.payments.mobile_payments.DetailsPage;
import opay.applibs.pages.opay.payments.mobile_payments.LoginPage;
import opay.applibs.pages.opay.payments.mobile_payments.MobileEnterAmountPage;
import opay.applibs.pages.opay.payments.mobile_payments.MobileMainPage;
import opay.applibs.pages.opay.payments.mobile_payments.ProvideDetailsTaxCategoryPage;
import opay.applibs.pages.opay.payments.mobile_payments.ReceiptPage;
import opay.applibs.pages.opay.payments.mobile_payments.SelectServicePage;

public class MobilePaymentsHelper {

    /**
     * These are protected and static, so subclasses and this package reuse the same page
     * instances.
     */
    static protected AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
    static protected ChoosePaymentPage choosePaymentPage = new ChoosePaymentPage();
    static protected ConfirmPage confirmPage = new ConfirmPage();
    static protected DetailsPage detailsPage = new DetailsPage();
    static protected MobileEnterAmountPage enterAmountPage = new MobileEnterAmountPage();
    static protected LoginPage loginPage = new LoginPage();
    static protected MobileMainPage mobileMainPage = new MobileMainPage();
    static protected ProvideDetailsTaxCategoryPage provideDetailsTaxCategoryPage = new ProvideDetailsTaxCategoryPage();
    static protected ReceiptPage receiptPage = new ReceiptPage();
    static protected SelectServicePage selectServicePage = new SelectServicePage();
    /**
     * These constants are the payment-class values compared in selectServices and
     * fillAdditionalParams. Being static final Strings lets them serve as case labels.
     */
    private static final String PAYMENT_EDUC = "educ";

    private static final String PAYMENT_STATE = "state";

    private static final String PAYMENT_LOCAL = "local";

    public static void selectServices(PaymentTestData testData) {
        mobileMainPage.openMakePaymentPage();
        // An unknown class is reported through Log.errorHandler, but the method still goes on to
        // the page check. A null class throws NullPointerException.
        switch (testData.getPaymentClass()) {
            case PAYMENT_STATE:
                choosePaymentPage.openStatePayments();
                break;
            case PAYMENT_LOCAL:
                choosePaymentPage.openLocalPayments();
                break;
            case PAYMENT_EDUC:
                choosePaymentPage.openEducationPayments();
                break;
            default:
                Log.errorHandler("Incorrect Payment Class:" + testData.getPaymentClass());
        }
        Log.altVerify(true, selectServicePage.isThisPage(), "Is Select Service Page opened?");

        selectServicePage.selectPaymState(testData);

        // Kentucky and Minnesota skip the entity choice. Every other state, e.g. "Virginia",
        // selects an entity before the type.
        switch (testData.getPaymentState()) {
            case "Kentucky":
            case "Minnesota":
                break;
            default:
                selectServicePage.selectPaymEntity(testData);
                break;
        }
        selectServicePage.selectPaymType(testData);
    }

    public static void setAmount(PaymentTestData testData) {
        Log.logBanner("Amount Page Verification");
        enterAmountPage.pageVerification(testData);
        enterAmountPage.setAmount(testData);
    }

    public static void acceptRules(PaymentTestData testData) {
        Log.logBanner("Accept Terms Page Verification");
        acceptTermsPage.pageVerification(testData);
        acceptTermsPage.accept();
    }

    public static void goAsAccount(PaymentTestData testData) {
        // The login link is opened from the mobile main page, so that page must be showing first.
        Log.altVerify(true, mobileMainPage.isThisPage(), "Is Mobile Main Page opened?");
        mobileMainPage.openLoginPage();
        loginPage.signIn(testData);
    }

    public static void fillAdditionalParams(PaymentTestData testData) {
        // The tax category page is handled only for class "state" with state "Minnesota"; class
        // "local" with "Minnesota" does nothing. A null class throws NullPointerException.
        if (testData.getPaymentClass().equals(PAYMENT_STATE)) {
            if (testData.getPaymentState().equals("Minnesota")) {
                Log.logBanner("Provide Details Tax Category Page Verification");
                Log.altVerify(true, provideDetailsTaxCategoryPage.isThisPage(),
                        "Provide Details Tax Category Page verification");
                provideDetailsTaxCategoryPage.fillDetails(testData);
            }
        }
    }

    public static void fillPayerCardDetails(PaymentTestData testData) {
        // "bml", "ec" and "gd" each have their own filler, and "cc" sets the card type before the
        // card info. Any other option, such as "dc", fills card info without a card type.
        switch (testData.getPaymentOption()) {
            case "bml":
                detailsPage.fillBMLDetails(testData);
                break;

            case "ec":
                detailsPage.fillECheckDetails(testData);
                break;

            case "gd":
                detailsPage.fillGDDetails(testData);
                break;
            case "cc":
                detailsPage.fillCardType(testData);
                detailsPage.fillCardInfo(testData);
                break;
            default:
                detailsPage.fillCardInfo(testData);
                break;
        }

    }

    public static void fillDetails(PaymentTestData testData) {
        Log.logBanner("Provide Details Page Verification");
        detailsPage.pageVerification(testData);
        detailsPage.fillPayerDetails(testData);
        detailsPage.compliteFillPayerDetails();

        // Matches the full "State::Entity::Type" name exactly. For example, "Virginia::Augusta
        // County::Personal Property Tax" calls fillPersonalTaxDetails. Any name not listed takes
        // the default and adds no fields.
        switch (testData.getFullNameProduct()) {
            default:
                break;
            case "California::Tom's University::Tuition":
                detailsPage.fillStudentID(testData);
                break;
            case "Kentucky::Louisville / Jefferson County Revenue Commission::Jefferson County Insurance Premiums Tax":
                detailsPage.fillInsuranceTaxDetails(testData);
                break;
            case "Kentucky::Louisville / Jefferson County Revenue Commission::Delinquent City of Louisville Property Tax":
                detailsPage.fillDelinquentTaxDetails(testData);
                break;
            case "Virginia::Augusta County::Personal Property Tax":
                detailsPage.fillPersonalTaxDetails(testData);
                break;
            case "California::Franchise Tax Board::Extension Payment - Filing Individually":
                detailsPage.fillPayerPaymentTypeDetails(testData);
                break;
            case "Minnesota::Minnesota Department of Revenue - Business Taxes::Business Taxes":
                detailsPage.fillBusinessTaxDetails(testData);
                break;
        }
        // compliteFillPayerDetails follows each group of fields: payer, product-specific and card.
        detailsPage.compliteFillPayerDetails();
        fillPayerCardDetails(testData);
        detailsPage.compliteFillPayerDetails();

    }

    public static void confirmDetails(PaymentTestData testData) {
        Log.logBanner("Confirm Details Page Verification");
        // No pause comes between submit and the receipt check here.
        confirmPage.pageVerification(testData);
        confirmPage.submit();
        Log.logBanner("Receipt Page Verification");
        receiptPage.pageVerification(testData);
    }

    public static void selectGuestOrAccount(PaymentTestData testData) {
        // Only the account path calls goAsAccount, which needs the mobile main page.
        if (testData.needLogin()) {
            // if we want payment by account
            Log.logScriptInfo("Payment by account");
            goAsAccount(testData);
        } else {
            // if we want payment as a guest
            Log.logScriptInfo("Payment as a guest");
        }
    }

    public static String getPaymentId() {
        // Any Exception from the receipt page yields null, so callers must handle a missing id.
        try {
            return receiptPage.getPaymentId();
        } catch (Exception e) {
            return null;
        }
    }
}
