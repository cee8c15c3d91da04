package opay.scripts.clientconnect;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import core.libs.Log;
import opay.scripts.clientconnect.paymentcenter._outdated.MakePayment;

/**
 * MakePayment starts a new result log in each test (Log.initialize), so a check that failed in one
 * test is looked at when that test finishes.
 */
public class MakePaymentTest {

	@Test
	public void portalMenusAndMakePaymentScreens() {
		final List<String> failed = new ArrayList<String>();
		JUnitCore core = new JUnitCore();
		core.addListener(new RunListener() {
			@Override
			public void testFinished(Description description) {
				if (Log.gbTestCaseFailed) failed.add(description.getMethodName());
			}
		});
		Result result = core.run(MakePayment.class);
		assertTrue("MakePayment failed: " + result.getFailures(), result.wasSuccessful());
		assertTrue("MakePayment ran " + result.getRunCount() + " tests", result.getRunCount() >= 6);
		assertTrue("Log saw failures in " + failed, failed.isEmpty());
	}
}
