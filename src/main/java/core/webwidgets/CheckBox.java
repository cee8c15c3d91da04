/*
 * Checks or unchecks a box by clicking only when its selection differs, so check() on a checked
 * box does nothing.
 */
package core.webwidgets;

import core.libs.Log;

import org.openqa.selenium.WebElement;

public class CheckBox extends WebWidget {

	public CheckBox(String sLocator) {
		super(sLocator, "CheckBox");
	}

	public void check() {
		set(true);
	}

	public void uncheck() {
		set(false);
	}

	private void set(boolean bOn) {
		WebElement e = element();
		try {
			// A missing element, already logged by element(), is never clicked.
			if (e != null && e.isSelected() != bOn) click();
		} catch (Exception ex) {
			Log.errorHandler("Could not " + (bOn ? "check " : "uncheck ") + sIdentifier, ex);
		}
	}
}
