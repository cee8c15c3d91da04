package opay.scripts.federal_payments;

import org.junit.Test;

import opay.JobRunner;

/** Old mobile federal pages (its own JVM: the job sets the base URL). */
public class MobileFederalPaymentOldTest {

	@Test
	public void federalRowsPay() {
		JobRunner.assertGreen(opay.scripts.mobile_payments.MobileFederalPaymentOld.class, 3);
	}
}
