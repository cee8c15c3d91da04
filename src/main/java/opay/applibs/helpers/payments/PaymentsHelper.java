/*
 * Drives web payment scenarios through a chain of page objects, one static helper per step:
 * choosing a service, entering an amount, accepting terms, choosing guest or account, filling
 * payer and card details, confirming, and reading the receipt. Each step first checks that its
 * page is shown, then fills it from a PaymentTestData object, so callers must invoke the steps in
 * the order the site presents pages. The standard flow, the STP Plus and OBG STP co-brand flows,
 * the newer co-brand flow and the virtual terminal flow each have their own page objects and
 * methods. The page objects and the last confirmation number are shared static state across all
 * callers.
 */
package opay.applibs.helpers.payments;

import core.libs.Browser;
import core.libs.Log;

import java.util.Calendar;
import java.util.GregorianCalendar;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.helpers.AccountsManagerHelper;
import opay.applibs.pages.opay.MainPage;
import opay.applibs.pages.opay.payments.AcceptTermsPage;
import opay.applibs.pages.opay.payments.ArkansasConfirmationPage;
import opay.applibs.pages.opay.payments.ArkansasReceiptPage;
import opay.applibs.pages.opay.payments.ConfirmPage;
import opay.applibs.pages.opay.payments.DetailsPage;
import opay.applibs.pages.opay.payments.EnterAmountPage;
import opay.applibs.pages.opay.payments.ProvideDetailsAuthPage;
import opay.applibs.pages.opay.payments.ProvideDetailsTaxCategoryPage;
import opay.applibs.pages.opay.payments.ReceiptPage;
import opay.applibs.pages.opay.payments.SelectServicePage;
import opay.applibs.pages.opay.payments.boe.EnterBoeAmountPage;
import opay.applibs.pages.opay.payments.boe.PaymentTypePage;
import opay.applibs.pages.opay.payments.boe.TaxFeePage;
import opay.applibs.pages.opay.payments.cde.SystemErrorPage;
import opay.applibs.pages.opay.payments.cobrand.StartCoBrandPage;
import opay.applibs.pages.opay.payments.cobrand.newplus.CardInfoPage;
import opay.applibs.pages.opay.payments.cobrand.newplus.FinalPage;
import opay.applibs.pages.opay.payments.cobrand.newplus.TestOpayAcceptTermsPage;
import opay.applibs.pages.opay.payments.cobrand.newplus.TestOpayConfirmPage;
import opay.applibs.pages.opay.payments.cobrand.newplus.TestOpayFinalPage;
import opay.applibs.pages.opay.payments.cobrand.obg.StartOBGSTPPage;
import opay.applibs.pages.opay.payments.cobrand.stpplus.StartCoBrandSTPPlusPage;
import opay.applibs.pages.opay.payments.virt_term.VirtTermEnterAmountPage;

public class PaymentsHelper
{

	/**
	 * Payment class values matched against PaymentTestData.getPaymentClass() in selectServices and
	 * fillAdditionalParams.
	 */
	private static final String PAYMENT_EDUC = "educ";
	private static final String PAYMENT_STATE = "state";
	private static final String PAYMENT_LOCAL = "local";

	/**
	 * Each page object is created once when the class loads and reused by every call, so any state
	 * a page object keeps carries over between scenarios in the same run.
	 */
	private static MainPage mainPage = new MainPage();
	private static AcceptTermsPage acceptTermsPage = new AcceptTermsPage();
	private static opay.applibs.pages.opay.payments.cobrand.stpplus.AcceptTermsPage acceptTermsPageSTPPlus = new opay.applibs.pages.opay.payments.cobrand.stpplus.AcceptTermsPage();
	private static opay.applibs.pages.opay.payments.cobrand.newplus.AcceptTermsPage acceptTermsPageNewCBPlus = new opay.applibs.pages.opay.payments.cobrand.newplus.AcceptTermsPage();
	private static TestOpayAcceptTermsPage acceptTermsPageNewCBPlusTestOpay = new TestOpayAcceptTermsPage();
	private static ConfirmPage confirmPage = new ConfirmPage();
	private static opay.applibs.pages.opay.payments.cobrand.stpplus.ConfirmPage confirmPageSTPPlus = new opay.applibs.pages.opay.payments.cobrand.stpplus.ConfirmPage();
	private static opay.applibs.pages.opay.payments.cobrand.obg.ConfirmPage confirmPageOBGSTP = new opay.applibs.pages.opay.payments.cobrand.obg.ConfirmPage();
	private static DetailsPage detailsPage = new DetailsPage();
	private static opay.applibs.pages.opay.payments.cobrand.stpplus.DetailsPage detailsPageSTPPlus = new opay.applibs.pages.opay.payments.cobrand.stpplus.DetailsPage();
	private static opay.applibs.pages.opay.payments.cobrand.obg.DetailsPage detailsPageOBGSTP = new opay.applibs.pages.opay.payments.cobrand.obg.DetailsPage();
	private static EnterAmountPage enterAmountPage = new EnterAmountPage();
	private static opay.applibs.pages.opay.payments.cobrand.stpplus.EnterAmountPage enterAmountSTPPlusPage = new opay.applibs.pages.opay.payments.cobrand.stpplus.EnterAmountPage();
	private static EnterBoeAmountPage enterBoeAmountPage = new EnterBoeAmountPage();
	private static ProvideDetailsTaxCategoryPage provideDetailsTaxCategoryPage = new ProvideDetailsTaxCategoryPage();
	private static ReceiptPage receiptPage = new ReceiptPage();
	private static SelectServicePage selectServicePage = new SelectServicePage();
	private static ProvideDetailsAuthPage provideDetailsAuthPage = new ProvideDetailsAuthPage();
	private static StartCoBrandPage startCoBrandPage = new StartCoBrandPage();
	private static StartCoBrandSTPPlusPage startCoBrandSTPPlusPage = new StartCoBrandSTPPlusPage();
	private static StartOBGSTPPage startOBGSTPPage = new StartOBGSTPPage();
	private static TaxFeePage taxFeePage = new TaxFeePage();
	private static PaymentTypePage paymentTypePage = new PaymentTypePage();
	private static VirtTermEnterAmountPage virtTermEnterAmountPage = new VirtTermEnterAmountPage();
	private static SystemErrorPage systemErrorPage = new SystemErrorPage();
	private static CardInfoPage cardInfoPage = new CardInfoPage();
	private static opay.applibs.pages.opay.payments.cobrand.newplus.ConfirmPage newCBPlusConfirmPage = new opay.applibs.pages.opay.payments.cobrand.newplus.ConfirmPage();
	private static TestOpayConfirmPage newCBPlusConfirmPageTestOpay = new TestOpayConfirmPage();
	private static FinalPage newCBPlusFinalPage = new FinalPage();
	private static TestOpayFinalPage newCBPlusFinalPageTestOpay = new TestOpayFinalPage();
	private static ArkansasConfirmationPage arkansasConfirmationPage = new ArkansasConfirmationPage();
	private static ArkansasReceiptPage arkansasReceiptPage = new ArkansasReceiptPage();
	
	/**
	 * Set by confirmDetails and confirmDetailsArkansasPayment from the receipt page; it stays null
	 * until one of them runs and is overwritten by each later payment, so read it right after the
	 * payment it belongs to.
	 */
	public static String confirmationNumber = null;

	/**
	 * Opens the payment category matching the test data's class from the main page, then checks
	 * that the service selection page appeared and picks the service; a null class makes the
	 * string switch throw NullPointerException.
	 */
	public static void selectServices(PaymentTestData testData)
	{
		switch (testData.getPaymentClass())
		{
		case PAYMENT_STATE:
			mainPage.openStatePayments();
			Log.altVerify(true, selectServicePage.isThisPage(), "Is Select Service Page opened?");
			selectServicePage.makePayment(testData);
			break;
		case PAYMENT_EDUC:
			mainPage.openEducationPayments();
			Log.altVerify(true, selectServicePage.isThisPage(), "Is Select Service Page opened?");
			selectServicePage.makePayment(testData);
			break;
		case PAYMENT_LOCAL:
			mainPage.openLocalPayments();
			Log.altVerify(true, selectServicePage.isThisPage(), "Is Select Service Page opened?");
			selectServicePage.makePayment(testData);
			break;
		default:
			// For an unknown class no category link is clicked; if the error handler returns, the
			// code still checks the selection page and submits, which only succeeds if that page
			// is already showing.
			Log.errorHandler("Incorrect Payment Class:" + testData.getPaymentClass());
			Log.altVerify(true, selectServicePage.isThisPage(), "Is Select Service Page opened?");
			selectServicePage.makePayment(testData);

		}
	}

	public static void setAmount(PaymentTestData testData)
	{
		Log.logBanner("Amount Page Verification");
		enterAmountPage.pageVerification(testData);
		enterAmountPage.setAmount(testData);
	}

	/**
	 * Only sets the payment type on the amount page; unlike setAmount it runs no page verification
	 * despite logging the same banner.
	 */
	public static void setPaymentOption(PaymentTestData testData)
	{
		Log.logBanner("Amount Page Verification");
		enterAmountPage.setPaymentType(testData);
	}

	public static void setAmountSTPPlus(PaymentTestData testData)
	{
		Log.logBanner("Amount Page Verification");
		enterAmountSTPPlusPage.pageVerification(testData);
		// The STP Plus amount page takes payment options rather than a plain amount.
		enterAmountSTPPlusPage.setPaymentOptions(testData);
	}

	public static void setVirtTermAmount(PaymentTestData testData)
	{
		Log.logBanner("Amount Page Verification");
		virtTermEnterAmountPage.pageVerification(testData);
		virtTermEnterAmountPage.setAmount(testData);
	}

	/**
	 * Verifies the terms page against the test data before accepting, so a wrong or missing page
	 * is logged before the accept click is attempted.
	 */
	public static void acceptRules(PaymentTestData testData)
	{
		Log.logBanner("Accept Terms Page Verification");
		acceptTermsPage.pageVerification(testData);
		acceptTermsPage.accept();
	}

	public static void acceptRulesSTPPlus(PaymentTestData testData)
	{
		Log.logBanner("Accept Terms Page Verification");
		acceptTermsPageSTPPlus.pageVerification(testData);
		acceptTermsPageSTPPlus.accept();
	}

	public static void goAsGuest()
	{
		Log.altVerify(true, provideDetailsAuthPage.isThisPage(), "Is Provide Details Page opened?");
		provideDetailsAuthPage.goAsGuest();
	}

	/**
	 * Signs in on the details page through AccountsManagerHelper instead of taking the guest link.
	 */
	public static void goAsAccount(PaymentTestData testData)
	{
		Log.altVerify(true, provideDetailsAuthPage.isThisPage(), "Is Provide Details Page opened?");
		AccountsManagerHelper.signInHere(testData);
	}

	/**
	 * Handles extra pages that appear only for some payments; the two checks are independent, so
	 * data matching both would walk through both groups of pages in this order.
	 */
	public static void fillAdditionalParams(PaymentTestData testData)
	{
		// Only state payments for Minnesota get the tax category page; a null class or state would
		// throw here.
		if ((testData.getPaymentClass().equals(PAYMENT_STATE)) && (testData.getPaymentState().equals("Minnesota")))
		{
			Log.logBanner("Provide Details Tax Category Page Verification");
			Log.altVerify(true, provideDetailsTaxCategoryPage.isThisPage(),
					"Provide Details Tax Category Page verification");
			provideDetailsTaxCategoryPage.fillDetails(testData);
		}
		if ((testData.getPaymentEntity().equals("Board of Equalization")))
		{
			// The Board of Equalization flow shows a tax/fee page and then a payment type page, so
			// the account number must be filled before the payment type page is checked.
			Log.altVerify(true, taxFeePage.isThisPage(), "Board of Equalization Tax/Fee Page verification");
			taxFeePage.fillAccountNumber(testData);
			Log.altVerify(true, paymentTypePage.isThisPage(), "Payment Type Page verification");
			paymentTypePage.fillPaymentType(testData);
		}
	}

	/**
	 * Picks the payment method fields from the option code: e-check, BML and GD each use their own
	 * fields, cc also sets the card type, and any other code fills card info without choosing a
	 * type.
	 */
	public static void fillPayerCardDetails(PaymentTestData testData)
	{
		switch (testData.getPaymentOption())
		{
		case "ec":
			detailsPage.fillECheckDetails(testData);
			break;
		case "bml":
			detailsPage.fillBMLDetails(testData);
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
		}
	}

	/**
	 * Fills the provide details page in a fixed order: verify the page, enter payer fields, add
	 * fields specific to the product, add payment method fields, then submit; the submit at the
	 * end must follow all field entry.
	 */
	public static void fillDetails(PaymentTestData testData)
	{
		Log.logBanner("Provide Details Page Verification");
		detailsPage.pageVerification(testData);
		detailsPage.fillPayerDetails(testData);

        // The key has the form state::entity::product, so for example Virginia with Augusta County
        // and Personal Property Tax selects the personal property fields; products not listed here
        // get no extra fields and go straight to the card step.
        switch (testData.getFullNameProduct())
		{
		case "Minnesota::Minnesota Department of Revenue - Business Taxes::Business Taxes":
			detailsPage.fillBusinessTaxDetails(testData);
			break;
		case "Kentucky::Louisville / Jefferson County Revenue Commission::Delinquent City of Louisville Property Tax":
			detailsPage.fillDelinquentTaxDetails(testData);
			break;
		case "Kentucky::Louisville / Jefferson County Revenue Commission::Jefferson County Insurance Premiums Tax":
			detailsPage.fillInsuranceTaxDetails(testData);
			break;
		case "California::Tom's University::Tuition":
			detailsPage.fillStudentID(testData);
			break;
		case "Virginia::Augusta County::Personal Property Tax":
			detailsPage.fillPersonalTaxDetails(testData);
			break;
		case "California::Board of Equalization::Tax/Fee":
			detailsPage.fillBoeCDEs(testData);
			break;
         case "California::MB Alpine::Fees VT":
                 detailsPage.fillVirtTermCDEs(testData);
                 break;
         case "California::EGTest4::Property Tax":
                 detailsPage.fillCoBrandCDEs(testData);
                 break;
         case "California::VG_testclient29::Building Permit_02":
                 detailsPage.fillStatePaymentsCDEs(testData);
                 break;
         case "Georgia::QTP_RegTest_Stdrd_05::CDEValidation":
                 detailsPage.fillSingleLocalPaymentsCDEs(testData);
                 break;
         case "Indiana::St. Joseph County::Personal Property Tax":
                 detailsPage.fillRegExprLocalPaymentsCDEs(testData);
                 break;
		case "California::Franchise Tax Board::Extension Payment - Filing Individually":
			detailsPage.fillPayerPaymentTypeDetails(testData);
			break;
		default:
		}
		fillPayerCardDetails(testData);
		detailsPage.compliteFillPayerDetails();
	}

	public static void fillDetailsSTPPlus(PaymentTestData testData)
	{
		Log.logBanner("Provide Details Page Verification");
		detailsPageSTPPlus.pageVerification(testData);
		detailsPageSTPPlus.fillPayerDetails(testData);
		detailsPageSTPPlus.fillCardType(testData);
		detailsPageSTPPlus.fillCardInfo(testData);
		detailsPageSTPPlus.compliteFillPayerDetails();
	}

	public static void fillDetailsOBGSTP(PaymentTestData testData)
	{
		Log.logBanner("Provide Details Page Verification");
		detailsPageOBGSTP.pageVerification(testData);
		detailsPageOBGSTP.fillPayerDetails(testData);
		detailsPageOBGSTP.fillCardType(testData);
		detailsPageOBGSTP.fillCardInfo(testData);
		detailsPageOBGSTP.compliteFillPayerDetails();
	}

	/**
	 * Checks the confirmation page and submits it; shared by the standard flow and the Arkansas
	 * flow.
	 */
	private static void confirmDetailsVerification(PaymentTestData testData)
	{
		Log.logBanner("Confirm Details Page Verification");
		confirmPage.pageVerification(testData);
		confirmPage.submit();
	}

	private static void receiptDetailsVerification(PaymentTestData testData)
	{
		Log.logBanner("Receipt Page Verification");
		receiptPage.pageVerification(testData);
	}

	/**
	 * Standard flow ending: submit the confirmation, check the receipt, then store its
	 * confirmation number in the shared field.
	 */
	public static void confirmDetails(PaymentTestData testData)
	{
		confirmDetailsVerification(testData);
		receiptDetailsVerification(testData);
		confirmationNumber = receiptPage.getConfirmationNumber();
	}
	
	/**
	 * Arkansas payments add a second confirmation page after the standard one, and the number is
	 * read from the Arkansas receipt page instead of the standard one.
	 */
	public static void confirmDetailsArkansasPayment(PaymentTestData testData)
	{
		confirmDetailsVerification(testData);
		Log.logBanner("Arkansas Confirm Page Verification");
		arkansasConfirmationPage.pageVerification(testData);
		arkansasConfirmationPage.confirm();
		Log.logBanner("Receipt Page Verification");
		arkansasReceiptPage.pageVerification(testData);
		confirmationNumber = arkansasReceiptPage.getConfirmationNumber();
	}

	/**
	 * Checks for the invalid tax error page, for scenarios that expect the submission to be
	 * rejected.
	 */
	public static void verifyTaxError()
	{
		Log.altVerify(true, systemErrorPage.isInvalidTaxPage(), "Invalid Tax Page verification");
	}

	/**
	 * Unlike confirmDetails, the STP Plus and OBG STP confirm steps check no receipt and leave
	 * confirmationNumber unchanged.
	 */
	public static void confirmDetailsSTPPlus(PaymentTestData testData)
	{
		Log.logBanner("Confirm Details Page Verification");
		confirmPageSTPPlus.pageVerification(testData);
		confirmPageSTPPlus.submit();

	}

	public static void confirmDetailsOBGSTP(PaymentTestData testData)
	{
		Log.logBanner("Confirm Details Page Verification");
		confirmPageOBGSTP.pageVerification(testData);
		confirmPageOBGSTP.submit();

	}

	/**
	 * Chooses between signing in and continuing as guest from the test data's login flag; both
	 * paths first check that the details page is showing.
	 */
	public static void selectGuestOrAccount(PaymentTestData testData)
	{
		if (testData.needLogin())
		{
			Log.logScriptInfo("Payment by account");
			PaymentsHelper.goAsAccount(testData);
		}
		else
		{
			Log.logScriptInfo("Payment as a guest");
			PaymentsHelper.goAsGuest();
		}
	}

	public static void setBoeAmount(PaymentTestData testData)
	{
		Log.logBanner("Boe Amount Page Verification");
		enterBoeAmountPage.pageVerification(testData);
		enterBoeAmountPage.setBoeAmount(testData);
	}

	/**
	 * Uses a GregorianCalendar in the default time zone and locale, so the year follows the clock
	 * of the machine running the tests.
	 */
	public static String getCurrentYear()
	{
		Calendar now = new GregorianCalendar();
		return Integer.toString(now.get(Calendar.YEAR));
	}

	/**
	 * Any exception from reading the receipt, such as the id not being present, is swallowed and
	 * reported as null, so callers must handle a null payment id.
	 */
	public static String getPaymentId()
	{
		String paymentId = null;
		try
		{
			paymentId = receiptPage.getPaymentId();
		}
		catch (Exception e)
		{
			paymentId = null;
		}
		return paymentId;
	}

	public static void verifyBillYearErrorIsPresent()
	{
		Log.altVerify(true, detailsPage.isErrorBillYear(), "Provide  Payment Billing Year verification");
	}

	public static void verifyParcelNumberErrorIsPresent()
	{
		Log.altVerify(true, detailsPage.isErrorParcelNumber(), "Provide Parcel Number verification");
	}

    /**
     * The co-brand entry points start a payment straight from their own start pages instead of
     * from the main page menus; the STP Plus and OBG STP variants also take session values that
     * are passed through unchanged.
     */
    public static void selectCoBrandServices(PaymentTestData testData)
    {
        startCoBrandPage.makePayment(testData);
    }

    public static void selectCoBrandSTPPlusServices(PaymentTestData testData, String sessionId)
    {
        startCoBrandSTPPlusPage.makePayment(testData, sessionId);
    }
    
    public static void selectOBGSTPServices(PaymentTestData testData, String sessionId, String privateKey, String uniqueId)
    {
    	startOBGSTPPage.makePayment(testData, sessionId, privateKey, uniqueId);
    }
    
    /**
     * Checks that a pop-up window whose name matches the account type, ignoring case, is open,
     * then switches back to the first window id so later steps act on that window.
     */
    public static void checkPopUpWindow(PaymentTestData testData)
    {
    	String [] windowNames = Browser.getAllWindowNames();
    	String [] ids = Browser.getAllWindowIds();
    	boolean isDisplayed = false;
    	
    	// The loop does not stop at the first match; the result is true if any window name
    	// matches.
    	for (String name : windowNames)
    	{
    		if (name.equalsIgnoreCase(testData.getAccountType()))
    		{
    			isDisplayed = true;
    		}
    	}
    	
    	Log.altVerify(true, isDisplayed, "Is Pop-Up " + testData.getAccountType() + " Dialog displayed?");
    	Browser.selectWindow(ids[0]);
    }

	/**
	 * Card or e-check fields are filled before the page is verified and the amount set; card types
	 * not listed fill neither group but the amount is still set and the page submitted.
	 */
	public static void fillCardInfoNewCBPlus(PaymentTestData testData)
	{
		switch (testData.getCCType())
		{
			case "DC_Visa":
			case "DC_Master":
			case "CC_Visa":
				cardInfoPage.fillCardInfo(testData);
				break;
			case "ECheck":
				cardInfoPage.fillECheckInfo(testData);
				break;
		}

        Log.logBanner("Card Info Page Verification");
		cardInfoPage.pageVerification(testData);
		cardInfoPage.setAmount(testData);
		cardInfoPage.submit();
	}

	/**
	 * Chooses the confirm page object by the configured base URL; with any other base URL only the
	 * banner is logged and nothing is submitted.
	 */
	public static void confirmPayment(PaymentTestData testData)
	{
		Log.logBanner("Confirm Page Verification");

		// The page variant depends on the target environment
		switch (OpayProperties.BASE_URL)
		{
			case "http://ci-server.example:7001":
				newCBPlusConfirmPage.pageVerification(testData);
				newCBPlusConfirmPage.submit();
				break;
			case "https://test.billing-portal.example":
				newCBPlusConfirmPageTestOpay.pageVerification(testData);
				newCBPlusConfirmPageTestOpay.submit();
				break;
		}
	}

	/**
	 * Same choice by base URL as confirmPayment; an unmatched URL skips verification without
	 * failing.
	 */
	public static void finalPageVerification(PaymentTestData testData)
	{
		Log.logBanner("Final Page Verification");

        switch (OpayProperties.BASE_URL)
		{
			case "http://ci-server.example:7001":
				newCBPlusFinalPage.pageVerification(testData);
				break;
			case "https://test.billing-portal.example":
				newCBPlusFinalPageTestOpay.pageVerification(testData);
				break;
		}
	}

	/**
	 * Same choice by base URL; with an unmatched URL the terms are never accepted, and later steps
	 * will find themselves on the wrong page.
	 */
	public static void acceptRulesNewCBPlus(PaymentTestData testData)
	{
		Log.logBanner("Accept Terms Page Verification");

		switch (OpayProperties.BASE_URL)
		{
			case "http://ci-server.example:7001":
				acceptTermsPageNewCBPlus.pageVerification(testData);
				acceptTermsPageNewCBPlus.acceptTerms();
				break;
			case "https://test.billing-portal.example":
				acceptTermsPageNewCBPlusTestOpay.pageVerification(testData);
				acceptTermsPageNewCBPlusTestOpay.acceptTerms();
				break;
		}
	}
}
