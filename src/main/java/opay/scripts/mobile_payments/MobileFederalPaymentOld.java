/*
 * Runs the same fedMobile FEDERAL rows as MobileFederalPayment, but sets the base URL to
 * TEST_SERVER_URL and drives the pages through MobileFederalPaymentsHelperOld. For each
 * parameterized instance, test() loads the row by name, logs it, switches the URL and opens the
 * mobile main page. It then calls login, main page, payment type, details, review, taxpayer
 * details and confirmation in that order. No database check follows.
 */
package opay.scripts.mobile_payments;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.OpayProperties;
import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.MobileFederalPaymentsHelperOld;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class MobileFederalPaymentOld extends AbstractTestScript {

	private static final String TESTDATA_TYPE = "FEDERAL";
	/**
	 * Filtering uses PaymentClass with the value fedMobile, so this class picks exactly the same
	 * rows as MobileFederalPayment.
	 */
	private static final String CATEGORY_COLUMN_NAME = "PaymentClass";
	private static final String CATEGORY = "fedMobile";

	private final String testcaseName;
	private static PaymentTestData testData;

	
	public MobileFederalPaymentOld(String testcaseName) {
		this.testcaseName = testcaseName;
	}

	@BeforeClass
	public static void setUp() throws Exception {
		setUp("Testing Mobile Federal payments", "Riley Stone", true);
	}

	@Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {

        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }
	
	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}

	@Override
	public void test() throws Exception {
		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
		Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());
		// This URL differs from the one MobileFederalPayment sets, and it is applied before any
		// navigation here.
		OpayProperties.setBaseUrl(OpayProperties.TEST_SERVER_URL);
		
		NavigationHelper.openMobileMainPage();
		// Each step passes the same testData row, except openMainPage, which takes no data.
		MobileFederalPaymentsHelperOld.login(testData);
		MobileFederalPaymentsHelperOld.openMainPage();
		MobileFederalPaymentsHelperOld.selectPaymentType(testData);
		MobileFederalPaymentsHelperOld.provideDetails(testData);
		MobileFederalPaymentsHelperOld.providePaymentReview(testData);
		MobileFederalPaymentsHelperOld.provideTaxpayerDetails(testData);
		MobileFederalPaymentsHelperOld.confirmDetails(testData);
	}
}
