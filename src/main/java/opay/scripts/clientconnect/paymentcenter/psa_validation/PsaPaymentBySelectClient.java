/*
 * Carries out a payment in the enterprise portal once for each row in the
 * Make_CSR_Payment_PsaValidation category, choosing a client before entering the payment.
 * testDataRows supplies the row list to the Parameterized runner, which constructs one instance
 * per row from its test case name. Each instance's test loads the full row into the shared static
 * testData and runs the helper steps in order, from opening the portal to logout. setUp opens the
 * session for the whole class and tearDown closes it once, after the last row.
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
public class PsaPaymentBySelectClient extends AbstractTestScript {
 
    private static final String TESTDATA_TYPE = "CLIENT_CONNECT_PAYMENTS";
	private static final String CATEGORY_COLUMN_NAME = "Category";
	/**
	 * Rows in this category drive both the client-based and the product-based script in this
	 * package.
	 */
	private static final String CATEGORY = "Make_CSR_Payment_PsaValidation";
	
	/**
	 * Set once per instance from the first element of its parameter array; it is the key for
	 * loading the row inside test.
	 */
	private final String testcaseName;
	private static PaymentTestData testData;

	public PsaPaymentBySelectClient(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException,
			IOException {

		return TestDataHelper.getListOfTests(TESTDATA_TYPE,
				CATEGORY_COLUMN_NAME, CATEGORY);

	}

	/**
	 * Runs once before the first row; the strings and flag are passed unchanged to the base
	 * class's three-argument setUp.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		setUp("Testing Client Connect Payments", "Dana Weller", true);
	}

	@Override
	public void test() throws Exception {
		/** Init test data */
    
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
    
		Log.startTestCase("Test Case: " + testcaseName 
								+ " " + testData.getTestCaseName());
    
		NavigationHelper.openClientConnectEnterprisePortal();
		PaymentsHelper.SignInToClientConnect(testData);
		PaymentsHelper.MakeCsrPayment();
		// Everything after this step is identical to the product-based variant.
		PaymentsHelper.selectClient (testData);
       	PaymentsHelper.fillPaymentIdentifier(testData);
    	PaymentsHelper.duplicatePaymentCheckUpdate();
    	PaymentsHelper.ProvidePaymentInformation(testData);
    	PaymentsHelper.verifyPaymentAndAcceptTerms(testData);
    	PaymentsHelper.providePayerInformation(testData);
    	PaymentsHelper.reviewAndSubmitInformation(testData);
    	PaymentsHelper.verifyResults(testData);
    	// Only reached when every earlier step returns without throwing.
    	PaymentsHelper.logout(); 
	}

	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
