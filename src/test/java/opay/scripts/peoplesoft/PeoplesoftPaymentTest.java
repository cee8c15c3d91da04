/*
 * Runs PeoplesoftPayment through JobRunner; it must pass with at least two cases.
 */
package opay.scripts.peoplesoft;

import org.junit.Test;

import opay.JobRunner;

public class PeoplesoftPaymentTest {

	@Test
	public void paymentInTheFrameIsPostedToPeopleSoft() {
		JobRunner.assertGreen(PeoplesoftPayment.class, 2);
	}
}
