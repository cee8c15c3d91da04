/*
 * Opens the Gmail sign-in page, signs in with the test account and confirms its registration from
 * the inbox letter, or deletes the first confirmation letter.
 */
package opay.applibs.helpers;

import static core.libs.Log.*;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.pages.google.GmailInboxPage;
import opay.applibs.pages.google.GmailSignInPage;

public class GmailHelper {

	public static void confirmRegistrationByLetter(PaymentTestData hmAcctData) {

		logScriptInfo("Email confirmation starts");

		NavigationHelper.openGmailSignInPage();
		GmailSignInPage.signIn(hmAcctData);
		GmailInboxPage.confirmRegistrationByLetter();
	}

	/**
	 * Opens the sign-in page but does not sign in before acting on the inbox.
	 */
	public static void deleteFirstConfirmationLetter() {

		NavigationHelper.openGmailSignInPage();
		GmailInboxPage.deleteFirstConfirmationLetter();
	}
}
