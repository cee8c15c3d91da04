/*
 * Makes an STP credit or debit card payment for each row whose Category column is "stp_cc_refund",
 * then refunds it. testDataRows lists the row names, JUnit builds one instance per name, and test
 * loads the row as refund data. The payment ID from the payment response is then passed to
 * refundPayment with the same payment type.
 */
package opay.scripts.stp;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.RefundOrVoidTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.StpHelper;
import opay.applibs.soap.PaymentType;
import opay.applibs.soap.stp.Response;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class StpCCRefund extends AbstractTestScript {

    private static final String TESTDATA_TYPE = "STP";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "stp_cc_refund";
    /**
     * Static and shared by all instances; test overwrites it with the current row.
     */
    private static RefundOrVoidTestData testData;

    private final String testcaseName;

    public StpCCRefund(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        // Passes false as the last argument, while the PeopleSoft and postback scripts pass true.
        AbstractTestScript.setUp("Testing of stp cc refund.", "Casey Brown", false);
    }

    @Override
    public void test() throws Exception {
        testData = TestDataHelper.getRefundTestDataRow(TESTDATA_TYPE, testcaseName);
        // testCaseNumber comes from AbstractTestScript and is not set in this class.
        Log.startTestCase("Test case ID - " + testCaseNumber + " - Test Case description: - STP cc refund test: " + testcaseName + ".");
        Response paymentResponse = StpHelper.makePayment(testData, PaymentType.CreditOrDebitCard);
        // The refund targets the payment made on the line before, so these two calls must keep
        // this order and use the same PaymentType.
        StpHelper.refundPayment(testData, paymentResponse.getPaymentId(), PaymentType.CreditOrDebitCard);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        AbstractTestScript.endTest();
    }
}
