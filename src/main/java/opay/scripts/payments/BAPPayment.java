/*
 * Tests bill amount presentment payments, one run for each LOCAL_STATE_EDUCATION row whose
 * Category is BAP. The Parameterized runner builds one instance per row name, and setUp and
 * tearDown run once around all rows. Each run loads its row into the shared static testData and
 * opens the BAP page with that row. Parameters, amount, terms, details and confirmation then go
 * through BAPHelper, and the run ends by checking the payment in the database.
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
import opay.applibs.helpers.payments.BAPHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class BAPPayment extends AbstractTestScript {
	
	private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	private static final String	CATEGORY = "BAP";
	/**
	 * Static and shared across instances; overwritten at the start of each run.
	 */
	private static PaymentTestData testData;
	private final String testcaseName;

	/**
	 * The constructor.
	 */
	public BAPPayment(final String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Builds the list of test cases of the given category from the test data.
	 * @throws IOException
	 * @throws BiffException
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {
		// One Object[] per matching row, each carrying the name that the constructor receives.
		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
	}
	
	@BeforeClass
	public static void setUp() throws Exception {
		AbstractTestScript.setUp("Testing Bill Amount Presentment Payments", "Tom Fisher", true);
	}
	
	@Override
	public void test() throws Exception {
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
		// Needs testData loaded first, because it logs the row's test case name.
		Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

		NavigationHelper.openBAPPage(testData);

		// Processing payment
		BAPHelper.fillBapParams(testData);
		// The amount is set after the BAP parameters and before the terms, in this fixed order.
		BAPHelper.setAmount(testData);
		BAPHelper.acceptTerms(testData);
		BAPHelper.fillDetails(testData);
		BAPHelper.confirmDetails(testData);
		
		// Runs after confirmDetails; the payment id comes from PaymentsHelper's static getter,
		// although every payment step here goes through BAPHelper.
		DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());
	}
	
	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
	
}
