/*
 * Groups the three postback scripts, CoBrand Plus, STP Plus and OBG STP, under a single suite.
 * setUp records the suite's description before each test and endSuite closes it afterwards.
 */
package opay.scripts.postback;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

public class PostbackTestSuite extends AbstractTestSuite {
    @Before
    public void setUp() throws Exception {
        setUp("Suite script for Pastback payments test scripts.", "Jordan Smith");
    }

    @Override
    protected Class<?>[] getScripts() {
        return new Class[]{
                CoBrandPlusPayment.class,
                STPPlusPayment.class,
                OBGSTPPayment.class
        };
    }
    @After
    public void tearDown() {
        endSuite();
    }
}
