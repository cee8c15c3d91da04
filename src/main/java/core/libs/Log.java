/*
 * Writes timestamped result lines to stdout and to one file per script, and keeps pass/fail at
 * three levels: test case, script and suite. initialize() opens the file and resets the script
 * counters, startTestCase() closes the previous case, and verify and errorHandler mark all three
 * levels failed through fail() and take a screenshot. terminate() closes the last case, prints the
 * totals, adds them to the suite totals inside a suite and leaves gbTestCaseFailed as the script's
 * or suite's result. initializeSuiteStats() and logSuiteStats() bracket a suite, and property
 * files are parsed once and then cached by path.
 */
package core.libs;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;

/**
 * Result log of the scripts. Every line goes to stdout and, between initialize() and terminate(),
 * to the script's result file under target/results (gsAutomationAutoResultPath).
 */
public class Log {

	// Timeouts in seconds. Short defaults; scripts may overwrite them (initialize() keeps them).
	public static int giAutomationPause1TO = 1;
	public static int giAutomationPause2TO = 2;
	public static int giAutomationShortTO = 5;
	public static int giAutomationNormalTO = 10;
	public static int giAutomationWaitTO = 15;
	public static int giAutomationMedTO = 20;
	public static int giAutomationLongTO = 30;

	public static String gsScriptName = "";
	public static String gsScriptTestArea = "";
	public static String gsScriptDescription = "";
	public static String gsScriptAuthor = "";
	/**
	 * Set by initialize() from the script name, so it is empty until the first script starts.
	 */
	public static String gsAutomationAutoResultPath = "";
	public static String gsAutomationAutoPath = "";
	/**
	 * Excel appends this to a test data file name that is not found as given.
	 */
	public static String gsAutomationTestDataSpreadsheetSuffix = "";

	/** Failure of the current test case; after terminate() that of the script (or of the suite inside one). */
	public static boolean gbTestCaseFailed = false;
	public static boolean gbIsSuite = false;
	public static boolean gbAutomationSilkCentral = false;
	public static boolean gbAutomationErrorImageCapture = true;

	/**
	 * Fixed at class load from the working directory, so later changes to user.dir do not move the
	 * results.
	 */
	private static final String RESULTS_DIR = Platform.getCurrentProjectPath() + "target" + File.separator + "results";
	/**
	 * Keyed by the normalized file path; a file that fails to read stays cached as an empty map,
	 * so its error is logged once and later lookups give null.
	 */
	private static final Map<String, Map<String, String>> properties = new HashMap<String, Map<String, String>>();
	private static PrintWriter out;
	/**
	 * caseOpen is true from startTestCase() until the next endCase(), so failures outside any case
	 * never count as a failed case.
	 */
	private static boolean scriptFailed, suiteFailed, caseOpen;
	/**
	 * images is not reset by initialize(), so screenshot numbers keep rising across the scripts of
	 * one run.
	 */
	private static int cases, casesFailed, errors, images;
	private static int suiteScripts, suiteScriptsFailed, suiteCases, suiteCasesFailed;
	private static String suiteName = "", suiteClass = "";

	public static synchronized void initialize() {
		// Closes a file left open by a script that never called terminate() before a new one is
		// opened.
		close();
		// Screenshots are switched back on for each script, even if the previous one turned them
		// off.
		gbAutomationErrorImageCapture = true;
		gbTestCaseFailed = false;
		scriptFailed = false;
		caseOpen = false;
		cases = casesFailed = errors = 0;
		new File(RESULTS_DIR).mkdirs();
		gsAutomationAutoResultPath = RESULTS_DIR + File.separator + fileName(gsScriptName) + ".log";
		try {
			out = new PrintWriter(new FileWriter(gsAutomationAutoResultPath), true);
		} catch (IOException e) {
			// out stays null, so from here on every line still reaches stdout but no file.
			write("Could not open result file " + gsAutomationAutoResultPath + ": " + e);
		}
		logBanner("Script " + gsScriptName);
		write("Area: " + gsScriptTestArea);
		write("Description: " + gsScriptDescription);
		write("Author: " + gsScriptAuthor);
	}

	public static synchronized void terminate() {
		// Counts the last open case, which no later startTestCase() will close.
		endCase();
		logBanner("Script " + gsScriptName + " " + (scriptFailed ? "FAILED" : "PASSED") + ": " + cases + " case(s), "
				+ casesFailed + " failed, " + errors + " error(s)");
		// Only inside a suite are the script totals added to the suite totals.
		if (gbIsSuite) {
			suiteScripts++;
			suiteCases += cases;
			suiteCasesFailed += casesFailed;
			if (scriptFailed) suiteScriptsFailed++;
		}
		close();
		// Inside a suite the result is sticky: once any script has failed, suiteFailed stays true,
		// so a later passing script still leaves true here.
		gbTestCaseFailed = gbIsSuite ? suiteFailed : scriptFailed;
	}

	public static synchronized void initializeSuiteStats() {
		gbIsSuite = true;
		suiteFailed = false;
		suiteScripts = suiteScriptsFailed = suiteCases = suiteCasesFailed = 0;
		suiteName = gsScriptName;
		// Compared in logSuiteStats(), so a nested suite's stats, logged from another class, do
		// not end the outer suite.
		suiteClass = callerClass();
		logBanner("Suite " + suiteName);
	}

	/** Prints the totals. When the suite that started the stats ends, the run is no longer a suite. */
	public static synchronized void logSuiteStats() {
		logBanner("Suite " + suiteName + " " + (suiteFailed ? "FAILED" : "PASSED") + ": " + suiteScripts + " script(s) run, "
				+ suiteScriptsFailed + " failed; " + suiteCases + " case(s) run, " + suiteCasesFailed + " failed");
		// With nested suites only the outermost suite class matches, so gbIsSuite stays true and
		// the outer suite keeps collecting until its own stats are logged.
		if (gbIsSuite && suiteClass.equals(callerClass())) {
			gbIsSuite = false;
			gbTestCaseFailed = suiteFailed;
		}
	}

	public static synchronized void startTestCase(String sName) {
		// The previous case is closed while gbTestCaseFailed still holds its result; the reset
		// below would otherwise lose it.
		endCase();
		caseOpen = true;
		cases++;
		gbTestCaseFailed = false;
		logBanner("Test case: " + sName);
	}

	public static void logBanner(String sText) {
		write("==================== " + sText + " ====================");
	}

	public static void logScriptInfo(String sText) {
		write("INFO  " + sText);
	}

	public static void errorHandler(String sText) {
		errorHandler(sText, null);
	}

	public static synchronized void errorHandler(String sText, Exception e) {
		fail();
		errors++;
		write("ERROR " + sText + (e == null ? "" : " - " + e));
		if (e != null) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			write(sw.toString().trim());
		}
		// The screenshot is taken after the error lines, so its 'Screenshot:' line follows them in
		// the log.
		captureImage();
	}

	public static boolean altVerify(boolean bExpected, boolean bActual, String sText) {
		return verify(bExpected == bActual, sText + " [expected: " + bExpected + ", actual: " + bActual + "]");
	}

	/** bExact: actual equals expected; otherwise actual contains expected. Null matches only null. */
	public static boolean altVerify(String sExpected, String sActual, boolean bExact, String sText) {
		// Example: expected "abc", actual "xabcx" passes with bExact false and fails with true;
		// null against null passes, null against "" fails.
		boolean ok = (sExpected == null || sActual == null) ? sExpected == sActual
				: bExact ? sActual.equals(sExpected) : sActual.contains(sExpected);
		return verify(ok, sText + " [expected" + (bExact ? "" : " (contains)") + ": '" + sExpected + "', actual: '" + sActual + "']");
	}

	public static boolean altVerify(String sExpected, String sActual, boolean bExact) {
		return altVerify(sExpected, sActual, bExact, "Verify text");
	}

	/** KEY=VALUE file; '\' is a separator, values are trimmed, a missing key gives null. Files are read once. */
	public static String getPropertyFromFile(String sKey, String sFile) {
		String path = FileIO.path(sFile);
		Map<String, String> map;
		// The file is read inside the lock, so concurrent first calls for the same path read it
		// only once.
		synchronized (properties) {
			map = properties.get(path);
			if (map == null) {
				map = new HashMap<String, String>();
				// The map is cached before reading, so a file that fails is not tried again.
				properties.put(path, map);
				try {
					String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
					for (String line : text.split("\r?\n")) {
						line = line.trim();
						int i = line.indexOf('=');
						// ':' serves only when the line has no '='; "a: b" gives key "a" and value
						// "b", while "a=b:c" gives key "a" and value "b:c".
						if (i < 0) i = line.indexOf(':');
						if (line.isEmpty() || line.startsWith("#") || line.startsWith("!") || i < 0) continue;
						// A key that appears again overwrites its earlier value.
						map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
					}
				} catch (Exception e) {
					errorHandler("Could not read properties file " + path, e);
				}
			}
		}
		return sKey == null ? null : map.get(sKey.trim());
	}

	private static boolean verify(boolean ok, String sText) {
		if (ok) {
			write("PASS  " + sText);
		} else {
			// Takes the same lock as the static synchronized methods, so the failure flags, the
			// FAIL line and the screenshot stay together.
			synchronized (Log.class) {
				fail();
				write("FAIL  " + sText);
				captureImage();
			}
		}
		return ok;
	}

	private static void fail() {
		gbTestCaseFailed = true;
		scriptFailed = true;
		suiteFailed = true;
	}

	private static void endCase() {
		if (caseOpen && gbTestCaseFailed) casesFailed++;
		caseOpen = false;
	}

	private static void close() {
		if (out != null) out.close();
		out = null;
	}

	private static synchronized void write(String sLine) {
		String line = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + sLine;
		System.out.println(line);
		if (out != null) out.println(line);
	}

	private static void captureImage() {
		if (!gbAutomationErrorImageCapture || SeleniumCore.driver == null) return;
		try {
			File shot = ((TakesScreenshot) SeleniumCore.driver).getScreenshotAs(OutputType.FILE);
			File dest = new File(RESULTS_DIR, fileName(gsScriptName) + "_" + (++images) + ".png");
			dest.getParentFile().mkdirs();
			Files.copy(shot.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
			// The driver's temporary file is removed once its copy sits in the results directory.
			shot.delete();
			write("Screenshot: " + dest);
		} catch (Throwable t) {
			// No screenshot when the browser cannot give one.
		}
	}

	private static String fileName(String sName) {
		// Example: "My Test/1" becomes "My_Test_1"; null or "" becomes "script".
		return (sName == null || sName.isEmpty() ? "script" : sName).replaceAll("[^A-Za-z0-9._-]", "_");
	}

	// The class whose method called AbstractTestSuite.setUp/endSuite, i.e. the concrete suite.
	private static String callerClass() {
		StackTraceElement[] st = Thread.currentThread().getStackTrace();
		// Index 4 skips getStackTrace, callerClass, the Log method and that method's direct
		// caller.
		return st.length > 4 ? st[4].getClassName() : "";
	}
}
