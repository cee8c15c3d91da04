package opay.scripts.payments.cde;

import org.junit.Test;

import opay.JobRunner;

/** Stands for cde.StatePayment, SingleLocalPayment, StatePaymentBureauAdmin and LocalPaymentRegExpr, which the suite runs. */
public class CDETestSuitTest {

	@Test
	public void cdeRowsPayOrGetTheirErrors() {
		JobRunner.assertGreen(CDETestSuit.class, 1);
	}
}
