/*
 * Bundles the local, state and education mobile payment scripts for AbstractTestSuite, with setUp
 * before and endSuite after each suite test.
 */
package opay.scripts.mobile_payments;

import opay.scripts.AbstractTestSuite;

import org.junit.After;
import org.junit.Before;

public class MobilePaymentSuite extends AbstractTestSuite {

    @Before
    public void setUp() throws Exception {
        setUp("Suite script for payments test scripts", "Morgan Hale");
    }    
	
	@Override
	protected Class<?>[] getScripts() {
		// Neither federal mobile script is listed, so each runs only on its own.
		return new Class[] { 
				MobileLocalePayment.class,
				MobileStatePayment.class,
				MobileEducationPayment.class
				};
	}
	
    @After
    public void tearDown() {
        endSuite();
    }        

}
