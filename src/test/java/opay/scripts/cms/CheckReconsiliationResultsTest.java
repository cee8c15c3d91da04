package opay.scripts.cms;

import org.junit.Test;

import opay.JobRunner;

/** The reconciliation output written by stubs/start.sh's CMS run must match the ideal workbook. */
public class CheckReconsiliationResultsTest {

	@Test
	public void reconciliationMatchesTheIdeal() {
		JobRunner.assertGreen(CheckReconsiliationResults.class, 1);
	}
}
