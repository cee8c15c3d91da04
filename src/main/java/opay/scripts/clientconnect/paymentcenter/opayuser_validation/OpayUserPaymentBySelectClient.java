/*
 * Runs one end-to-end payment in the enterprise portal for each test-data row in the
 * Make_CSR_Payment_OpayUserValidation category, reaching the payment form by choosing a client.
 * JUnit's Parameterized runner calls testDataRows once, builds one instance per returned row from
 * that row's test case name, and then runs each instance. setUp and tearDown run once, around all
 * rows. test reloads the full row by name into the static testData and hands it through the helper
 * steps in a fixed order that ends in logout.
 */
package opay.scripts.clientconnect.paymentcenter.opayuser_validation;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.client_connect.PaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class OpayUserPaymentBySelectClient extends AbstractTestScript {

	private static final String TESTDATA_TYPE = "CLIENT_CONNECT_PAYMENTS";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	private static final String CATEGORY = "Make_CSR_Payment_OpayUserValidation";

	private final String testcaseName;
	/**
	 * Static, so all row instances share one value; test overwrites it before any step reads it,
	 * so each run works on its own row.
	 */
	private static PaymentTestData testData;

	public OpayUserPaymentBySelectClient(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Each Object[] in the list must hold exactly one String, because the runner passes its
	 * elements to the one-argument constructor; BiffException comes from jxl when the workbook
	 * cannot be read.
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows()
			throws BiffException, IOException {

		return TestDataHelper.getListOfTests(TESTDATA_TYPE,
				CATEGORY_COLUMN_NAME, CATEGORY);

	}

	@BeforeClass
	public static void setUp() throws Exception {
		setUp("Testing Client Connect Payments", "Dana Weller", true);
	}

	@Override
	public void test() throws Exception {
		/** Init test data */

		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);

		Log.startTestCase("Test Case: " + testcaseName + " "
				+ testData.getTestCaseName());

		NavigationHelper.openClientConnectEnterprisePortal();
		PaymentsHelper.SignInToClientConnect(testData);
		PaymentsHelper.MakeCsrPayment();
		PaymentsHelper.selectClient(testData);
		PaymentsHelper.fillPaymentIdentifier(testData);
		PaymentsHelper.duplicatePaymentCheckUpdate();
		PaymentsHelper.ProvidePaymentInformation(testData);
		PaymentsHelper.verifyPaymentAndAcceptTerms(testData);
		PaymentsHelper.providePayerInformation(testData);
		PaymentsHelper.reviewAndSubmitInformation(testData);
		PaymentsHelper.verifyResults(testData);
		// No try/finally surrounds these steps, so if any earlier step throws, the test stops
		// there and logout never runs.
		PaymentsHelper.logout();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
