/*
 * Runs the product-selection payment flow once for every Make_CSR_Payment_PsaValidation row.
 * JUnit's Parameterized runner creates one instance per row from the list testDataRows returns,
 * passing each instance its test case name. test then loads the full row into the static testData,
 * logs the case, and calls the helper steps in a fixed order: sign-in, payment setup, payment
 * details, terms, payer details, submission, result check and logout. Because it reads the same
 * category as the client-based PSA script, both scripts cover the same rows.
 */
package opay.scripts.clientconnect.paymentcenter.psa_validation;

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
public class PsaPaymentBySelectProduct extends AbstractTestScript {

    private static final String TESTDATA_TYPE = "CLIENT_CONNECT_PAYMENTS";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	private static final String CATEGORY = "Make_CSR_Payment_PsaValidation";
	
	private final String testcaseName;
	/**
	 * Static, so it is not tied to one instance; it always holds the row most recently loaded by
	 * test.
	 */
	private static PaymentTestData testData;

	public PsaPaymentBySelectProduct(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException,
			IOException {

		return TestDataHelper.getListOfTests(TESTDATA_TYPE,
				CATEGORY_COLUMN_NAME, CATEGORY);

	}

	/**
	 * Runs once per class, not once per row.
	 */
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

		// Each step gets the same testData object, so all of them read the row loaded above.
		NavigationHelper.openClientConnectEnterprisePortal();
		PaymentsHelper.SignInToClientConnect(testData);
		PaymentsHelper.MakeCsrPayment();
		PaymentsHelper.selectProduct(testData);
		PaymentsHelper.fillPaymentIdentifier(testData);
		PaymentsHelper.duplicatePaymentCheckUpdate();
		PaymentsHelper.ProvidePaymentInformation(testData);
		PaymentsHelper.verifyPaymentAndAcceptTerms(testData);
		PaymentsHelper.providePayerInformation(testData);
		PaymentsHelper.reviewAndSubmitInformation(testData);
		PaymentsHelper.verifyResults(testData);
		PaymentsHelper.logout();
	}

	/**
	 * Runs once, after every row instance has finished, whether or not any of them failed.
	 */
	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
