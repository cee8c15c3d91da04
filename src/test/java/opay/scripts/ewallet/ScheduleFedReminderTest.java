/*
 * Runs ScheduleFedReminder through JobRunner; it must pass with one case or more.
 */
package opay.scripts.ewallet;

import opay.JobRunner;

import org.junit.Test;

public class ScheduleFedReminderTest {

	@Test
	public void federalReminderScheduleEditAndClear() {
		JobRunner.assertGreen(ScheduleFedReminder.class, 1);
	}
}
