/*
 * Runs Export through JobRunner, which needs success, at least two cases and no Log failure.
 */
package opay.scripts.clientconnect;

import org.junit.Test;

import opay.JobRunner;
import opay.scripts.clientconnect.export.Export;

public class ExportTest {

	@Test
	public void exportIsScheduledAndRun() {
		JobRunner.assertGreen(Export.class, 2);
	}
}
