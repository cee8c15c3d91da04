/*
 * Drives the Arkansas payment pages once for each ARKANSAS spreadsheet row whose Category is
 * arkansas, against the staging server. The Parameterized runner builds one instance per row name
 * returned by testDataRows. setUp runs once first and switches the base URL; tearDown runs once
 * last. Each run sets the test flag, loads its row into the shared static testData, opens the
 * start page, and steps through payment option, rules, details and confirmation.
 */
package opay.scripts.payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class ArkansasPayments extends AbstractTestScript {

	private static final String TESTDATA_TYPE = "ARKANSAS";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	private static final String	CATEGORY = "arkansas";
	/**
	 * Shared by all instances and replaced at the start of each run, so it only holds the current
	 * row.
	 */
	private static PaymentTestData testData;
	private final String testcaseName;

	/**
	 * The constructor.
	 */
	public ArkansasPayments(final String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Builds the list of test cases of the given category from the test data.
	 * 
	 * @throws IOException
	 * @throws BiffException
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {
		// Each returned Object[] becomes the constructor argument of one instance.
		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		AbstractTestScript.setUp("Testing Arkansas Payments", "Anna Brooks", true);
        // Set once for the class, after the base setUp, so all rows then load pages from the
        // staging server URL.
        OpayProperties.setBaseUrl(OpayProperties.TEST_STAGING_SERVER_URL);		
	}

	@Override
	protected void test() throws Exception {
		
		// Set at the start of every run rather than once in setUp.
		OpayProperties.setTestFlag( "ON" );
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
		// Must follow the row load, because the log line includes the row's own test case name.
		Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());
		

		//Open start  page 
		NavigationHelper.openArkansasPaymentsStartPage();

		// Processing payment
		PaymentsHelper.setPaymentOption(testData);
		PaymentsHelper.acceptRules(testData);
		PaymentsHelper.fillDetails(testData);
		// The flow ends at confirmation; unlike most sibling scripts, no database check follows.
		PaymentsHelper.confirmDetailsArkansasPayment(testData);

	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}

}
