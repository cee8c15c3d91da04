package core.libs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.UnexpectedAlertBehaviour;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * The browser session: headless Chromium through chromedriver, kept in SeleniumCore.driver.
 */
public class Browser {

	private static final String CHROMIUM = "/usr/bin/chromium";
	private static final String CHROMEDRIVER = "/usr/bin/chromedriver";
	private static String mainWindow;
	private static boolean hooked;
	private static final Logger seleniumLog = Logger.getLogger("org.openqa.selenium");

	/** Opens a new session; a session left open by an earlier script is quit first. */
	public static synchronized void start() {
		close();
		if (System.getProperty("webdriver.chrome.driver") == null) System.setProperty("webdriver.chrome.driver", CHROMEDRIVER);
		System.setProperty("webdriver.chrome.silentOutput", "true");
		seleniumLog.setLevel(Level.WARNING);
		ChromeOptions options = new ChromeOptions();
		options.setBinary(CHROMIUM);
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--no-first-run",
				"--window-size=1920,1080");
		options.setAcceptInsecureCerts(true);
		options.setUnhandledPromptBehaviour(UnexpectedAlertBehaviour.ACCEPT);
		try {
			SeleniumCore.driver = new ChromeDriver(options);
		} catch (RuntimeException e) {
			Log.errorHandler("Could not start the browser", e);
			throw e;
		}
		SeleniumCore.driver.manage().timeouts().pageLoadTimeout(Math.max(Log.giAutomationLongTO, 30), TimeUnit.SECONDS);
		mainWindow = SeleniumCore.driver.getWindowHandle();
		if (!hooked) {
			hooked = true;
			Runtime.getRuntime().addShutdownHook(new Thread(Browser::close));
		}
		Log.logScriptInfo("Browser started");
	}

	/** Quits the session, if any. */
	public static synchronized void close() {
		WebDriver d = SeleniumCore.driver;
		SeleniumCore.driver = null;
		mainWindow = null;
		if (d != null) {
			try {
				d.quit();
			} catch (Exception e) {
				// already gone
			}
		}
	}

	/** Opens the URL, then waits up to iTimeout seconds for the page to be complete; a slow page is no error. */
	public static void loadURL(String sUrl, int iTimeout) {
		Log.logScriptInfo("Load URL: " + sUrl);
		if (SeleniumCore.driver == null) {
			Log.errorHandler("No browser open to load " + sUrl);
			return;
		}
		try {
			SeleniumCore.driver.get(sUrl);
		} catch (TimeoutException e) {
			Log.logScriptInfo("Page still loading: " + sUrl);
		} catch (Exception e) {
			Log.errorHandler("Could not load " + sUrl, e);
			return;
		}
		waitForReady(iTimeout);
		try {
			if (String.valueOf(js("return document.documentURI")).startsWith("chrome-error:")) Log.errorHandler("Could not load " + sUrl);
		} catch (Exception e) {
			// page changing
		}
	}

	public static void waitForReady() {
		waitForReady(Log.giAutomationNormalTO);
	}

	/** Waits up to iTimeout seconds for document.readyState 'complete'. */
	public static void waitForReady(int iTimeout) {
		long end = System.currentTimeMillis() + iTimeout * 1000L;
		do {
			try {
				if ("complete".equals(js("return document.readyState"))) return;
			} catch (Exception e) {
				// page changing
			}
		} while (pause(end));
	}

	/** Polls the page text for sText up to iTimeout seconds; a '*' also matches any text. */
	public static boolean textExists(String sText, int iTimeout) {
		String regex = sText.contains("*") ? "(?s).*\\Q" + sText.replace("*", "\\E.*\\Q") + "\\E.*" : null;
		long end = System.currentTimeMillis() + iTimeout * 1000L;
		do {
			try {
				String body = SeleniumCore.driver.findElement(By.tagName("body")).getText();
				if (body.contains(sText) || (regex != null && body.matches(regex))) return true;
			} catch (Exception e) {
				// no page yet
			}
		} while (pause(end));
		return false;
	}

	/** Window handles, the main window first. */
	public static String[] getAllWindowIds() {
		List<String> ids = new ArrayList<String>();
		if (SeleniumCore.driver == null) return new String[0];
		for (String id : SeleniumCore.driver.getWindowHandles()) {
			if (id.equals(mainWindow)) ids.add(0, id);
			else ids.add(id);
		}
		return ids.toArray(new String[0]);
	}

	/** window.name of every window, in the order of getAllWindowIds(); the driver stays on the last one. */
	public static String[] getAllWindowNames() {
		String[] ids = getAllWindowIds();
		String[] names = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			names[i] = "";
			try {
				SeleniumCore.driver.switchTo().window(ids[i]);
				Object name = js("return window.name");
				if (name != null) names[i] = name.toString();
			} catch (Exception e) {
				// window closed meanwhile
			}
		}
		return names;
	}

	/** Switches to the window with this handle or window.name. */
	public static void selectWindow(String sWindow) {
		try {
			SeleniumCore.driver.switchTo().window(sWindow);
			return;
		} catch (Exception e) {
			// try by name below
		}
		String[] ids = getAllWindowIds();
		String[] names = getAllWindowNames();
		for (int i = 0; i < ids.length; i++) {
			if (names[i].equals(sWindow)) {
				SeleniumCore.driver.switchTo().window(ids[i]);
				return;
			}
		}
		Log.errorHandler("No window " + sWindow);
	}

	/** Switches into the frame with this name or id, waiting for it up to ShortTO. */
	public static void selectFrame(String sFrame) {
		long end = System.currentTimeMillis() + Log.giAutomationShortTO * 1000L;
		Exception last = null;
		do {
			try {
				SeleniumCore.driver.switchTo().frame(sFrame);
				return;
			} catch (Exception e) {
				last = e;
			}
		} while (pause(end));
		Log.errorHandler("No frame " + sFrame, last);
	}

	private static Object js(String sScript) {
		return ((JavascriptExecutor) SeleniumCore.driver).executeScript(sScript);
	}

	/** Sleeps a moment between polls; false once the deadline has passed. */
	public static boolean pause(long lEnd) {
		if (System.currentTimeMillis() >= lEnd) return false;
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
		return true;
	}
}
