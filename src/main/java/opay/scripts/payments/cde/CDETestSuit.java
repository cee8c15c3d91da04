/*
 * Bundles the CDE payment scripts into one suite: setUp and endSuite wrap each test method, and
 * getScripts returns the script classes. StatePayment here resolves to the class in this cde
 * package.
 */
package opay.scripts.payments.cde;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

public class CDETestSuit extends AbstractTestSuite
{
    @Before
    public void setUp() throws Exception
    {
        setUp("Suite script for CDEs payments test scripts", "Pat Moe");
    }

    @Override
    protected Class<?>[] getScripts()
    {
        return new Class<?>[]{
                StatePayment.class,
                SingleLocalPayment.class,
                StatePaymentBureauAdmin.class,
                LocalPaymentRegExpr.class
        };
    }

    @After
    public void tearDown()
    {
        endSuite();
    }
}
