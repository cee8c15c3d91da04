package opay.scripts.postback;

import org.junit.Test;

import opay.JobRunner;

/** Stands for CoBrandPlusPayment, STPPlusPayment and OBGSTPPayment, which the suite runs. */
public class PostbackTestSuiteTest {

	@Test
	public void postbacksMatchTheDatabase() {
		JobRunner.assertGreen(PostbackTestSuite.class, 1);
	}
}
