/*
 * Opens the entry pages of each application under test and checks that the expected page arrived.
 * Nearly every method follows one pattern: open the page object, then pass its isThisPage result
 * to altVerify with a message naming the page. Tests call these first, and AccountsManagerHelper
 * and GmailHelper also use them before acting on those pages. The page objects are static fields
 * created once with the class, so every call and subclass works with the same instances.
 */
package opay.applibs.helpers;

import static core.libs.Log.*;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.client_connect.LoginPage;
import opay.applibs.pages.datatel.DatatelPage;
import opay.applibs.pages.google.GmailSignInPage;
import opay.applibs.pages.opay.ArkansasPaymentsStartPage;
import opay.applibs.pages.opay.MainPage;
import opay.applibs.pages.opay.admin_cs.CSAdminMainPage;
import opay.applibs.pages.opay.centralbanner.CentralBannerPage;
import opay.applibs.pages.opay.megabyte.MegabyteMainPage;
import opay.applibs.pages.opay.payments.bap.BAPStartPage;
import opay.applibs.pages.opay.payments.cobrand.StartCoBrandPage;
import opay.applibs.pages.opay.payments.cobrand.obg.StartOBGSTPPage;
import opay.applibs.pages.opay.payments.cobrand.stpplus.StartCoBrandSTPPlusPage;
import opay.applibs.pages.opay.payments.echeck_only_cobrand.ECheckPage;
import opay.applibs.pages.opay.payments.echeck_only_cobrand.StartECheckOnlyCoBrandPage;
import opay.applibs.pages.opay.payments.mobile_payments.ChoosePaymentPage;
import opay.applibs.pages.opay.payments.mobile_payments.MobileMainPage;
import opay.applibs.pages.opay.payments.online_reports.StartOnlineReportsPage;
import opay.applibs.pages.opay.payments.virt_term.VirtTermEnterAmountPage;
import opay.applibs.pages.opay.payments.visa_web.StartVisaWebPage;
import opay.applibs.pages.opay.peoplesoft.PeopleSoftPage;

public class NavigationHelper {

	/**
	 * Protected, so subclasses can reach the same page instances without creating their own.
	 */
	protected static MainPage mainPage = new MainPage();
	protected static ChoosePaymentPage choosePaymentPage = new ChoosePaymentPage();
	protected static MobileMainPage mobileMainPage = new MobileMainPage();
	protected static MegabyteMainPage megabyteMainPage = new MegabyteMainPage();
	protected static StartCoBrandPage startCoBrandPage = new StartCoBrandPage();
	protected static StartCoBrandSTPPlusPage startCoBrandSTPPlusPage = new StartCoBrandSTPPlusPage();
	protected static StartOBGSTPPage startOBGSTPPage = new StartOBGSTPPage();
	protected static StartVisaWebPage startVisaWebPage = new StartVisaWebPage();
	protected static VirtTermEnterAmountPage virtTermPage = new VirtTermEnterAmountPage();
	protected static CSAdminMainPage csAdminMainPage = new CSAdminMainPage();
	protected static StartECheckOnlyCoBrandPage startECheckOnlyCoBrandPage = new StartECheckOnlyCoBrandPage();
	protected static ECheckPage eCheckPage = new ECheckPage();
	protected static StartOnlineReportsPage startOnlineReportsPage = new StartOnlineReportsPage();
	protected static BAPStartPage bapPage = new BAPStartPage();
	/**
	 * Fully qualified because MainPage already refers to the imported main page class.
	 */
	protected static opay.applibs.pages.opay.orange_county.MainPage orangeCountyMainPage = new opay.applibs.pages.opay.orange_county.MainPage();
	protected static ArkansasPaymentsStartPage arkansasStartPage = new ArkansasPaymentsStartPage();
	protected static DatatelPage datatelPage = new DatatelPage();
	protected static PeopleSoftPage peopleSoftPage = new PeopleSoftPage();
	protected static CentralBannerPage centralBannerPage = new CentralBannerPage();
	protected static LoginPage clientConnectLoginPage = new LoginPage();
	

	public static void openMainPage() {
		mainPage.open();
		altVerify(true, mainPage.isThisPage(), "Check that opened main page.");
	}
	
	public static void openMegabytePage() {
		megabyteMainPage.open();
		altVerify(true, megabyteMainPage.isThisPage(), "Check that opened Megabyte main page.");
	}
	
	/**
	 * The Gmail sign-in page is used through static methods, so it has no field here.
	 */
	public static void openGmailSignInPage() {
		GmailSignInPage.open();
		altVerify(true, GmailSignInPage.isThisPage(), "Check that opened Gmail sign in page.");
	}
	
	public static void openMobileMainPage() {
		mobileMainPage.open();
		altVerify(true, mobileMainPage.isThisPage(), "Check that opened mobile main page.");
	}

	public static void openStartCoBrandPage() {
		startCoBrandPage.open();
		altVerify(true, startCoBrandPage.isThisPage(), "Check that StartCoBrandPage is opened.");
	}

	public static void openStartSTPPlusPage() {
		startCoBrandSTPPlusPage.open();
		altVerify(true, startCoBrandSTPPlusPage.isThisPage(), "Check that Start CoBrand STP Plus Page is opened.");
	}

	public static void openStartOBGSTPPage() {
		startOBGSTPPage.open();
		altVerify(true, startOBGSTPPage.isThisPage(), "Check that Start OBG STP Page is opened.");
	}

	/**
	 * The Visa Web start page needs the payment test data to open, unlike the other start pages.
	 */
	public static void openVisaWebPage(PaymentTestData testData) {
		startVisaWebPage.open(testData);
		altVerify(true, startVisaWebPage.isThisPage(), "Check that VisaWebPage is opened.");
	}

	/**
	 * The virtual terminal page is opened with the test case name rather than test data.
	 */
	public static void openVirtTermPage(String testcaseName) {
		virtTermPage.open(testcaseName);
		altVerify(true, virtTermPage.isThisPage(), "Check that Virtual Terminal payment page is opened.");
	}

	public static void openCSAdminMainPage() {
		csAdminMainPage.open();
		altVerify(true, csAdminMainPage.isThisPage(), "Check that CSAdmin Main page is opened.");
	}

	public static void openStartECheckOnlyCoBrandPage() {
		startECheckOnlyCoBrandPage.open();
		altVerify(true, startECheckOnlyCoBrandPage.isThisPage(), "Check that StartECheckOnlyCoBrandPage is opened.");
	}

	/**
	 * Opening the eCheck page is expected to redirect, so the check is made against the main page,
	 * not eCheckPage.
	 */
	public static void openECheckPage() {
		eCheckPage.open();
		altVerify(true, mainPage.isThisPage(), "Check that ECheckPage redirects to main page.");
	}

	public static void openOnlineReportsPage() {
		startOnlineReportsPage.open();
		altVerify(true, startOnlineReportsPage.isThisPage(), "Check that Online Reports page is opened.");
	}

	/**
	 * Uses the page's own verification with the test data after a log banner, instead of a single
	 * isThisPage check.
	 */
	public static void openBAPPage(PaymentTestData testData) {
		bapPage.open();
		logBanner("Bill Amount Payment page verification");
		bapPage.pageVerification(testData);
	}

	/**
	 * Opens and checks the same login page as openEnterprisePortalManageCustomExports.
	 */
	public static void openClientConnectEnterprisePortal() {
		clientConnectLoginPage.open();
		altVerify(true, clientConnectLoginPage.isThisPage(), "Check that Client Connect Login Page is opened");
	}

	/**
	 * Only reaches the login page, exactly as openClientConnectEnterprisePortal does.
	 */
	public static void openEnterprisePortalManageCustomExports() {
		clientConnectLoginPage.open();
		altVerify(true, clientConnectLoginPage.isThisPage(), "Check that Client Connect Login Page is opened");
	}

	public static void openOrangeCountyPage() {
		orangeCountyMainPage.open();
		altVerify(true, orangeCountyMainPage.isThisPage(), "Check that opened Orange County main page.");
	}
	
	public static void openArkansasPaymentsStartPage() {
		arkansasStartPage.open();
		altVerify(true, arkansasStartPage.isThisPage(), "Check that opened Arkansas Payments Start Page.");
	}
	
	public static void openDatatelPage() {
		datatelPage.open();
		altVerify(true, datatelPage.isThisPage(), "Check that opened Datatel main page.");
	}

	public static void openPeopleSoftPage() {
		peopleSoftPage.open();
		altVerify(true, peopleSoftPage.isThisPage(), "Check that opened PeopleSoft main page.");
	}

	public static void openCentralBannerPage() {
		centralBannerPage.open();
		altVerify(true, centralBannerPage.isThisPage(), "Check that opened Central Banner page.");
	}
}
