/*
 * Checks the main page links listed in CHECK_LINKS data under Category checklinks, all inside one
 * test run rather than one run per row. test() counts the matching rows and opens the main page.
 * It then loads rows testcase_1 to testcase_N in turn, passing each row together with the one
 * before it to CheckLinksHelper.
 */
package opay.scripts.payments;

import core.libs.Log;

import java.util.List;

import opay.applibs.common.testdata.LinkTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.CheckLinksHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Main Page Links test.<br/>
 */
public class CheckLinks extends AbstractTestScript {

	/**
	 * Row names are this prefix plus a 1-based counter, for example testcase_3 for the third link.
	 */
	private static final String TESTCASE_PREFIX = "testcase_";
	private static final String TESTDATA_TYPE = "CHECK_LINKS";
	private static final String	CATEGORY_COLUMN_NAME = "Category";
	private static final String	CATEGORY = "checklinks";

	private static LinkTestData testData;
	/**
	 * Holds the previous iteration's row; it is null on the first pass of a class that has not run
	 * test() before.
	 */
	private static LinkTestData parentData;

	@BeforeClass
	public static void setUp() throws Exception {
		// Initializing main class parameters.
		AbstractTestScript.setUp("Check For Broken Links Main Web Page", "Anna Brooks", true);
	}

	@Override
	public void test() throws Exception {
		// Only the size is used; the loop reads the rows again by name, so those names must run
		// from testcase_1 to testcase_N without gaps.
		List<Object[]> testDataList = TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
		Log.startTestCase("Test Case: " + "Check broken links.");
		Log.logScriptInfo("Size :" + testDataList.size());
		
		NavigationHelper.openMainPage();
		// Starts at 1 and includes size, so with 3 rows it reads testcase_1, testcase_2 and
		// testcase_3.
		for(int i=1; i <= testDataList.size(); i++) {
			// Saved before testData is replaced, so parentData is the link checked in the previous
			// iteration.
			parentData = testData;
			testData = TestDataHelper.getLinkTestDataRow(TESTDATA_TYPE, TESTCASE_PREFIX + i);
			Log.logScriptInfo("Link " + i + " : " + testData.getLink());
			CheckLinksHelper.checkLink(testData, parentData);
		}
	}

	/**
	 * Just calls {@link AbstractTestScript#endTest()}.<br/>
	 * 
	 * @see AbstractTestScript#endTest()
	 * 
	 * @throws Exception
	 */
	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}
}
