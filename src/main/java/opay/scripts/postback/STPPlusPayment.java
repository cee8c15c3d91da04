/*
 * Runs a CoBrand STP Plus payment through the browser for each row whose PaymentClass column is
 * "stpplus", then verifies the postback. Each run sets a fresh first name and a generated session
 * ID, passes the ID to the service selection page, and completes the amount, rules, details and
 * confirmation pages. It looks up the payment ID with the same session ID, then builds the
 * postback XML from the first name, checks it against the STP Plus schema and the database, and
 * removes the temporary file. The static testData is overwritten on each run, and setUp and
 * tearDown run once around all rows.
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
public class STPPlusPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "POSTBACK";
    private static final String CATEGORY_COLUMN_NAME = "PaymentClass";
    private static final String CATEGORY = "stpplus";
    private static final String NAME_PREFIX = "FN";

    private static PaymentTestData testData;

    private final String testcaseName;

    /**
     * Receives the single row name held in each Object[] from testDataRows.
     */
    public STPPlusPayment(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    @BeforeClass
    public static void setUp() throws Exception {
        AbstractTestScript.setUp("Testing CoBrand STP Plus PostBack Payments", "Jordan Smith", true);
    }

    @Override
    public void test() throws Exception {
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        Log.startTestCase("Test Case: " + testcaseName + " " + testData.getTestCaseName());
        // E.g. FN123 if the generator returns 123; createPostbackXml later reads this name back
        // from testData.
        testData.setFirstName(NAME_PREFIX + Randomize.genDateBasedRandVal());
        NavigationHelper.openStartSTPPlusPage();
        // Kept in a local variable because the same value must reach both
        // selectCoBrandSTPPlusServices and getPaymentIdFromSTP; a second generated value would not
        // match the payment made on the page.
        String sessionId = Randomize.genDateBasedRandVal(7);
        PaymentsHelper.selectCoBrandSTPPlusServices(testData, sessionId);
        PaymentsHelper.setAmountSTPPlus(testData);
        PaymentsHelper.acceptRulesSTPPlus(testData);
        PaymentsHelper.fillDetailsSTPPlus(testData);
        PaymentsHelper.confirmDetailsSTPPlus(testData);
        // Called only after confirmDetailsSTPPlus, so the payment already exists when it is looked
        // up.
        String paymentID = PostbackPaymentsHelper.getPaymentIdFromSTP(sessionId, testData);
        PostbackPaymentsHelper.createPostbackXml(testData.getFirstName());
        PostbackPaymentsHelper.validateSTPPlusXmlSchema();
        PostbackPaymentsHelper.validateSTPPlusXmlWithDB(paymentID);
        PostbackPaymentsHelper.removeTempFile();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        AbstractTestScript.endTest();
    }
}
