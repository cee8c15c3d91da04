/*
 * Runs an OBG STP payment through the browser for each row whose PaymentClass column is "obgstp",
 * then verifies the postback it produces. Each run sets a fresh first name and generates three
 * identifiers: a session ID, a private key and a unique ID. These are passed to the service
 * selection page, and the session ID and private key are used again to look up the payment ID. The
 * postback XML is built from the first name, checked against the OBG STP schema and against the
 * database, and the temporary file is removed. The static testData holds only the current row.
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
public class OBGSTPPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "POSTBACK";
    private static final String CATEGORY_COLUMN_NAME = "PaymentClass";
    private static final String CATEGORY = "obgstp";
    private static final String NAME_PREFIX = "FN";

    private static PaymentTestData testData;

    private final String testcaseName;

    public OBGSTPPayment(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        AbstractTestScript.setUp("Testing OBG STP PostBack Payments", "Jordan Smith", true);
    }

    @Override
    public void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());
        // The name is "FN" followed by a generated value and is reused by createPostbackXml, which
        // ties the postback to this run.
        testData.setFirstName(NAME_PREFIX + Randomize.genDateBasedRandVal());
        NavigationHelper.openStartOBGSTPPage();
        // Each value is a generated value with the argument 6, plus a fixed trailing digit. If the
        // generated parts are equal, for example 123456, the results are still 1234560, 1234561
        // and 1234562, so the three never match each other.
        String sessionId = Randomize.genDateBasedRandVal(6) + "0";
        String privateKey = Randomize.genDateBasedRandVal(6) + "1";
        String uniqueId = Randomize.genDateBasedRandVal(6) + "2";
        PaymentsHelper.selectOBGSTPServices(testData, sessionId, privateKey, uniqueId);
        PaymentsHelper.fillDetailsOBGSTP(testData);
        PaymentsHelper.confirmDetailsOBGSTP(testData);
        // Must receive the same sessionId and privateKey that were passed to selectOBGSTPServices,
        // or the lookup would not match this run's payment.
        String paymentID = PostbackPaymentsHelper.getPaymentIdFromOBGSTP(sessionId, privateKey, testData);
        PostbackPaymentsHelper.createPostbackXml(testData.getFirstName());
        // Uses the OBG STP validators rather than the CoBrand Plus ones; removeTempFile runs only
        // if both checks return without throwing.
        PostbackPaymentsHelper.validateOBGSTPPlusXmlSchema();
        PostbackPaymentsHelper.validateOBGSTPXmlWithDB(paymentID);
        PostbackPaymentsHelper.removeTempFile();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        AbstractTestScript.endTest();
    }
}
