package opay.scripts.csadmin;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import core.libs.Browser;
import core.libs.Log;
import opay.JobRunner;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.AccountsManagerHelper;
import opay.applibs.helpers.AdminCsHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.pages.opay.admin_cs.UserProfileManagerPage;
import opay.applibs.pages.opay.admin_cs.UserProfilePage;
import opay.scripts.AbstractTestScript;

/** AdminCsHelper.deleteUserProfileIfExist deletes a My Account user profile that was signed up through the site. */
public class DeleteUserProfileTest {

	/** The job: sign the row's user up, delete the profile in CS admin, then find it no more. */
	@RunWith(Parameterized.class)
	public static class DeleteUserProfile extends AbstractTestScript {
		private final String testcaseName;

		public DeleteUserProfile(String testcaseName) {
			this.testcaseName = testcaseName;
		}

		@Parameterized.Parameters
		public static List<Object[]> testDataRows() throws BiffException, IOException {
			return TestDataHelper.getListOfTests("CSADMIN", "Category", "UserProfile");
		}

		@BeforeClass
		public static void setUp() throws Exception {
			setUp("Deleting a My Account user profile in CS admin", "csadmin", true);
		}

		@Override
		public void test() throws Exception {
			PaymentTestData testData = TestDataHelper.getTestDataRow("CSADMIN", testcaseName);
			Log.startTestCase("Test Case: " + testcaseName);
			// Each user signs up in a fresh browser (the web mail would still hold the last row's mailbox).
			Browser.start();
			AccountsManagerHelper.signUpAccount(testData);
			NavigationHelper.openCSAdminMainPage();
			AdminCsHelper.deleteUserProfileIfExist(testData);
			Log.altVerify(true, new UserProfilePage().confirmationThatUserIsDeleted(), "Was the user profile found and deleted?");
			NavigationHelper.openCSAdminMainPage();
			new UserProfileManagerPage().searchUserProfileByEmail(testData.getEmail());
			Log.altVerify(false, new UserProfilePage().isUserFound(), "Is the user profile gone?");
		}

		@AfterClass
		public static void tearDown() {
			endTest();
		}
	}

	@Test
	public void userProfilesAreDeleted() {
		JobRunner.assertGreen(DeleteUserProfile.class, 2);
	}
}
