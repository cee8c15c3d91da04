/*
 * Shares one WebDriver in a static field that Browser sets and clears and that the widgets and Log
 * read; seleniumHelper maps locator-string calls onto fresh widget objects, and the private
 * Element subclass adds hover and double-click through Actions.
 */
package core.libs;

import core.webwidgets.TextField;
import core.webwidgets.WebWidget;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;

/**
 * Holds the browser session that Browser.start() opens.
 */
public class SeleniumCore {

	/**
	 * Null when no session is open; Browser.close() nulls it before quitting the old session.
	 */
	public static WebDriver driver;

	/**
	 * Selenium-RC style calls on locator strings, over the same driver as the widgets.
	 */
	public static class seleniumHelper {

		/**
		 * Each call builds a new widget, so the element is looked up again every time.
		 */
		public void type(String sLocator, String sText) {
			new TextField(sLocator).setText(sText);
		}

		public void click(String sLocator) {
			new WebWidget(sLocator, "element").click();
		}

		public String getText(String sLocator) {
			return new WebWidget(sLocator, "element").getText();
		}

		public String getValue(String sLocator) {
			return new WebWidget(sLocator, "element").getValue();
		}

		public boolean isElementPresent(String sLocator) {
			return new WebWidget(sLocator, "element").isElementPresent();
		}

		public void hover(String sLocator) {
			new Element(sLocator).act(false);
		}

		public void doubleClick(String sLocator) {
			new Element(sLocator).act(true);
		}
	}

	private static class Element extends WebWidget {

		Element(String sLocator) {
			super(sLocator, "element");
		}

		void act(boolean bDoubleClick) {
			WebElement e = element();
			// element() has already logged the missing element, so no second error is written.
			if (e == null) return;
			try {
				if (bDoubleClick) new Actions(driver).doubleClick(e).perform();
				else new Actions(driver).moveToElement(e).perform();
			} catch (Exception ex) {
				Log.errorHandler("Could not " + (bDoubleClick ? "double-click " : "hover over ") + sIdentifier, ex);
			}
		}
	}
}
