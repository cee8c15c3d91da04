/*
 * Runs customer-service admin flows through page objects: removing a user profile found by email,
 * and creating, editing, searching for and deleting Auth Server merchants. Callers first open the
 * administrator tool tab, then the Auth Server menu, then a merchant flow, since each flow starts
 * from a menu action. Every step of a flow receives the same CsAdminTestData, so one record drives
 * the whole wizard. All page objects are static fields created once with the class and shared by
 * every call.
 */
package opay.applibs.helpers;

import static core.libs.Log.*;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.admin_cs.AdministratorToolTab;
import opay.applibs.pages.opay.admin_cs.CSAdminMainPage;
import opay.applibs.pages.opay.admin_cs.UserProfileManagerPage;
import opay.applibs.pages.opay.admin_cs.UserProfilePage;
import opay.applibs.pages.opay.admin_cs.adminToolTab.AuthServerMenu;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.AuthServerReports;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.AuthServerMerchantChaining;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.AuthServerMerchantSummary;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.CreateAuthServerMerchant;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.CreateAuthServerMerchantShortName;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.EnterAuthServerMerchantCloseTimes;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.EnterAuthServerMerchantInfo;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.EnterAuthServerMerchantLevel3Settings;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.EnterSpecificProcessorInfo;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.SelectPaymentProcessors;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.createMerchant.ThankYouForCreatingMerchant;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.deleteMerchant.ConfirmDeletion;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.deleteMerchant.DeleteAuthServerMerchant;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.deleteMerchant.ThankYouForDeletingMerchant;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.editMerchant.EditAuthServerMerchant;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.editMerchant.ThankYouForEditingMerchant;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.searchMerchant.ReportParameters;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.searchMerchant.ReportSearch;
import opay.applibs.pages.opay.admin_cs.adminToolTab.authServerMenu.searchMerchant.SearchOnMerchantInformation;

public class AdminCsHelper {

	/**
	 * One shared page object per screen, grouped by flow: profile screens, navigation screens,
	 * then the create, edit, report-search and delete wizards. Each wizard page is used only by
	 * its own flow, except the level 3 settings and summary pages, which are used by both create
	 * and edit.
	 */
	private static UserProfileManagerPage userProfileManagerPage = new UserProfileManagerPage();
	private static UserProfilePage userProfilePage = new UserProfilePage();
	private static CSAdminMainPage csAdminMainPage = new CSAdminMainPage();
	private static AdministratorToolTab administratorToolTab = new AdministratorToolTab();
	private static AuthServerMenu authServerMenu = new AuthServerMenu();
	
	private static CreateAuthServerMerchant createAuthServerMerchant = new CreateAuthServerMerchant();
	private static EnterAuthServerMerchantInfo enterAuthServerMerchantInfo = new EnterAuthServerMerchantInfo();
	private static CreateAuthServerMerchantShortName createAuthServerMerchantShortName = new CreateAuthServerMerchantShortName();
	private static AuthServerMerchantChaining authServerMerchantChaining = new AuthServerMerchantChaining();
	private static EnterAuthServerMerchantLevel3Settings enterAuthServerMerchantLevel3Settings = new EnterAuthServerMerchantLevel3Settings();
	private static EnterAuthServerMerchantCloseTimes enterAuthServerMerchantCloseTimes = new EnterAuthServerMerchantCloseTimes();
	private static SelectPaymentProcessors selectPaymentProcessors = new SelectPaymentProcessors();
	private static EnterSpecificProcessorInfo enterSpecificProcessorInfo = new EnterSpecificProcessorInfo();
	private static AuthServerMerchantSummary authServerMerchantSummary = new AuthServerMerchantSummary();
	private static ThankYouForCreatingMerchant thankYouForCreatingMerchant = new ThankYouForCreatingMerchant();
	
	private static EditAuthServerMerchant editAuthServerMerchant = new EditAuthServerMerchant();
	private static ThankYouForEditingMerchant thankYouForEditingMerchant = new ThankYouForEditingMerchant();
	
	private static AuthServerReports authServerReports = new AuthServerReports();
	private static SearchOnMerchantInformation searchOnMerchantInformation = new SearchOnMerchantInformation();
	private static ReportParameters reportParameters = new ReportParameters();
	private static ReportSearch reportSearch = new ReportSearch();
	
	private static DeleteAuthServerMerchant deleteAuthServerMerchant = new DeleteAuthServerMerchant();
	private static ConfirmDeletion confirmDeletion = new ConfirmDeletion();
	private static ThankYouForDeletingMerchant thankYouForDeletingMerchant = new ThankYouForDeletingMerchant();

	/**
	 * Searches by the test data's email. A missing profile is only logged, so the method can run
	 * before a registration whether or not the account already exists. A profile that is found but
	 * not confirmed as deleted goes to errorHandler.
	 */
	public static void deleteUserProfileIfExist(PaymentTestData testData) {
		userProfileManagerPage.searchUserProfileByEmail(testData.getEmail());
		if (userProfilePage.isUserFound()) {
			logScriptInfo("The User Profile for TestData account is present. It will be deleted.");
			userProfilePage.deleteUser();
			if (userProfilePage.confirmationThatUserIsDeleted()) {
				logScriptInfo("The User Profile has been deleted.");
			} else {
				errorHandler("User Profile was NOT deleted");
			}
		} else {
			logScriptInfo("The User Profile has not been found.");
		}
	}

	/**
	 * Expects the CS admin main page to be open already, for example through
	 * NavigationHelper.openCSAdminMainPage; each opener verifies its target page before the next
	 * step relies on it.
	 */
	public static void openAdministratorToolTab() {
		csAdminMainPage.openAdministratorToolTab();
		administratorToolTab.pageVerification();
	}

	/**
	 * Must follow openAdministratorToolTab, since the menu link is reached from that tab.
	 */
	public static void openAuthServerMenu() {
		administratorToolTab.openAuthServerMenu();
		authServerMenu.pageVerification();
	}

	/**
	 * Walks the creation wizard one page per call in screen order: creation method, merchant info,
	 * short name, chaining, level 3 settings, close times, processors, processor details, summary
	 * save, then the thank-you check. Changing the order breaks the flow, because each call acts
	 * on the page the previous one left open. Starts from the Auth Server menu.
	 */
	public static void createMerchant(CsAdminTestData csAdminTestData) {
		authServerMenu.startCreatingMerchant();
		createAuthServerMerchant.selectMerchantCreationMethod(csAdminTestData);
		enterAuthServerMerchantInfo.fillAuthServerMerchantInfo(csAdminTestData);
		createAuthServerMerchantShortName.fillMerchantShortName(csAdminTestData);
		authServerMerchantChaining.proceedCreateMerchant(csAdminTestData);
		enterAuthServerMerchantLevel3Settings.fillLevel3Settings(csAdminTestData);
		enterAuthServerMerchantCloseTimes.proceedCreateMerchant(csAdminTestData);
		selectPaymentProcessors.makeSelection(csAdminTestData);
		enterSpecificProcessorInfo.fillProcessorInfo(csAdminTestData);
		authServerMerchantSummary.verifySummaryAndSave(csAdminTestData);
		thankYouForCreatingMerchant.verifyCreatedDataIsSaved(csAdminTestData);
	}

	/**
	 * Changes only the level 3 product code: picks the merchant, opens its level 3 configuration
	 * from the summary, edits the code, then checks the new code on the summary before saving and
	 * confirms the saved data.
	 */
	public static void editMerchant(CsAdminTestData csAdminTestData) {
		authServerMenu.startEditingMerchant();
		editAuthServerMerchant.selectMerchant(csAdminTestData);
		authServerMerchantSummary.editLevel3Configuration(csAdminTestData);
		enterAuthServerMerchantLevel3Settings.editProductCode(csAdminTestData);
		authServerMerchantSummary.verifyNewProductCodeAndSave(csAdminTestData);
		thankYouForEditingMerchant.verifyModifiedDataIsSaved(csAdminTestData);
	}

	/**
	 * Goes from the Auth Server menu to the reports section and checks the results of a merchant
	 * information search built from the test data.
	 */
	public static void searchMerchant(CsAdminTestData csAdminTestData) {
		authServerMenu.openAuthServerReports();
		authServerReports.startSearchingMerchant();
		searchOnMerchantInformation.selectSearchOption(csAdminTestData);
		reportParameters.setReportParameters(csAdminTestData);
		reportSearch.verifyReportResults(csAdminTestData);
	}

	/**
	 * Opens the delete screen and acts on the merchant lookup. Found with deleteIfExist deletes,
	 * confirms and verifies the deletion; found without it does nothing. Missing with
	 * createIfNotExist creates the merchant; missing without it does nothing. For example, (true,
	 * true) deletes an existing merchant but never recreates it in the same call.
	 */
	public static void verifyMerchantExistence(boolean deleteIfExist, boolean createIfNotExist, CsAdminTestData csAdminTestData) {
		authServerMenu.startDeletingMerchant();
		if (deleteAuthServerMerchant.doesMerchantExist(csAdminTestData)) {
			if(deleteIfExist) {
				deleteAuthServerMerchant.deleteMerchant(csAdminTestData);
				confirmDeletion.confirm(csAdminTestData);
				thankYouForDeletingMerchant.verifyMerchantIsDeleted(csAdminTestData);
			}
		} else if (createIfNotExist) {
			// The delete screen is now open, and createMerchant starts from a menu action, so the
			// Auth Server menu is reopened first.
			openAuthServerMenu();
			createMerchant(csAdminTestData);
		}
	}
}
