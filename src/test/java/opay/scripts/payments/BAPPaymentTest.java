/*
 * Runs BAPPayment through JobRunner; it must pass with at least two cases.
 */
package opay.scripts.payments;

import org.junit.Test;

import opay.JobRunner;

public class BAPPaymentTest {

	@Test
	public void billAmountRowsPay() {
		JobRunner.assertGreen(BAPPayment.class, 2);
	}
}
