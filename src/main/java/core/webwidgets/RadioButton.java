/*
 * Reads whether a radio button is selected; a missing element or a failed read gives false and is
 * logged.
 */
package core.webwidgets;

import core.libs.Log;

import org.openqa.selenium.WebElement;

public class RadioButton extends WebWidget {

	public RadioButton(String sLocator) {
		super(sLocator, "RadioButton");
	}

	public boolean ischecked() {
		WebElement e = element();
		try {
			return e != null && e.isSelected();
		} catch (Exception ex) {
			Log.errorHandler("Could not read the state of " + sIdentifier, ex);
			return false;
		}
	}
}
