/*
 * Runs OnlineReports through JobRunner; it must pass with at least two cases.
 */
package opay.scripts.payments;

import org.junit.Test;

import opay.JobRunner;

public class OnlineReportsTest {

	@Test
	public void paymentsAreFoundInReports() {
		JobRunner.assertGreen(OnlineReports.class, 2);
	}
}
