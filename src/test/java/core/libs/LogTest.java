/*
 * Checks Log's verification rules, its failure flag and its properties reader directly, with no
 * browser. Log.gbTestCaseFailed is shared static state: a mismatch sets it, startTestCase and
 * initialize clear it, and terminate leaves it set when an earlier case of the script failed.
 */
package core.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/** The rules the scripts rest on: verifications, failure flags per case and script, settings files. */
public class LogTest {

	@Test
	public void altVerifyMatchesExactlyOrByContainsAndIsNullSafe() {
		// The boolean picks the match: false means contains, true means exact.
		assertTrue(Log.altVerify("Doe", "John Doe", false, "contains"));
		// Exact match fails here because "Doe" is not the whole of "John Doe".
		assertFalse(Log.altVerify("Doe", "John Doe", true, "exact"));
		assertTrue(Log.altVerify("12.50", "12.50", true, "exact"));
		// A null expected against a value is a mismatch, not an exception.
		assertFalse(Log.altVerify(null, "x", true, "null expected"));
		// Two nulls count as a match.
		assertTrue(Log.altVerify((String) null, null, false));
		assertFalse(Log.altVerify(true, false, "boolean"));
	}

	@Test
	public void aFailedCaseFailsItsScriptThoughLaterCasesPass() {
		Log.initialize();
		Log.startTestCase("first");
		Log.altVerify("a", "b", true, "mismatch");
		assertTrue(Log.gbTestCaseFailed);
		Log.startTestCase("second");
		// The failure of "first" must not carry into "second".
		assertFalse("each case starts clean", Log.gbTestCaseFailed);
		Log.altVerify("a", "a", true, "match");
		Log.terminate();
		assertTrue("the script keeps the failure", Log.gbTestCaseFailed);
		Log.initialize();
		assertFalse(Log.gbTestCaseFailed);
		Log.errorHandler("an error fails the case without throwing");
		assertTrue(Log.gbTestCaseFailed);
	}

	@Test
	public void settingsFileIsReadThroughAWindowsStylePath() throws Exception {
		File dir = Files.createTempDirectory("props").toFile();
		Files.write(new File(dir, "opay.properties").toPath(), "URL=http://host:1/a?b=c\nEMPTY=\n".getBytes(StandardCharsets.UTF_8));
		// The path uses a backslash on any system, and the file must still be found.
		String path = dir.getPath() + "\\" + "opay.properties";
		// Everything after the first '=' is the value, including ':', '?' and '='.
		assertEquals("http://host:1/a?b=c", Log.getPropertyFromFile("URL", path));
		assertEquals("", Log.getPropertyFromFile("EMPTY", path));
		// An empty value reads as "", but a key that is absent reads as null.
		assertNull(Log.getPropertyFromFile("MISSING", path));
	}
}
