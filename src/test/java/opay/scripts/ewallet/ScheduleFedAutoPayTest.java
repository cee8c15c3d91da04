/*
 * Runs ScheduleFedAutoPay through JobRunner; it must pass with one case or more.
 */
package opay.scripts.ewallet;

import opay.JobRunner;

import org.junit.Test;

public class ScheduleFedAutoPayTest {

	@Test
	public void federalAutopayScheduleEditAndClear() {
		JobRunner.assertGreen(ScheduleFedAutoPay.class, 1);
	}
}
