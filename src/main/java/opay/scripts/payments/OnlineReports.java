/*
 * Makes a state payment and then finds it through the online reports pages, one run for each
 * LOCAL_STATE_EDUCATION row whose Category is OnlineReport. The Parameterized runner builds one
 * instance per row name, and setUp and tearDown run once around all rows. Each run loads its row
 * into the shared static testData and pays from the main page. It then opens the online reports
 * page, signs in, searches, and verifies the result, all with the same row. No database check is
 * made.
 */
package opay.scripts.payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.OnlineReportsHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * Online Reports for State Payments test.<br/>
 */
@RunWith(Parameterized.class)
public class OnlineReports extends AbstractTestScript {

	private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	private static final String	CATEGORY = "OnlineReport";

	/**
	 * Static and shared; each run replaces it before the payment starts.
	 */
	private static PaymentTestData testData;

	private final String testcaseName;

	/**
	 * The constructor.
	 */
	public OnlineReports(final String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Builds the list of test cases of the given category from the test data.
	 * @throws IOException
	 * @throws BiffException
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {
		// Each returned Object[] becomes one instance's test case name.
		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		AbstractTestScript.setUp("Testing Online Reports for State Payments", "Kate Miller", true);
	}

	@Override
	public void test() throws Exception {
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
		// Follows the row load, because it logs the row's test case name.
		Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

		NavigationHelper.openMainPage();
		
		// Processing payment
		PaymentsHelper.selectServices(testData);
		// The amount, rules, details and confirmation steps use OnlineReportsHelper, while service
		// selection and the guest-or-account choice still use PaymentsHelper.
		OnlineReportsHelper.setAmount(testData);
		OnlineReportsHelper.acceptRules(testData);
		PaymentsHelper.selectGuestOrAccount(testData);
		OnlineReportsHelper.fillDetails(testData);
		OnlineReportsHelper.confirmDetails(testData);
		
		// The reports part starts only after the payment has been confirmed, so the search runs
		// after the payment steps are done.
		NavigationHelper.openOnlineReportsPage();
		OnlineReportsHelper.signIn(testData);
		
		// Search criteria and the expected result both come from the same row that drove the
		// payment.
		OnlineReportsHelper.fillSearchCriteria(testData);
		OnlineReportsHelper.resultVerification(testData);
		
	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
