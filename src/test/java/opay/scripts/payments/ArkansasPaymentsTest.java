package opay.scripts.payments;

import org.junit.Test;

import opay.JobRunner;

/** Runs alone in its JVM: the job switches the base URL to the staging server and the test flag on for the rest of it. */
public class ArkansasPaymentsTest {

	@Test
	public void arkansasRowsPay() {
		JobRunner.assertGreen(ArkansasPayments.class, 2);
	}
}
