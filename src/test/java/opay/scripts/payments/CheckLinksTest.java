/*
 * Runs CheckLinks through JobRunner; it must pass with one case or more.
 */
package opay.scripts.payments;

import org.junit.Test;

import opay.JobRunner;

public class CheckLinksTest {

	@Test
	public void everyLinkOpensItsPage() {
		JobRunner.assertGreen(CheckLinks.class, 1);
	}
}
