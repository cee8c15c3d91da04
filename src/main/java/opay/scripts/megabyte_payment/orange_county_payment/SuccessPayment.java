package opay.scripts.megabyte_payment.orange_county_payment;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.MegabytePaymentsHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * CCDC Payment Scripts.<br>
 */
@RunWith(Parameterized.class)
public class SuccessPayment extends AbstractTestScript {
    // ------------------------------Global Variables------------------------------
    private final static String TESTDATA_TYPE = "ORANGE_COUNTY";
    /**
     * Together with CATEGORY, this column name picks which ORANGE_COUNTY rows become cases of this
     * class.
     */
    private final static String CATEGORY_COLUMN_NAME = "Category";
    /**
     * Rows marked "CCDC" run here. The cart rows use "CCDC_CART" and run in SuccessPaymentCart
     * instead.
     */
    private final static String CATEGORY = "CCDC";
    /**
     * Static and shared by all instances. test() reloads it first, so it only holds the current
     * case's row.
     */
    private static PaymentTestData testData = null;
    // Test case name variable.
    private final String testcaseName;

    /**
     * CCDC Payment Constructor.<br>
     * <p>Sets Test Case Name.</p>
     */
    public SuccessPayment(String testcaseName) {
        // Parameterized calls this constructor once per Object[] from testDataRows(), passing its
        // elements as arguments. Each array must carry just the test case name.
        this.testcaseName = testcaseName;
    }

    // ------------------------------Parameters------------------------------

    /**
     * This method get Test data rows from Excel file.<br>
     * Rows are marked as CCDC Payment Category.
     *
     * @return Test Data Rows From Excel file.
     * @throws BiffException
     *             - Raised when an error is detected in an input Excel workbook.
     * @throws IOException
     *             - Raised when an error occurs while data reading.
     */
    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        // Each returned array becomes one run of test(). An empty list means this class runs no
        // cases.
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    // ------------------------------SetUp and TearDown------------------------------

    /**
     * Initialize Test Framework start data.<br>
     */
    @BeforeClass
    public static void setUp() throws Exception {
        // Runs once before all cases of the class, not before each one.
        AbstractTestScript.setUp("Testing CCDC Orange County Payments.", "Casey Reed", true);
    }

    // ------------------------------Test------------------------------

    /**
     * Method for Testing CCDC Payment Test Cases.<br>
     * <p>Execute following steps:</p>
     * <p>1. Open Orange County page.</p>
     * <p>2. Fill Payment info.</p>
     * <p>3. Fill Card info.</p>
     * <p>4. Accept Rules.</p>
     * <p>5. Fill Payer info.</p>
     * <p>6. Finish Payment.</p>
     * <p>7. Verify page with Success Payment result.</p>
     */
    @Override
    public void test() throws Exception {
        // Uses the Orange County variants for page, payment, card, confirm and final check. It
        // shares acceptRules and fillPayerInfo with the Megabyte scripts, so changing those two
        // affects both sets.
        Log.startTestCase("Test Case: " + testcaseName);
        // Get Test Data for current Test Case from Excel file.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        // Step #1 - Open Orange County page.
        NavigationHelper.openOrangeCountyPage();
        // Step #2 - Fill payment info from test data.
        MegabytePaymentsHelper.fillOrangeCountyPaymentInfo(testData);
        // Step #3 - Fill card info from test data.
        MegabytePaymentsHelper.fillOrangeCountyCardInfo(testData);
        // Step #4 - Accept rules.
        MegabytePaymentsHelper.acceptRules(testData);
        // Step #5 - Fill Payer info from test data.
        MegabytePaymentsHelper.fillPayerInfo(testData);
        // Step #6 - Finish Payment.
        MegabytePaymentsHelper.confirmOrangeCountyPayment(testData);
        // Step #7 - Verify Success page.
        MegabytePaymentsHelper.orangeCountyFinalPageVerification(testData);
    } // Success Payment Test

    /**
     * Finalize Test Framework values.<br>
     */
    @AfterClass
    public static void tearDown() throws Exception {
        // Runs once after the last case of the class, pairing with setUp().
        AbstractTestScript.endTest();
    }
}
