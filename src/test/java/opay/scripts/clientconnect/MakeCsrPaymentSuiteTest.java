package opay.scripts.clientconnect;

import org.junit.Test;

import opay.JobRunner;
import opay.scripts.clientconnect.paymentcenter.MakeCsrPaymentSuite;

/** The CSR payment suite stands for its six member scripts (PSA, OPAY user, user, CDE lookup). */
public class MakeCsrPaymentSuiteTest {

	@Test
	public void csrPaymentsOfEveryAccountPass() {
		JobRunner.assertGreen(MakeCsrPaymentSuite.class, 1);
	}
}
