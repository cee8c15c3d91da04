/*
 * Runs TStpCCVoid through JobRunner; it must pass with at least two cases.
 */
package opay.scripts.tstp;

import org.junit.Test;

import opay.JobRunner;

public class TStpCCVoidTest {

	@Test
	public void tstpPaymentsAreVoided() {
		JobRunner.assertGreen(TStpCCVoid.class, 2);
	}
}
