/*
 * Runs one Datatel payment flow for each spreadsheet row whose Category column is datatel, under
 * JUnit's Parameterized runner. testDataRows supplies the row names, and each name becomes a
 * DatatelPayment instance through the constructor. test then loads that row's full DatatelTestData
 * and drives the helper steps in order. setUp and tearDown run once around the whole series.
 */
package opay.scripts.datatel;

import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.applibs.helpers.payments.DatatelHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * Test DatatelPayment processes a number of Datatel payments (parameterized).
 *
 */
@RunWith(Parameterized.class)
public class DatatelPayment extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "DATATEL"; // Test data xls tab name
    private static final String CATEGORY_COLUMN_NAME = "Category"; // xls column header name
    private static final String CATEGORY = "datatel"; // xls column value
    /**
     * Static, so every parameterized instance shares it; test overwrites it with the current row
     * before any helper reads it.
     */
    private static DatatelTestData testData;
    private final String testcaseName;


    /**
     * Receives the single element of each array returned by testDataRows, so each array has to
     * hold exactly one String.
     */
    public DatatelPayment(String testcaseName) {
        this.testcaseName = testcaseName;
    }

    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }

    // Once before a series of tests
    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing Datatel Payments", "Dana Fields", true);
    }

    @Override
    public void test() throws Exception {

        // TestData row
        testData = TestDataHelper.getDatatelTestDataRow(TESTDATA_TYPE, this.testcaseName);

        Log.startTestCase("Test Case: " + this.testcaseName + " " + testData.getTestCaseName());

        // The admin settings are applied before the Datatel page is opened; the calls after it
        // follow the payment steps in order: card info, terms, payer info, review and completion.
        DatatelHelper.manualSettingsCSAdmin(testData);
        NavigationHelper.openDatatelPage();
        DatatelHelper.datatel(testData);
        DatatelHelper.datatelCCInfo(testData);
        DatatelHelper.acceptTerms(testData);
        DatatelHelper.payerInfo(testData);
        DatatelHelper.reviewSubmit(testData);
        DatatelHelper.completeStep(testData);

    }

    @AfterClass
    public static void tearDown() throws Exception {
        endTest();
    }

}
