package opay.scripts.federal_payments;

import org.junit.Test;

import opay.JobRunner;

/** Old desktop federal site with Back, on the default base URL. */
public class FederalPaymentCheckTextOldTest {

	@Test
	public void federalRowsPay() {
		JobRunner.assertGreen(opay.scripts.federal_payments.FederalPaymentCheckTextOld.class, 2);
	}
}
