package opay.scripts.ewallet;

import core.libs.Browser;
import core.libs.Excel;
import core.libs.Log;
import core.webwidgets.Link;

import java.util.Map;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.helpers.AccountsManagerHelper;
import opay.applibs.helpers.GmailHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The account helper flows no script calls: for each sign-up row, AccountsManagerHelper.signUpAccount
 * (registration, then confirmation from the letter in the web mail), then
 * GmailHelper.deleteFirstConfirmationLetter, after which no letter of the site is left. Each row
 * gets a fresh browser (signed out of the web mail) and an address of its own for this run, so
 * that the site has no account with it yet.
 */
public class SignUpAccountScript extends AbstractTestScript {
	private static final String[] ROWS = {"MyAccnt_SignUp_1", "MyAccnt_SignUp_2"};

	@BeforeClass
	public static void setUp() throws Exception {
		setUp("Account sign-up confirmed by letter.", "ewallet", true);
	}

	@Override
	public void test() throws Exception {
		Log.startTestCase("Sign up accounts, confirm them from the letter and delete the letter.");
		String run = Long.toString(System.currentTimeMillis(), 36);
		for (String row : ROWS) {
			Map<String, String> data = Excel.getXlsRowDataAsMap(OpayProperties.getTestFileName("SCHEDULED"), "Payments", row);
			data.put("Email", data.get("Email").replace("@", "+" + run + "@"));
			PaymentTestData account = new PaymentTestData(data);
			if (row != ROWS[0]) Browser.start();
			AccountsManagerHelper.signUpAccount(account);
			GmailHelper.deleteFirstConfirmationLetter();
			Log.altVerify(false, new Link("css=span[email='customerservice@acme.example']").exists(Log.giAutomationPause1TO),
					"The confirmation letter is deleted.");
		}
	}

	@AfterClass
	public static void tearDown() {
		endTest();
	}
}
