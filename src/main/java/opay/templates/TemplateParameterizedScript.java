/*
 * A template for data-driven browser scripts. The Parameterized runner creates one instance per
 * row from testDataRows and hands each one its test-case name. test then loads the payment row for
 * that name and opens a page in the browser. setUp calls the base setup once for the class, and
 * tearDown ends the test after all rows.
 */
package opay.templates;

import core.libs.Browser;
import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.PaymentTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class TemplateParameterizedScript extends AbstractTestScript {

	
	private final static String TESTDATA_TYPE = "LOCAL_STATE_EDUCATION";
	private final static String CATEGORY_COLUMN_NAME = "PaymentClass";
	private final static String CATEGORY = "visa";
	/**
	 * Static, but replaced on every test call with the row for the running instance's name.
	 */
	private static PaymentTestData testData ;
	private final String testCaseName;
	
	public TemplateParameterizedScript(String testcaseName) {
		this.testCaseName = testcaseName;		
	}
	
	@Parameterized.Parameters
	public static List<Object[]> testDataRows() throws BiffException, IOException {

		return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);

	}
	
	@BeforeClass
	public static void setUp() throws Exception {

		// true asks the base setup to launch a browser, which test needs for Browser.loadURL.
		AbstractTestScript.setUp("Add test description here", "Sam Carter", true);
		
		
	}

	@Override
	public void test() throws Exception {

		testData = TestDataHelper.getTestDataRow(TESTDATA_TYPE, testCaseName);
		testData.getAddress();
		Log.startTestCase("Test Case: Verify links exists");
		
		Browser.loadURL("http://www.google.com", Log.giAutomationShortTO);
	

	}

	@AfterClass
	public static void tearDown() throws Exception {

		endTest();

	}

}
