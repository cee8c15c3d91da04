package opay.scripts.payments;

import org.junit.Test;

import opay.JobRunner;

/**
 * Stands for the suite's members: local, state, education, co-brand, BOE, virtual terminal, Visa
 * and e-check-only co-brand payments.
 */
public class PaymentSuiteTest {

	@Test
	public void suiteRunsGreen() {
		JobRunner.assertGreen(PaymentSuite.class, 1);
	}
}
