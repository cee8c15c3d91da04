/*
 * For each Merchant-category row of the CSADMIN test data, loads the row and opens the auth server
 * menu in CSAdmin, then runs the merchant existence check with that row and waits on the browser.
 * It uses the same data type, category and row lookup as the other merchant scripts in this
 * package, so the same rows drive all of them.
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
public class DeleteMerchant extends AbstractTestScript {
    private static final String TESTDATA_TYPE = "CSADMIN";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY             = "Merchant";
    /**
     * Static and shared by all row instances; test() replaces it on each run before any helper
     * reads it.
     */
    private static CsAdminTestData csAdminTestData;
    private final String testcaseName;

    public DeleteMerchant(String testcaseName) {
        this.testcaseName = testcaseName;
    }
	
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
        // Passes the same flag pair, true then false, as CreateMerchant, while EditMerchant and
        // SearchMerchant pass the reverse.
        AdminCsHelper.verifyMerchantExistence(true, false, csAdminTestData);
        Browser.waitForReady(5);
    }
    
    @AfterClass
    public static void tearDown() throws Exception {
    	endTest();
    }

}
