/*
 * Groups the six Orange County payment scripts for AbstractTestSuite, which gets them from
 * getScripts, with setUp before and endSuite after each suite test.
 */
package opay.scripts.megabyte_payment.orange_county_payment;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

public class Suite extends AbstractTestSuite {

    @Before
    public void setUp() throws Exception {
        setUp("Suite script for Orange County payments test scripts", "Jordan Blake");
    }

	@Override
	protected Class<?>[] getScripts() {
	
		// A new Orange County script joins the suite only once its class is added to this array.
		return new Class[] { SuccessPayment.class
                ,SuccessPaymentCart.class
                ,SuccessPaymentEcheck.class
                ,SuccessPaymentEcheckCart.class
                ,SuccessPaymentEcheckPerCheckFromIVR.class
                ,SuccessPaymentMCFromIVR.class
                };
	}
    
    @After
    public void tearDown() {
        endSuite();
    }

}
