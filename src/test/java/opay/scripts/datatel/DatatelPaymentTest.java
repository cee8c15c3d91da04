/*
 * Runs DatatelPayment through JobRunner; it must pass with at least two cases.
 */
package opay.scripts.datatel;

import org.junit.Test;

import opay.JobRunner;

public class DatatelPaymentTest {

	@Test
	public void sotpPaymentFollowsTheProductSettings() {
		JobRunner.assertGreen(DatatelPayment.class, 2);
	}
}
