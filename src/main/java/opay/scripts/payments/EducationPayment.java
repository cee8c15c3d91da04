/*
 * Tests education payments from the main page, one run for each LOCAL_STATE_EDUCATION row whose
 * Category is educ. The Parameterized runner builds one instance per row name, and setUp and
 * tearDown run once around all rows. Each run loads its row into the shared static testData. It
 * selects services, sets the amount, accepts rules, picks guest or account, fills additional
 * parameters, and fills and confirms details. It then checks the payment in the database. The step
 * list matches LocalPayment exactly; only the Category value differs.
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
 * Education payments test.<br/>
 */
@RunWith(Parameterized.class)
public class EducationPayment extends AbstractTestScript {

	private static final String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
	private static final String	CATEGORY_COLUMN_NAME = "Category";
	private static final String	CATEGORY				= "educ";
	
	/**
	 * Static and shared; every run overwrites it with its own row.
	 */
	private static PaymentTestData testData;

	private final String testcaseName;

	/**
	 * The constructor.
	 */
	public EducationPayment(final String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Builds the list of test cases of the given category from the test data.
	 * @throws IOException
	 * @throws BiffException
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {
		// The Category value educ is all that separates these rows from the other scripts' rows of
		// the same data type.
		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		AbstractTestScript.setUp("Testing Education Payments", "Anna Brooks", true);
	}

	@Override
	public void test() throws Exception {
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
		// Must come after the row load, because it prints the row's test case name.
		Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());

		NavigationHelper.openMainPage();

		// Processing payment
		PaymentsHelper.selectServices(testData);
		PaymentsHelper.setAmount(testData);
		PaymentsHelper.acceptRules(testData);
		// Guest or account is chosen after rules are accepted and before the additional parameters
		// are filled.
		PaymentsHelper.selectGuestOrAccount(testData);
		// Additional parameters come after the amount here, unlike BoePayment, which fills them
		// first.
		PaymentsHelper.fillAdditionalParams(testData);
		PaymentsHelper.fillDetails(testData);
		PaymentsHelper.confirmDetails(testData);
		
		// Runs only if every page step before it returned without throwing.
		DatabaseHelper.checkPaymentDatabase(testData, PaymentsHelper.getPaymentId());
	}
	
	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
