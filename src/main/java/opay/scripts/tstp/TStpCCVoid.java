/*
 * Runs a credit-card void check for each TSTP test-data row listed by
 * TestDataHelper.getListOfTests for the Category column value tstp_cc_void. JUnit's Parameterized
 * runner builds one instance per returned row and passes that row's test-case name to the
 * constructor. For each instance, test loads the named refund/void row, makes a card payment, and
 * then voids it by the payment id from the payment response. setUp runs once before all rows and
 * tearDown once after them.
 */
package opay.scripts.tstp;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.RefundOrVoidTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.TStpHelper;
import opay.applibs.soap.PaymentType;
import opay.applibs.soap.tstp.Response;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(value = Parameterized.class)
public class TStpCCVoid extends AbstractTestScript {

	private final static String TESTDATA_TYPE = "TSTP";
	private final static String CATEGORY_COLUMN_NAME = "Category";
	private final static String CATEGORY = "tstp_cc_void";
	/**
	 * Static, yet reassigned on every test call, so it holds only the row of the instance now
	 * running.
	 */
	private static RefundOrVoidTestData testData ;
	
	private final String testcaseName;
	
	public TStpCCVoid(String testcaseName) {
		this.testcaseName = testcaseName;		
		
	}
	
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {

		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);

	}
	
	@BeforeClass
	public static void setUp() throws Exception {

		AbstractTestScript.setUp("Testing of tstp cc void.", "Jordan Lee", false);

	}

	@Override
	public void test() throws Exception {

		testData = TestDataHelper.getRefundTestDataRow(TESTDATA_TYPE, testcaseName);
		
		Log.startTestCase("Test case ID - " + testCaseNumber + " - "
				+ "Test Case description: - TSTP cc void test: " + testcaseName + ".");		
		
		Response paymentResponse = TStpHelper.makePayment(testData, PaymentType.CreditOrDebitCard);
				
		// The void has to come after the payment, because it needs the payment id that makePayment
		// returns.
		TStpHelper.voidPayment(testData, paymentResponse.getPaymentId(), PaymentType.CreditOrDebitCard);

	}

	@AfterClass
	public static void tearDown() throws Exception {

		endTest();

	}

}
