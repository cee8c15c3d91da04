package opay.scripts.federal_payments;

import org.junit.Test;

import opay.JobRunner;

/** New mobile federal pages (its own JVM: the job sets the base URL). */
public class MobileFederalPaymentTest {

	@Test
	public void federalRowsPay() {
		JobRunner.assertGreen(opay.scripts.mobile_payments.MobileFederalPayment.class, 3);
	}
}
