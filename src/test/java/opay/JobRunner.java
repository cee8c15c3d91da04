package opay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import core.libs.Log;

/**
 * Runs a job (script or suite class) the way the suites do, through JUnitCore, and fails unless
 * it passed, ran at least the given number of cases, and Log saw no failure.
 */
public final class JobRunner {

	public static void assertGreen(Class<?> job, int minCases) {
		Result result = JUnitCore.runClasses(job);
		for (Failure failure : result.getFailures()) {
			System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getMessage());
		}
		assertTrue(job.getSimpleName() + " failed: " + result.getFailures(), result.wasSuccessful());
		assertTrue(job.getSimpleName() + " ran " + result.getRunCount() + " cases", result.getRunCount() >= minCases);
		assertFalse(job.getSimpleName() + ": Log saw a failure", Log.gbTestCaseFailed);
	}

	private JobRunner() {
	}
}
