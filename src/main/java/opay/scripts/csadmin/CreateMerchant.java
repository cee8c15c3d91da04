/*
 * Creates a merchant in CSAdmin for each Merchant-category row of the CSADMIN test data, run by
 * JUnit's Parameterized runner. Each instance holds one row name. test() loads that row into the
 * shared static field, opens the auth server menu and runs the existence check, then the create
 * step with the same row.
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
public class CreateMerchant extends AbstractTestScript {
	private static final String TESTDATA_TYPE = "CSADMIN";
    private static final String CATEGORY_COLUMN_NAME = "Category";
    private static final String CATEGORY             = "Merchant";
    private static CsAdminTestData csAdminTestData;
    private final String testcaseName;

    public CreateMerchant(String testcaseName) {
        this.testcaseName = testcaseName;
    }
	
    /**
     * JUnit turns each returned Object[] into constructor arguments, so every row must carry
     * exactly one String naming the test case.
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
        AdminCsHelper.verifyMerchantExistence(true, false, csAdminTestData);
        // The menu is opened again after the existence check, so createMerchant starts from the
        // same navigation step the check started from.
        AdminCsHelper.openAuthServerMenu();
        AdminCsHelper.createMerchant(csAdminTestData);
        Browser.waitForReady(5);
    }
    
    @AfterClass
    public static void tearDown() throws Exception {
    	endTest();
    }

}
