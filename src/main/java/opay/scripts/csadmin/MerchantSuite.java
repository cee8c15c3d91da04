/*
 * Groups the four merchant scripts (create, edit, search, delete) into one suite through
 * AbstractTestSuite, with suite setup before and suite teardown after.
 */
package opay.scripts.csadmin;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

public class MerchantSuite extends AbstractTestSuite {
    @Before
    public void setUp() throws Exception {
        setUp("Suite script for payments test scripts", "Maria Volkova");   
    }
    

    @Override
    protected Class<?>[] getScripts() {
    	return new Class<?>[] {
			   CreateMerchant.class,
			   EditMerchant.class,
			   SearchMerchant.class,
			   DeleteMerchant.class
       };
    }
    
    @After
    public void tearDown() {
        endSuite();
    }
}
