package opay.scripts.federal_payments;

import org.junit.Test;

import opay.JobRunner;

/** Old desktop federal site, on the default base URL. */
public class FederalPaymentOldTest {

	@Test
	public void federalRowsPay() {
		JobRunner.assertGreen(opay.scripts.federal_payments.FederalPaymentOld.class, 4);
	}
}
