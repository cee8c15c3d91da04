/*
 * Drives account sign-up and sign-in through page objects. Sign-up opens the main page, fills the
 * registration form and then confirms the account through the emailed letter via GmailHelper.
 * Sign-in either goes through the main page's account panel and checks the welcome text and name,
 * or goes through the federal login page and checks the name. signInHere only submits the
 * dashboard sign-in and neither navigates nor verifies.
 */
package opay.applibs.helpers;

import static core.libs.Log.*;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.opay.AccountRegistrationPage;
import opay.applibs.pages.opay.federal_payments.AccountLoginPage;
import opay.applibs.pages.opay.widgets.MyAccountPanel;
import opay.applibs.pages.opay.widgets.MyAccountPanelFed;

public class AccountsManagerHelper {

	/**
	 * One login page object is shared by every fedSignIn call.
	 */
	private static AccountLoginPage accountLoginPage = new AccountLoginPage();

	public static void signUpAccount(PaymentTestData hmAcctData) {

		logScriptInfo("Account Sign Up starts");

		NavigationHelper.openMainPage();
		MyAccountPanel.openSignUpPage();
		AccountRegistrationPage.createAccount(hmAcctData);
		GmailHelper.confirmRegistrationByLetter(hmAcctData);
	}

	public static void signIn(PaymentTestData testData) {

		NavigationHelper.openMainPage();
		MyAccountPanel.signIn(testData);
		verifyAuthorization(testData);
	}

	private static void verifyAuthorization(PaymentTestData testData) {

		// The exact welcome text shown after a successful panel login; any wording change on the
		// site makes this check fail.
		String welcomeMessage = "Thank you for logging in. Enjoy full access to the features of this site and your history will be stored for future reference.";
		altVerify(welcomeMessage, MyAccountPanel.getAccountWelcomeMessage(), true);
		altVerify(testData.getMyAcctFullName(), MyAccountPanel.getAccountFirstnameLastname(), true);
	}

	private static void verifyFedAuthorization(PaymentTestData testData) {

		// The federal panel has no separate name field, so the expected full name is compared
		// against its welcome message, with false passed where the standard check passes true.
		altVerify(testData.getMyAcctFullName(), MyAccountPanelFed.getAccountWelcomeMessage(), false);
	}

	public static void signInHere(PaymentTestData testData) {
		MyAccountPanel.signInDash(testData);
	}

	public static void fedSignIn(PaymentTestData testData) {
		
		accountLoginPage.login(testData);
		verifyFedAuthorization(testData);
	}
}
