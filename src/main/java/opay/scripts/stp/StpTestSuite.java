/*
 * Groups the four STP scripts, card and eCheck refund and void, into one suite. setUp records the
 * suite's description before each test, and endSuite closes the suite after each test.
 */
package opay.scripts.stp;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

public class StpTestSuite extends AbstractTestSuite {
    @Before
    public void setUp() throws Exception {
        setUp("Suite script for Simple Transaction Processor test scripts", "Casey Brown");
    }
    @Override

    protected Class<?>[] getScripts() {
        // These four classes are all the scripts the base suite receives; a new STP script must be
        // added here to take part.
        return new Class[]{
                StpCCRefund.class,
                StpCCVoid.class,
                StpEcheckRefund.class,
                StpEcheckVoid.class
        };
    }
    @After
    public void tearDown() {
        endSuite();
    }
}
