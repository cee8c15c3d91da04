/*
 * Searches for a merchant in CSAdmin for each Merchant-category row of the CSADMIN test data, run
 * under JUnit's Parameterized runner. Each instance holds one row name. test() loads that row,
 * opens the auth server menu and runs the existence check, then reopens the menu, passes the same
 * row to searchMerchant and waits on the browser.
 */
package opay.scripts.csadmin;

import core.libs.Browser;
import core.libs.Log;

import java.io.IOException;
import java.util.List;

import jxl.read.biff.BiffException;

import opay.applibs.common.testdata.CsAdminTestData;
import opay.applibs.common.testdata.TestDataHelper;
import opay.applibs.helpers.AdminCsHelper;
import opay.applibs.helpers.NavigationHelper;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

@RunWith(Parameterized.class)
public class SearchMerchant extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "CSADMIN";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY             = "Merchant";
    private static CsAdminTestData csAdminTestData;
    private final String testcaseName;

    public SearchMerchant(String testcaseName) {
        this.testcaseName = testcaseName;
    }
	
    /**
     * Uses the same category filter as the other merchant scripts, so one set of rows drives all
     * of them; each Object[] must hold one String for the constructor.
     */
    @Parameterized.Parameters
    public static List<Object[]> testDataRows() throws BiffException, IOException {
        return TestDataHelper.getListOfTests(TESTDATA_TYPE, CATEGORY_COLUMN_NAME, CATEGORY);
    }
    
    @BeforeClass
    public static void setUp() throws Exception {
        setUp("Testing CSAdmin creating, editing, searching and deleting merchants", "Oleg Smirnov", true);  
    }
    
    @Override
    public void test() throws Exception {
    	csAdminTestData = TestDataHelper.getCsAdminTestDataRow(TESTDATA_TYPE, testcaseName);

    	Log.startTestCase("Test Case: " + testcaseName);
        NavigationHelper.openCSAdminMainPage();
        AdminCsHelper.openAdministratorToolTab();
        AdminCsHelper.openAuthServerMenu();
        AdminCsHelper.verifyMerchantExistence(false, true, csAdminTestData);
        AdminCsHelper.openAuthServerMenu();
        AdminCsHelper.searchMerchant(csAdminTestData);
        Browser.waitForReady(5);
    }
    
    @AfterClass
    public static void tearDown() throws Exception {
    	endTest();
    }

}
