/*
 * A template suite: before each test, setUp gives the base class a suite description, getScripts
 * supplies the script classes, here only ScheduleFedAutoPay, and after each test, tearDown ends
 * the suite.
 */
package opay.templates;

import opay.scripts.AbstractTestSuite;
import opay.scripts.ewallet.ScheduleFedAutoPay;

import org.junit.After;
import org.junit.Before;

public class TemplateSuite extends AbstractTestSuite {

    @Before
    public void setUp() throws Exception {
        
        //Provide a description for your test suite.
        setUp("Description for your Test Suite goes here", "Sam Carter");
    }

    @Override
    protected Class<?>[] getScripts(){
		return new Class<?>[] {ScheduleFedAutoPay.class};
     
    }

    @After
    public void tearDown() {
        endSuite();
    }
}
