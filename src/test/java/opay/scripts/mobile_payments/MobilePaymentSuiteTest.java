package opay.scripts.mobile_payments;

import org.junit.Test;

import opay.JobRunner;

/** Stands for MobileLocalePayment, MobileStatePayment and MobileEducationPayment, which the suite runs. */
public class MobilePaymentSuiteTest {

	@Test
	public void mobileLocalStateAndEducationRowsPay() {
		JobRunner.assertGreen(MobilePaymentSuite.class, 1);
	}
}
