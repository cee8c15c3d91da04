/*
 * Runs one end-to-end Orange County card payment as a parameterized test. testDataRows picks, from
 * the ORANGE_COUNTY rows whose Category is CCDC, the single row named MY_TESTCASE_NAME, and JUnit
 * passes that name to the constructor. test() then loads the full row by that name and drives the
 * pages in a fixed order: payment info, card info, rules, payer, confirmation and final-page
 * verification, each helper getting the same PaymentTestData. setUp and tearDown wrap the class
 * run through AbstractTestScript.
 */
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

@RunWith(Parameterized.class)
public class SuccessPaymentMCFromIVR extends AbstractTestScript{
	
    private final static String TESTDATA_TYPE = "ORANGE_COUNTY";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY = "CCDC";
    private static final String MY_TESTCASE_NAME = "TC_OC_Payment_MC";
    private final String testcaseName;
	/**
	 * Static, so it holds whichever row the latest test() call loaded.
	 */
	private static PaymentTestData testData;
	
    public SuccessPaymentMCFromIVR(String testcaseName){
        this.testcaseName = testcaseName;
    }	
	
    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
    	
    	// Each returned row carries the test case name at index 0, which the loop below compares.
    	List<Object[]> testList = TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    	// Edited to choose the exact test row needed
    	List<Object[]> resultTestList = new ArrayList<Object[]>();
    	String rowTestcaseName = null;
    	// The scan stops at the first row whose name equals MY_TESTCASE_NAME, so the result holds
    	// at most one entry, and it stays empty if no row matches.
    	for (int i=0; i<testList.size(); i++){
    		rowTestcaseName = testList.get(i)[0].toString();
    		if (rowTestcaseName.equals(MY_TESTCASE_NAME)){
    			// Only the name is kept, to match the one-String constructor; the rest of the row
    			// is read again in test().
    			resultTestList.add(new Object[] { rowTestcaseName });
    	    	break;
    		}
    	}    	

    	return resultTestList;
    }
    
    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing CCDC_MC_FROM_IVR Orange County Payment.", "Jordan Blake", true);
    }
    
    @Override
    public void test() throws Exception {
        // Logged from the constructor parameter, before the row itself is read.
        Log.startTestCase("Test Case: " + testcaseName);
        
        // Read Payment Test Data
        testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testcaseName);
        // Opening Payment page
        NavigationHelper.openOrangeCountyPage();
        // Filling Payment Information Page
        MegabytePaymentsHelper.fillOrangeCountyPaymentInfo(testData);
        // Filling Card Information Page
        MegabytePaymentsHelper.fillOrangeCountyCardInfo(testData);
        // Accepting rules and returning to payment page
        MegabytePaymentsHelper.acceptRules(testData);
        // Filling Payer Page
        MegabytePaymentsHelper.fillPayerInfo(testData);
        // Confirm Payment Information and pressing 'I AGREE' button
        // (Payment starts here)
        MegabytePaymentsHelper.confirmOrangeCountyPayment(testData);
        // Verify that payment has been done successfully
        MegabytePaymentsHelper.orangeCountyFinalPageVerification(testData);
    }
 
	@AfterClass
	public static void tearDown() throws Exception {    
	  endTest();	  
	}

}
