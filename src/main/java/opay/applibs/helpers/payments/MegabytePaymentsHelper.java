/*
 * Drives two payment flows. The Megabyte flow goes through main, payment info, accept terms, payer
 * info, confirm, and then a final or fail page. The Orange County flow goes through main, payment
 * info, confirm and final. Some page objects are chosen once at class load, depending on
 * OpayProperties.isOpayServer. In the Megabyte flow the payment option picks between card and
 * eCheck; in the Orange County flow the category does. A negative path fills incorrect card or
 * eCheck data and then checks for an error or the fail page.
 */
package opay.applibs.helpers.payments;

import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.megabyte.ConfirmPage;
import opay.applibs.pages.opay.megabyte.FinalFailPage;
import opay.applibs.pages.opay.megabyte.FinalPage;
import opay.applibs.pages.opay.megabyte.MegabyteMainPage;
import opay.applibs.pages.opay.megabyte.PayerInfoPage;
import opay.applibs.pages.opay.megabyte.PaymentInfoPage;
import opay.applibs.pages.opay.orange_county.MainPage;
import opay.applibs.pages.opay.orange_county.opay.AcceptTermsPage;

public class MegabytePaymentsHelper {

    /**
     * Static page objects are shared by all methods, so every call acts on the same instances.
     */
    private static MegabyteMainPage mainPage = new MegabyteMainPage();
    private static PaymentInfoPage paymentInfoPage = new PaymentInfoPage();
    /**
     * The server check runs only once, when the class loads. The orange_county.opay
     * AcceptTermsPage is stored in a megabyte.AcceptTermsPage field, so it has to be a subtype of
     * that class. Changing the property later does not swap the instance.
     */
    private static opay.applibs.pages.opay.megabyte.AcceptTermsPage acceptTermsPage
            = OpayProperties.isOpayServer()
            ? new AcceptTermsPage()
            : new opay.applibs.pages.opay.megabyte.AcceptTermsPage();
    private static PayerInfoPage payerInfoPage = new PayerInfoPage();
    private static ConfirmPage confirmPage = new ConfirmPage();
    private static FinalPage finalPage = new FinalPage();
    private static FinalFailPage finalFailPage = new FinalFailPage();

    private static MainPage orangeCountyMainPage = new MainPage();
    private static opay.applibs.pages.opay.orange_county.PaymentInfoPage orangeCountyPaymentInfoPage = new opay.applibs.pages.opay.orange_county.PaymentInfoPage();
    /**
     * Confirm and final pages get the same one-time choice. On the opay server the variants from
     * the orange_county.opay package are used.
     */
    private static opay.applibs.pages.opay.orange_county.ConfirmPage orangeCountyConfirmPage
            = OpayProperties.isOpayServer()
            ? new opay.applibs.pages.opay.orange_county.opay.ConfirmPage()
            : new opay.applibs.pages.opay.orange_county.ConfirmPage();
    private static opay.applibs.pages.opay.orange_county.FinalPage orangeCountyFinalPage
            = OpayProperties.isOpayServer()
            ? new opay.applibs.pages.opay.orange_county.opay.FinalPage()
            : new opay.applibs.pages.opay.orange_county.FinalPage();
  
    
    public static void fillPaymentInfo(PaymentTestData testData) {
    	// This only fills the main page. No banner is logged and no verification is run.
    	mainPage.fillData(testData);
    }
    
    public static void fillCardInfo(PaymentTestData testData) {
        Log.logBanner("Payment Info Page Verification");
        // The page is verified before filling. fillPaymentOptions can also be called alone to fill
        // the page without that check.
        paymentInfoPage.pageVerification(testData);
        fillPaymentOptions(testData);
    }

    public static void fillPaymentOptions(PaymentTestData testData) {
        // "cc", "1001" and "1002" all fill the same card fields, and "ec" fills the eCheck fields.
        // Any other option fills nothing, though the payer details step below still runs. A null
        // option throws NullPointerException.
        switch (testData.getPaymentOption()) {
            case "cc":
                paymentInfoPage.fillCardInfo(testData.getCCNumber(), testData.getCCExpirationMonth(), testData.getCCExpirationYear());
                break;
            case "ec":
                paymentInfoPage.fillECheckDetails(testData.getAccountType(), testData.getECheckRoutingNumber(), testData.getECheckAccountNumber());
                break;
            case "1001":
            	paymentInfoPage.fillCardInfo(testData.getCCNumber(), testData.getCCExpirationMonth(), testData.getCCExpirationYear());
	      		break;
		  	case "1002":
		  		paymentInfoPage.fillCardInfo(testData.getCCNumber(), testData.getCCExpirationMonth(), testData.getCCExpirationYear());
	       		break;
        }
        // This runs after every branch, including when no case matched.
        paymentInfoPage.compliteFillPayerDetails();
    }

    public static void fillOrangeCountyCardInfo(PaymentTestData testData) {
        Log.logBanner("Payment Info Page Verification");
        orangeCountyPaymentInfoPage.pageVerification(testData);
        fillOrangeCountyPaymentOptions(testData);
    }

    public static void fillOrangeCountyPaymentOptions(PaymentTestData testData) {
        // The choice is keyed on category, not payment option. The _CART categories fill the same
        // fields as their plain forms here, so only fillOrangeCountyPaymentInfo treats them
        // differently.
        switch (testData.getCategory()) {
            case "CCDC":
                orangeCountyPaymentInfoPage.fillCardInfo(testData.getCCNumber(), testData.getCCExpirationMonth(), testData.getCCExpirationYear());
                break;
            case "ECHECK":
                orangeCountyPaymentInfoPage.fillECheckDetails(testData.getAccountType(), testData.getECheckRoutingNumber(), testData.getECheckAccountNumber());
                break;
            case "CCDC_CART":
                orangeCountyPaymentInfoPage.fillCardInfo(testData.getCCNumber(), testData.getCCExpirationMonth(), testData.getCCExpirationYear());
                break;
            case "ECHECK_CART":
                orangeCountyPaymentInfoPage.fillECheckDetails(testData.getAccountType(), testData.getECheckRoutingNumber(), testData.getECheckAccountNumber());
                break;  
	        }
        // This runs even when the category matched no case.
        orangeCountyPaymentInfoPage.compliteFillPayerDetails();
    }

    public static void acceptRules(PaymentTestData testData) {
        Log.logBanner("Accept Terms Page Verification");
        // This uses whichever accept-terms class was chosen at class load.
        acceptTermsPage.pageVerification(testData);
        acceptTermsPage.acceptTerms();
    }

    public static void fillPayerInfo(PaymentTestData testData) {
        Log.logBanner("Payer Info Page Verification");
        payerInfoPage.pageVerification(testData);
        payerInfoPage.fillPayerData(testData);
    }

    public static void confirmPayment(PaymentTestData testData) {
        Log.logBanner("Confirm Page Verification");
        confirmPage.pageVerification(testData);
        confirmPage.submit();
    }

    public static void confirmOrangeCountyPayment(PaymentTestData testData) {
        Log.logBanner("Confirm Page Verification");
        // This acts on the confirm page variant picked at class load by the server check.
        orangeCountyConfirmPage.pageVerification(testData);
        orangeCountyConfirmPage.submit();
    }

    public static void finalPageVerification(PaymentTestData testData) {
        Log.logBanner("Final Page Verification");
        finalPage.pageVerification(testData);
    }

    public static void orangeCountyFinalPageVerification(PaymentTestData testData) {
        Log.logBanner("Final Page Verification");
        // This checks the Orange County final page variant, not the Megabyte finalPage.
        orangeCountyFinalPage.pageVerification(testData);
    }

    public static void fillIncorrectCardInfo(PaymentTestData testData) {
        Log.logBanner("Payment Info Page Verification");
        // The page check is the same as in fillCardInfo, but the incorrect card number, or the
        // incorrect routing and account numbers, are used. Only "cc" and "ec" are handled, so
        // "1001", "1002" and any other option fill nothing before payer details are completed.
        paymentInfoPage.pageVerification(testData);
        switch (testData.getPaymentOption()) {
            case "cc":
                paymentInfoPage.fillCardInfo(testData.getCCIncorrectNumber(), testData.getCCExpirationMonth(), testData.getCCExpirationYear());
                break;
            case "ec":
                paymentInfoPage.fillECheckDetails(testData.getAccountType(), testData.getECheckIncorrectRoutingNumber(), testData.getECheckIncorrectAccountNumber());
                break;
        }
        paymentInfoPage.compliteFillPayerDetails();
    }

    public static void failPageVerification(PaymentTestData testData) {
        Log.logBanner("Final Fail Page Verification");
        finalFailPage.pageVerification(testData);
    }

    public static void checkErrorForIncorrectCardInfo() {
        Log.logBanner("Payment Info Page Verify error for incorrect card info");
        // This takes no test data. It checks for an error on the same paymentInfoPage instance
        // that fillIncorrectCardInfo filled.
        paymentInfoPage.pageCheckErrorVerification();
    }

    public static String getConfirmationNumber() {
        // The number is read from the Megabyte final page only, so there is no getter here for the
        // Orange County final page.
        return finalPage.getConfirmationNumber();
    }
    
    public static void fillOrangeCountyPaymentInfo(PaymentTestData testData) {
    	 // Each category uses its own main-page fill method, so the cart and eCheck forms differ
    	 // here even though the payment info step treats the _CART categories like the plain ones.
    	 // An unmatched category fills nothing, and a null one throws NullPointerException.
    	 switch (testData.getCategory()) {
         case "CCDC":
         	orangeCountyMainPage.fillData(testData);
             break;
         case "ECHECK":
         	orangeCountyMainPage.fillDataEcheck(testData);
             break;
         case "CCDC_CART":
         	orangeCountyMainPage.fillDataCart(testData);
             break;    
         case "ECHECK_CART":
         	orangeCountyMainPage.fillDataEcheckCart(testData);
             break;   
	        }
    }
    
}
