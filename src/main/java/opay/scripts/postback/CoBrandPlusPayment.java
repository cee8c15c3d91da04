/*
 * Runs a CoBrand Plus payment through the browser for each row whose PaymentClass column is
 * "cobrandplus", then checks the postback for that payment. Each run gives the payer a fresh first
 * name, completes the payment pages, and reads the payment ID from the result. It then builds the
 * postback XML from that name, validates it against a schema and against the database by payment
 * ID, and removes the temporary file. The static testData is shared by all instances and
 * overwritten on each run, and JUnit calls setUp and tearDown once around all rows.
 */
package opay.scripts.postback;

import core.libs.Log;
import core.libs.Randomize;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.PaymentsHelper;
import opay.applibs.helpers.payments.PostbackPaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class CoBrandPlusPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "POSTBACK";
    private static final String CATEGORY_COLUMN_NAME = "PaymentClass";
    private static final String CATEGORY = "cobrandplus";
    private static final String NAME_PREFIX = "FN";

    private static PaymentTestData testData;

    private final String testcaseName;

    /**
     * Receives one row name per Object[] returned by testDataRows.
     */
    public CoBrandPlusPayment(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        AbstractTestScript.setUp("Testing CoBrandPlus PostBack Payments", "Jordan Smith", true);
    }

    @Override
    public void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());
        // "FN" plus a generated value, e.g. FN123 if the generator returns 123; the same name is
        // later passed to createPostbackXml, so this must run before the payment steps.
        testData.setFirstName(NAME_PREFIX + Randomize.genDateBasedRandVal());
        NavigationHelper.openStartCoBrandPage();
        PaymentsHelper.selectCoBrandServices(testData);
        PaymentsHelper.setAmount(testData);
        PaymentsHelper.acceptRules(testData);
        PaymentsHelper.fillDetails(testData);
        PaymentsHelper.confirmDetails(testData);
        // Read after confirmDetails, because it is only available once the payment is confirmed;
        // validateXmlWithDB uses it to find the stored payment.
        String paymentID = PaymentsHelper.getPaymentId();
        // Create, validate the schema, compare with the database, then remove the temporary file;
        // removeTempFile is reached only when the earlier calls return without throwing.
        PostbackPaymentsHelper.createPostbackXml(testData.getFirstName());
        PostbackPaymentsHelper.validateXmlSchema();
        PostbackPaymentsHelper.validateXmlWithDB(paymentID);
        PostbackPaymentsHelper.removeTempFile();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        AbstractTestScript.endTest();
    }
}
