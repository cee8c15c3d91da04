/*
 * Tests eCheck-only cobrand payments, one run for each LOCAL_STATE_EDUCATION row whose Category is
 * CoBrandECheck. The Parameterized runner creates one instance per row name, and setUp and
 * tearDown run once around all rows. Each run loads its row into the shared static testData and
 * opens the eCheck-only cobrand start page. It goes straight to accepting rules, with no service
 * selection or amount step, then fills and confirms details. It checks the payment in the database
 * and finally opens the eCheck page.
 */
package opay.scripts.payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.DatabaseHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * ECheck only CoBrand payments test.<br/>
 */
@RunWith(Parameterized.class)
public class ECheckOnlyCoBrandPayment extends AbstractTestScript {

	private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
	private static final String	CATEGORY_COLUMN_NAME = "Category";
	private static final String	CATEGORY = "CoBrandECheck";

	/**
	 * Static, so each run replaces the row left by the previous one.
	 */
	private static PaymentTestData testData;

	private final String testcaseName;

	/**
	 * The constructor.
	 */
	public ECheckOnlyCoBrandPayment(final String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Builds the list of test cases of the given category from the test data.
	 * @throws IOException
	 * @throws BiffException
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {
		// Each Object[] supplies the one constructor argument, the row's test case name.
		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		AbstractTestScript.setUp("Testing ECheckOnlyCoBrand Payments", "Lucy Parker", true);
	}

	@Override
	public void test() throws Exception {
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
		// Follows the row load, because the log line includes the row's test case name.
		Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

		NavigationHelper.openStartECheckOnlyCoBrandPage();
		
		// Processing payment
		PaymentsHelper.acceptRules(testData);
		PaymentsHelper.fillDetails(testData);
		PaymentsHelper.confirmDetails(testData);
		
		// Uses the payment id from PaymentsHelper's static getter after confirmDetails has run.
		DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());

		// Comes after the database check, so if that check throws, this navigation is never
		// reached.
		NavigationHelper.openECheckPage();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
