package opay.scripts.ewallet;

import opay.JobRunner;

import org.junit.Test;

/** The eWallet suite; it stands for its members ScheduleLocalAutoPay and ScheduleReminder. */
public class EWalletTestSuiteTest {

	@Test
	public void localAutopayAndRemindersScheduleEditAndClear() {
		JobRunner.assertGreen(EWalletTestSuite.class, 1);
	}
}
