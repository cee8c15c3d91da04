package core.webwidgets;

import core.libs.Log;

import org.openqa.selenium.WebElement;

public class TextField extends WebWidget {

	public TextField(String sLocator) {
		super(sLocator, "TextField");
	}

	public TextField(String sLocator, String sKind) {
		super(sLocator, sKind);
	}

	/** Clears the field and types the text (null counts as ""). */
	public void setText(String sText) {
		WebElement e = element();
		if (e == null) return;
		try {
			e.clear();
			if (sText != null && !sText.isEmpty()) e.sendKeys(sText);
		} catch (Exception ex) {
			Log.errorHandler("Could not set text for " + sIdentifier, ex);
		}
	}

	/** Types the text key by key after what the field holds (no clearing). */
	public void typeKeys(String sText) {
		WebElement e = element();
		if (e == null || sText == null || sText.isEmpty()) return;
		try {
			e.sendKeys(sText);
		} catch (Exception ex) {
			Log.errorHandler("Could not type into " + sIdentifier, ex);
		}
	}

	/** An attribute of a (hidden) input, e.g. "value". */
	public String getHiddenFieldAttribute(String sName) {
		return attribute(sName);
	}
}
