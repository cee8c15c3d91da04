package core.webwidgets;

import core.libs.Browser;
import core.libs.Log;
import core.libs.SeleniumCore;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.ElementNotInteractableException;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ByIdOrName;

/**
 * An element of the page, found by a locator: a bare XPath (//, .//, (//...)), or xpath=, id=, name=, css=, link=
 * (anything else is an id or name). Actions wait for the element up to ShortTO; an action on a missing element goes
 * to Log.errorHandler and returns "" (never null), without throwing.
 */
public class WebWidget {

	public String sLocator;
	public String sIdentifier;

	public WebWidget(String sLocator, String sKind) {
		this.sLocator = sLocator;
		this.sIdentifier = sKind + " '" + sLocator + "'";
	}

	public void click() {
		WebElement e = element();
		if (e == null) return;
		WebElement page = leavesPage(e);
		try {
			try {
				e.click();
			} catch (StaleElementReferenceException ex) {
				e = element();
				if (e != null) e.click();
			}
		} catch (ElementNotInteractableException ex) {
			// also covers a click intercepted by another element
			js("arguments[0].click();", e);
		} catch (Exception ex) {
			Log.errorHandler("Could not click " + sIdentifier, ex);
		}
		if (page != null) waitForNextPage(page);
	}

	/**
	 * A link or a form's submit button loads the next page in this window: then the current page's root element, so
	 * that click() can wait for that page to go (the driver may return before the next page has replaced it). Not
	 * inside a frame, whose page the driver must not be kept waiting on.
	 */
	private WebElement leavesPage(WebElement e) {
		try {
			Object leaves = ((JavascriptExecutor) SeleniumCore.driver).executeScript(
					"if (window.self !== window.top) return false;"
					+ "var e = arguments[0], a = e.closest('a[href]');"
					+ "if (a) { var h = a.getAttribute('href'); return h.charAt(0) != '#' && h.indexOf('javascript:') != 0 && (!a.target || a.target == '_self'); }"
					+ "var b = e.closest('button,input'); if (!b || !b.form) return false;"
					+ "var t = (b.getAttribute('type') || (b.tagName == 'BUTTON' ? 'submit' : 'text')).toLowerCase();"
					+ "return (t == 'submit' || t == 'image') && (!b.form.target || b.form.target == '_self');", e);
			return Boolean.TRUE.equals(leaves) ? SeleniumCore.driver.findElement(By.tagName("html")) : null;
		} catch (Exception ex) {
			return null;
		}
	}

	// Waits up to ShortTO for the page to be replaced, then for the next one to be ready.
	private static void waitForNextPage(WebElement page) {
		long end = System.currentTimeMillis() + Log.giAutomationShortTO * 1000L;
		do {
			try {
				page.isEnabled();
			} catch (StaleElementReferenceException ex) {
				Browser.waitForReady();
				return;
			} catch (Exception ex) {
				return;
			}
		} while (Browser.pause(end));
	}

	/** The visible text. */
	public String getText() {
		WebElement e = element();
		try {
			try {
				return e == null ? "" : e.getText();
			} catch (StaleElementReferenceException ex) {
				// the page changed meanwhile: read the element of the new page
				e = element();
				return e == null ? "" : e.getText();
			}
		} catch (Exception ex) {
			Log.errorHandler("Could not read the text of " + sIdentifier, ex);
			return "";
		}
	}

	/** The value (of a list box: the selected option's value). */
	public String getValue() {
		return attribute("value");
	}

	public boolean waitForExistence(int iTimeout) {
		return find(iTimeout) != null;
	}

	public boolean waitForVisibility(int iTimeout) {
		long end = System.currentTimeMillis() + iTimeout * 1000L;
		do {
			if (isVisible()) return true;
		} while (Browser.pause(end));
		return false;
	}

	public boolean exists() {
		return find(0) != null;
	}

	public boolean exists(int iTimeout) {
		return find(iTimeout) != null;
	}

	public boolean isElementPresent() {
		return find(0) != null;
	}

	public boolean isVisible() {
		WebElement e = find(0);
		try {
			return e != null && e.isDisplayed();
		} catch (Exception ex) {
			return false;
		}
	}

	/** Moves the mouse over the element and gives it the focus. */
	public void focus() {
		WebElement e = element();
		if (e == null) return;
		try {
			new Actions(SeleniumCore.driver).moveToElement(e).perform();
		} catch (Exception ex) {
			// focus below is enough
		}
		js("arguments[0].focus();", e);
	}

	public String toString() {
		return sIdentifier;
	}

	protected By by() {
		String s = sLocator;
		if (s.startsWith("/") || s.startsWith("./") || s.startsWith("(")) return By.xpath(s);
		if (s.startsWith("xpath=")) return By.xpath(s.substring(6));
		if (s.startsWith("id=")) return By.id(s.substring(3));
		if (s.startsWith("name=")) return By.name(s.substring(5));
		if (s.startsWith("css=")) return By.cssSelector(s.substring(4));
		if (s.startsWith("link=")) return By.linkText(s.substring(5));
		return new ByIdOrName(s);
	}

	/** The first matching element, waiting up to iTimeout seconds; null if none (no error). */
	protected WebElement find(int iTimeout) {
		if (SeleniumCore.driver == null) return null;
		long end = System.currentTimeMillis() + iTimeout * 1000L;
		do {
			try {
				List<WebElement> list = SeleniumCore.driver.findElements(by());
				if (!list.isEmpty()) return list.get(0);
			} catch (Exception e) {
				// invalid locator or page changing: keep trying until the deadline
			}
		} while (Browser.pause(end));
		return null;
	}

	/** The element, waiting up to ShortTO; when missing, errorHandler and null. */
	protected WebElement element() {
		WebElement e = find(Log.giAutomationShortTO);
		if (e == null) Log.errorHandler("Object not found: " + sIdentifier);
		return e;
	}

	protected String attribute(String sName) {
		WebElement e = element();
		try {
			String s = e == null ? null : e.getAttribute(sName);
			return s == null ? "" : s;
		} catch (Exception ex) {
			Log.errorHandler("Could not read " + sName + " of " + sIdentifier, ex);
			return "";
		}
	}

	protected Object js(String sScript, Object... args) {
		try {
			return ((JavascriptExecutor) SeleniumCore.driver).executeScript(sScript, args);
		} catch (Exception ex) {
			Log.errorHandler("Script failed on " + sIdentifier, ex);
			return null;
		}
	}
}
