package opay.scripts.megabyte_payment.orange_county_payment;

import core.libs.Log;

import java.io.IOException;
import java.util.ArrayList;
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
 * ECHECK PerCheck from IVR Payment Scripts.<br>
 */
@RunWith(Parameterized.class)
public class SuccessPaymentEcheckPerCheckFromIVR extends AbstractTestScript {
    // ------------------------------Global Variables------------------------------
    private final static String TESTDATA_TYPE = "ORANGE_COUNTY";
    /**
     * Together with CATEGORY, this column name limits the search to ECHECK rows before the name
     * filter in testDataRows().
     */
    private final static String CATEGORY_COLUMN_NAME = "Category";
    /**
     * Same category as SuccessPaymentEcheck, so the selected row also runs in that class.
     */
    private final static String CATEGORY = "ECHECK";
    /**
     * Must equal element [0] of one ECHECK row. If no row matches, testDataRows() returns an empty
     * list and this class runs no cases.
     */
    private final static String MY_TESTCASE_NAME = "TC_OC_Payment_Echeck_PerCheck";
    /**
     * Static and shared by all instances. test() reloads it first, so it only holds the current
     * case's row.
     */
    private static PaymentTestData testData = null;
    // Test case name variable.
    private final String testcaseName;

    /**
     * ECHECK PerCheck from IVR Payment Constructor.<br>
     * <p>Sets Test Case Name.</p>
     */
    public SuccessPaymentEcheckPerCheckFromIVR(String testcaseName) {
        // Parameterized calls this with the single element of the array built in testDataRows().
        this.testcaseName = testcaseName;
    }

    // ------------------------------Parameters------------------------------

    /**
     * This method get Test data rows from Excel file.<br>
     * Only the row named as MY_TESTCASE_NAME of ECHECK Payment Category is taken.
     *
     * @return Test Data Rows From Excel file.
     * @throws BiffException
     *             - Raised when an error is detected in an input Excel workbook.
     * @throws IOException
     *             - Raised when an error occurs while data reading.
     */
    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        // Loads every ECHECK row first; the filter below keeps at most one of them.
        List<Object[]> fullTestDataList = TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
        List<Object[]> buffTestDataList = new ArrayList<Object[]>();
        String buffTestCaseNameStr = null;
        for (int i = 0; i < fullTestDataList.size(); i++) {
            // Element [0] is the test case name that the other classes pass to their constructors.
            buffTestCaseNameStr = fullTestDataList.get(i)[0].toString();
            if (buffTestCaseNameStr.equals(MY_TESTCASE_NAME)){
                // A new one-element array, so the constructor receives only the name, whatever
                // else the source array holds.
                buffTestDataList.add(new Object[]{buffTestCaseNameStr});
                // Stops at the first match. A later row with the same name is ignored, so at most
                // one case runs.
                break;
            }
        }
        // Holds one array when the name was found and is empty otherwise.
        return buffTestDataList;
    }

    // ------------------------------SetUp and TearDown------------------------------

    /**
     * Initialize Test Framework start data.<br>
     */
    @BeforeClass
    public static void setUp() throws Exception {
        // Runs once before the case, not before each step.
        AbstractTestScript.setUp("Testing ECHECK_PerCheck_From_IVR Orange County Payments.", "Casey Reed", true);
    }

    // ------------------------------Test------------------------------

    /**
     * Method for Testing ECHECK PerCheck from IVR Payment Test Cases.<br>
     * <p>Execute following steps:</p>
     * <p>1. Open Orange County page.</p>
     * <p>2. Fill Payment info.</p>
     * <p>3. Fill E-CHECK info.</p>
     * <p>4. Accept Rules.</p>
     * <p>5. Fill Payer info.</p>
     * <p>6. Finish Payment.</p>
     * <p>7. Verify page with Success Payment result.</p>
     */
    @Override
    public void test() throws Exception {
        // Same helpers and order as SuccessPaymentEcheck. Only the row selection in testDataRows()
        // sets this class apart.
        Log.startTestCase("Test Case: " + testcaseName);
        // Get Test Data for current Test Case from Excel file.
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        // Step #1 - Open Orange County page.
        NavigationHelper.openOrangeCountyPage();
        // Step #2 - Fill payment info from test data.
        MegabytePaymentsHelper.fillOrangeCountyPaymentInfo(testData);
        // Step #3 - Fill E-CHECK info from test data.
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
        // Runs once after the case, pairing with setUp().
        AbstractTestScript.endTest();
    }
}
