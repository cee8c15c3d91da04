package opay.scripts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.JUnitCore;

/** The suite's verdict: a member script that fails fails the suite, though it logged no error. */
public class AbstractTestSuiteTest {

	public static class FailingScript {
		@Test
		public void test() {
			fail("fails by an assertion alone");
		}
	}

	public static class SuiteOfFailingScript extends AbstractTestSuite {
		@Override
		protected Class<?>[] getScripts() {
			return new Class[] {FailingScript.class};
		}
	}

	@Test
	public void aMemberFailingWithoutLoggingFailsTheSuite() {
		assertFalse(JUnitCore.runClasses(SuiteOfFailingScript.class).wasSuccessful());
	}
}
