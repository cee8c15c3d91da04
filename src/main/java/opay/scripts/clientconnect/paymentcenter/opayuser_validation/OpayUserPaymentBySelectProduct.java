/*
 * Repeats the client-based payment flow for the same Make_CSR_Payment_OpayUserValidation rows, but
 * picks the payment target by product instead of by client. The Parameterized runner takes the row
 * list from testDataRows, creates one instance per row holding its test case name, and runs test
 * on each instance in turn. Each run loads that row's PaymentTestData, logs the case, and takes it
 * through portal sign-in, payment entry, payer details, submission and result checks before
 * logging out.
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
public class OpayUserPaymentBySelectProduct extends AbstractTestScript {

    private static final String TESTDATA_TYPE = "CLIENT_CONNECT_PAYMENTS";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	/**
	 * Same value as the client-based script in this package, so both scripts run the same rows and
	 * differ only at the selection step.
	 */
	private static final String CATEGORY = "Make_CSR_Payment_OpayUserValidation";
	
	private final String testcaseName;
	private static PaymentTestData testData;

	public OpayUserPaymentBySelectProduct(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	/**
	 * Called once, before any instance is built; an empty list means no instances are created and
	 * test never runs.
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

	/**
	 * getTestDataRow looks the row up by the name passed to the constructor, so that name must
	 * match a row under TESTDATA_TYPE.
	 */
	@Override
	public void test() throws Exception {
		/** Init test data */
    
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
    
		Log.startTestCase("Test Case: " + testcaseName 
								+ " " + testData.getTestCaseName());
    
		NavigationHelper.openClientConnectEnterprisePortal();
		PaymentsHelper.SignInToClientConnect(testData);
		PaymentsHelper.MakeCsrPayment();
		// The only step that differs from the client-based flow.
		PaymentsHelper.selectProduct (testData);
		PaymentsHelper.fillPaymentIdentifier(testData);
		PaymentsHelper.duplicatePaymentCheckUpdate();
		PaymentsHelper.ProvidePaymentInformation(testData);
		PaymentsHelper.verifyPaymentAndAcceptTerms(testData);
		PaymentsHelper.providePayerInformation(testData);
    	PaymentsHelper.reviewAndSubmitInformation(testData);
    	PaymentsHelper.verifyResults(testData);
    	// Any exception from an earlier step skips this call, because nothing here catches it.
    	PaymentsHelper.logout();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
