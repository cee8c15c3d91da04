package opay.scripts.federal_payments;

import org.junit.Test;

import opay.JobRunner;

/** New desktop federal site with Back and the page texts (its own JVM: the job sets the base URL). */
public class FederalPaymentCheckTextTest {

	@Test
	public void federalRowsPay() {
		JobRunner.assertGreen(opay.scripts.federal_payments.FederalPaymentCheckText.class, 2);
	}
}
