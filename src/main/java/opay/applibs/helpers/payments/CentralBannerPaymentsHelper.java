/*
 * Steps of the central banner payment flow: fill the banner data, pay by card or electronic check,
 * accept terms, give payer info, confirm and check the final page. Four of the page objects are
 * chosen once, when the class loads, from OpayProperties.isOpayServer(). Every step then uses the
 * page set for the server type found at that moment. getPaymentType maps the test data's short
 * option code to the option name the page expects.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.centralbanner.CentralBannerPage;
import opay.applibs.pages.opay.centralbanner.PaymentInfoPage;
import opay.applibs.pages.opay.centralbanner.opay.AcceptTermsPage;
import opay.applibs.pages.opay.centralbanner.opay.ConfirmPage;
import opay.applibs.pages.opay.centralbanner.opay.FinalPage;
import opay.applibs.pages.opay.centralbanner.opay.PayerInfoPage;

/**
 * This class is intended to collect some central banner scenarios.
 *
 */
public class CentralBannerPaymentsHelper {

    private static CentralBannerPage centralBannerPage = new CentralBannerPage();
    private static PaymentInfoPage paymentInfoPage = new PaymentInfoPage();
    /**
     * The choice is made once at class initialisation, so a later change to the server setting has
     * no effect on these pages. Both candidates must be assignable to the opay subpackage type
     * declared here.
     */
    private static AcceptTermsPage acceptTermsPage = OpayProperties.isOpayServer() ?
            new opay.applibs.pages.opay.centralbanner.opay.AcceptTermsPage() :
            new opay.applibs.pages.opay.centralbanner.AcceptTermsPage();
    private static PayerInfoPage payerInfoPage = OpayProperties.isOpayServer() ?
            new opay.applibs.pages.opay.centralbanner.opay.PayerInfoPage() :
            new opay.applibs.pages.opay.centralbanner.PayerInfoPage();
    private static ConfirmPage confirmPage = OpayProperties.isOpayServer() ?
            new opay.applibs.pages.opay.centralbanner.opay.ConfirmPage() :
            new opay.applibs.pages.opay.centralbanner.ConfirmPage();
    private static FinalPage finalPage = OpayProperties.isOpayServer() ?
            new opay.applibs.pages.opay.centralbanner.opay.FinalPage() :
            new opay.applibs.pages.opay.centralbanner.FinalPage();

    /**
     * 	Fill all payment details.
     */
    public static void fillBannerTestInfo(PaymentTestData testData) {
        centralBannerPage.fillPaymentData(testData);
    }

    /**
     * 	Fill payment details.
     *  @param testData
     */
    public static void fillPaymentDetails(PaymentTestData testData) {
        // The option goes through getPaymentType first, so "ec" in the data arrives here as
        // "echeck". A null option throws NullPointerException in the string switch.
        switch (getPaymentType(testData.getPaymentOption())) {
        case "cc":
            // Card data is filled without selecting an option.
            paymentInfoPage.fillPaymentCCData(testData);
            break;
        case "echeck":
            // Electronic check must be selected before its fields can be filled, unlike the card
            // branch.
            paymentInfoPage.selectPaymentOption(getPaymentType(testData.getPaymentOption()));
            paymentInfoPage.fillPaymentECData(testData);
            break;
        default:
            // Any other option, including an unknown one, falls back to card data.
            paymentInfoPage.fillPaymentCCData(testData);
        }
    }

    /**
     *  Accept rules.
     * 	@param testData
     */
    public static void acceptRules(PaymentTestData testData) {
        Log.logBanner("Accept Terms Page Verification");
        // Each of these steps verifies its page before acting, so a wrong page shows up as a
        // failed check before any click.
        acceptTermsPage.pageVerification(testData);
        acceptTermsPage.acceptTerms();
    }

    /**
     * 	Fill payer information.
     * 	@param testData
     */
    public static void fillPayerInfo(PaymentTestData testData) {
        Log.logBanner("Payer Info Page Verification");
        payerInfoPage.pageVerification(testData);
        payerInfoPage.fillPayerData(testData);
    }

    /**
     *  Confirm payment details.
     * 	@param testData
     */
    public static void confirmPayment(PaymentTestData testData) {
        Log.logBanner("Confirm Page Verification");
        confirmPage.pageVerification(testData);
        confirmPage.submit();
    }

    /**
     * 	Final page verification.
     * 	@param testData
     */
    public static void finalPageVerification(PaymentTestData testData) {
        Log.logBanner("Final Page Verification");
        finalPage.pageVerification(testData);
    }

    /**
     * 	Get payment type for specified payment option.
     *  @param paymentOption
     */
    public static String getPaymentType(String paymentOption) {
        // Maps only "ec", to "echeck". Any other value, such as "cc", is returned unchanged. A
        // null value throws NullPointerException.
        switch (paymentOption) {
        case ("ec"):
            return "echeck";
        }
        return paymentOption;
    }

    /**
     * Get payment ID.
     * @return String
     */
    public static String getPaymentID() {
        // Reads the ID from the final page, so it is only meaningful after the flow has reached
        // that page.
        return finalPage.getPaymentID();
    }
}
