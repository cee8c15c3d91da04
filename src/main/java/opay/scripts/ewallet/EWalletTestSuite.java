/*
 * Groups two local ewallet scripts into one suite: getScripts lists ScheduleLocalAutoPay and
 * ScheduleReminder for the AbstractTestSuite base, and setUp and tearDown run as JUnit Before and
 * After methods.
 */
package opay.scripts.ewallet;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

/**
 * A test suite (script collection) for the ewallet test scripts.
 */
public class EWalletTestSuite extends AbstractTestSuite {

    @Before
    public void setUp() throws Exception {
        setUp("Suite script for ewallet test scripts", "Sam Rivers");
    }


    @Override
    protected Class<?>[] getScripts() {
        return new Class<?>[]{ScheduleLocalAutoPay.class, ScheduleReminder.class};
    }

    @After
    public void tearDown() {
        endSuite();
    }
}
