/*
 * Runs one browser-driven cobrand payment for each NEW_COBRAND_PLUS spreadsheet row whose Category
 * column equals AbsorbedFee. JUnit's Parameterized runner calls testDataRows once and builds one
 * instance per returned row, passing the row's test case name. It calls setUp once before all rows
 * and tearDown once after them. Each run of test() loads its row into the shared static testData,
 * then walks from the cobrand start page to the final-page check in a fixed order.
 */
package opay.scripts.new_cb_plus;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.MegabytePaymentsHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * NEW Cobrand Plus Payments test.<br/>
 */
@RunWith(Parameterized.class)
public class Payment extends AbstractTestScript {

	private static final String TESTDATA_TYPE = "NEW_COBRAND_PLUS";
	private static final String		CATEGORY_COLUMN_NAME	= "Category";
	private static final String		CATEGORY				= "AbsorbedFee";

	/**
	 * Static, so every instance shares it; each run overwrites it with its own row before any
	 * helper reads it.
	 */
	private static PaymentTestData testData;

	/**
	 * The row name the runner passed in; it is the key used to look up this instance's data.
	 */
	private final String testcaseName;

	/**
	 * The constructor.
	 */
	public Payment(final String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Builds the list of test cases of the given category from the test data.
	 * @throws IOException
	 * @throws BiffException
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {
		// Each Object[] holds the constructor's single argument, the test case name.
		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// Initializing main class parameters.
		AbstractTestScript.setUp("Testing New Cobrand plus Payments.", "Paul Morgan", true);
	}

	@Override
	public void test() throws Exception {
		// Here the log line uses only the case name and comes before the row is read, unlike the
		// other payment scripts.
		Log.startTestCase("Test Case: " + testcaseName);
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
		NavigationHelper.openStartCoBrandPage();
		PaymentsHelper.selectCoBrandServices(testData);
		// The card and rules steps use the NewCBPlus variants of PaymentsHelper, while payer info
		// comes from MegabytePaymentsHelper.
		PaymentsHelper.fillCardInfoNewCBPlus(testData);
		PaymentsHelper.acceptRulesNewCBPlus(testData);
		MegabytePaymentsHelper.fillPayerInfo(testData);
		PaymentsHelper.confirmPayment(testData);
		// The run ends on this verification and has no database check.
		PaymentsHelper.finalPageVerification(testData);
	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}

}
