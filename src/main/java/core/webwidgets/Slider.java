package core.webwidgets;

import core.libs.SeleniumCore;

import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * A scrollable box (a div or an iframe), e.g. terms that must be scrolled to their end.
 */
public class Slider extends WebWidget {

	private static final String SCROLL_TO_END = "var e = arguments[0], w = e.contentWindow;"
			+ " if (w) { e = w.document.scrollingElement || w.document.body; }"
			+ " if (e.scrollTop + e.clientHeight < e.scrollHeight - 1) {"
			+ " e.scrollTop = e.scrollHeight; (w || e).dispatchEvent(new Event('scroll')); }";

	public Slider(String sLocator) {
		super(sLocator, "Slider");
	}

	/** Sends the key to the focused element (the slider after focus()); END also scrolls by script if needed. */
	public void keyPress(String sKey) {
		WebElement e = element();
		if (e == null) return;
		try {
			new Actions(SeleniumCore.driver).sendKeys(sKey).perform();
		} catch (Exception ex) {
			// the script below still scrolls
		}
		if (Keys.END.toString().equals(sKey)) js(SCROLL_TO_END, e);
	}
}
