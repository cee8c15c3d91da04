package opay.scripts.other;

import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import core.libs.Log;
import opay.JobRunner;

public class BinLookupTest {

	/** The request names a MasterCard BIN; the service's answer must reach the result log. */
	@Test
	public void binLookupLogsTheServiceAnswer() throws Exception {
		JobRunner.assertGreen(BinLookup.class, 1);
		String log = new String(Files.readAllBytes(Paths.get(Log.gsAutomationAutoResultPath)), StandardCharsets.UTF_8);
		assertTrue("BIN service answer in the log", log.contains("MASTERCARD"));
	}
}
