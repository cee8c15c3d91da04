/*
 * Runs CreateCustomExport through JobRunner: it must succeed, run two cases or more, and log no
 * failure.
 */
package opay.scripts.clientconnect;

import org.junit.Test;

import opay.JobRunner;
import opay.scripts.clientconnect.export.custom_exports.CreateCustomExport;

public class CreateCustomExportTest {

	@Test
	public void customExportIsStoredAndDeleted() {
		JobRunner.assertGreen(CreateCustomExport.class, 2);
	}
}
