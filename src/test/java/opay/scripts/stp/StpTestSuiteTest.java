package opay.scripts.stp;

import org.junit.Test;

import opay.JobRunner;

/** Stands for StpCCRefund, StpCCVoid, StpEcheckRefund and StpEcheckVoid, which the suite runs. */
public class StpTestSuiteTest {

	@Test
	public void stpPaymentsAreRefundedAndVoided() {
		JobRunner.assertGreen(StpTestSuite.class, 1);
	}
}
