package core.libs;

import java.io.File;

/**
 * Facts about the machine and the browser in use (headless Chromium).
 */
public class Platform {

	/** Sleeps for the given number of seconds. */
	public static void sleep(int iSeconds) {
		try {
			Thread.sleep(iSeconds * 1000L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Project root (the working directory) with a trailing separator. */
	public static String getCurrentProjectPath() {
		return System.getProperty("user.dir") + File.separator;
	}

	public static String getUserHome() {
		return System.getProperty("user.home");
	}

	public static boolean isInternetExplorer() {
		return false;
	}

	public static String getWebBrowserName() {
		return "Chrome";
	}
}
