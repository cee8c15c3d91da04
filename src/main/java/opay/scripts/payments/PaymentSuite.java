/*
 * Bundles the payment scripts into one suite. Before each test method, setUp passes a description
 * and a name to the inherited setUp. getScripts returns the script classes, and after each test
 * method tearDown calls endSuite.
 */
package opay.scripts.payments;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

/**
 * Contains test cases for payments only
 */

public class PaymentSuite extends AbstractTestSuite
{
    @Before
    public void setUp() throws Exception
    {
        setUp("Suite script for payments test scripts", "John Doe");
    }

    @Override
    protected Class<?>[] getScripts()
    {
        // StatePayment here resolves to the class in this package, not the one of the same name
        // under cde.
        return new Class<?>[]{
                LocalPayment.class,
                StatePayment.class,
                EducationPayment.class,
                CoBrandPayment.class,
                BoePayment.class,
                VirtTermPayment.class,
                VisaWebPayment.class,
                ECheckOnlyCoBrandPayment.class,
        };
    }

    @After
    public void tearDown()
    {
        endSuite();
    }
}
