package opay.scripts.federal_payments;

import org.junit.Test;

import opay.JobRunner;

/** New desktop federal site (its own JVM: the job sets the base URL). */
public class FederalPaymentTest {

	@Test
	public void federalRowsPay() {
		JobRunner.assertGreen(opay.scripts.federal_payments.FederalPayment.class, 4);
	}
}
