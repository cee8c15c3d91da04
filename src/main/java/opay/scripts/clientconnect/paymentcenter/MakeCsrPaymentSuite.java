/*
 * Groups six payment-center test script classes into one suite run. AbstractTestSuite obtains them
 * through getScripts. setUp passes the suite description to the base class before each test, and
 * tearDown calls endSuite after it.
 */
package opay.scripts.clientconnect.paymentcenter;

import opay.scripts.AbstractTestSuite;
import opay.scripts.clientconnect.paymentcenter.opayuser_validation.OpayUserPaymentBySelectClient;
import opay.scripts.clientconnect.paymentcenter.opayuser_validation.OpayUserPaymentBySelectProduct;
import opay.scripts.clientconnect.paymentcenter.psa_validation.PsaPaymentBySelectClient;
import opay.scripts.clientconnect.paymentcenter.psa_validation.PsaPaymentBySelectProduct;
import opay.scripts.clientconnect.paymentcenter.user_lookup_cde.UserLookupCDEPaymentBySelectProduct;
import opay.scripts.clientconnect.paymentcenter.user_validation.UserPaymentBySelectProduct;

import org.junit.After;
import org.junit.Before;

public class MakeCsrPaymentSuite extends AbstractTestSuite {

	@Before
	public void setUp() throws Exception {
		setUp(
				"Suite script for payments test scripts",
				"Jordan Miles");
		
	}
	
	@Override
	protected Class<?>[] getScripts() {
		// Listed by validation kind: PSA and OPAY user each with a select-product and a
		// select-client script, then user and user-lookup with select-product only.
		return new Class<?>[] {			
			PsaPaymentBySelectProduct.class,	
			PsaPaymentBySelectClient.class,
			
			OpayUserPaymentBySelectProduct.class,
			OpayUserPaymentBySelectClient.class,
			
			UserPaymentBySelectProduct.class,
			
			UserLookupCDEPaymentBySelectProduct.class
		};
	}
	
	@After
	public void tearDown() {
		endSuite();
	}
}
