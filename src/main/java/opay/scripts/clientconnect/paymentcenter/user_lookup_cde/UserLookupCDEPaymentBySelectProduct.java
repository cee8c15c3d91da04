/*
 * Runs one portal payment per row in the Make_CSR_Payment_User_Lookup_CDE category, selecting a
 * product before entering the payment. The Parameterized runner gets the rows from testDataRows,
 * constructs one instance per row with its test case name, and runs test on each. test fetches
 * that row's PaymentTestData by name, logs the case name with the row's own name, then calls the
 * helper steps in a fixed order that ends in logout. setUp and tearDown run once around all rows.
 */
package opay.scripts.clientconnect.paymentcenter.user_lookup_cde;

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
public class UserLookupCDEPaymentBySelectProduct extends AbstractTestScript {

    private static final String TESTDATA_TYPE = "CLIENT_CONNECT_PAYMENTS";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	/**
	 * Only rows whose Category column holds this value are collected by testDataRows.
	 */
	private static final String CATEGORY = "Make_CSR_Payment_User_Lookup_CDE";
	
	private final String testcaseName;
	private static PaymentTestData testData;

	public UserLookupCDEPaymentBySelectProduct(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * The list is built before any instance exists; each element becomes the argument list of one
	 * constructor call.
	 */
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException,
			IOException {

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

		// Because testData is static and assigned above, these steps always see the row for the
		// current instance.
		NavigationHelper.openClientConnectEnterprisePortal();
		PaymentsHelper.SignInToClientConnect(testData);
		PaymentsHelper.MakeCsrPayment();
		// Product selection comes right after starting the payment and before the payment
		// identifier is filled in.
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
	 * Closes the class-level session that setUp started.
	 */
	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
