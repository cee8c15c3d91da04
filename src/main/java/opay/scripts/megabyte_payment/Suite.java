package opay.scripts.megabyte_payment;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

/**
 * This class creates jUnit test script "Payment test suite".<br>
 * It runs all test scripts from this Package at one moment.
 */
public class Suite extends AbstractTestSuite {
    // ---------------------------------SUITE SetUp and TearDown---------------------------------

    @Before
    public void setUp() throws Exception {
        // Runs before the suite's scripts, labelling the suite run.
        setUp("Suite script for payments test scripts", "Taylor Morgan");
    }

    /**
     * Array of all test scripts under this package ("opay.scripts.megabyte_payment")<br> <br>
     * <p>Format - "ClassName.class"</p>
     * <p>All files must be separated by ","</p>
     */
    @Override
    protected Class<?>[] getScripts() {
        // Every test class of this package that should run with the suite has to be listed here. A
        // class left out of this array is not part of the suite.
        return new Class<?>[]{
                SuccessPayment.class,
                SuccessPaymentWithRetry.class,
                FailPayment.class,
                FailPaymentWithRetry.class
        };
    } // Classes

    @After
    public void tearDown() {
        // Closes the suite opened in setUp().
        endSuite();
    }
}
