package core.webwidgets;

import core.libs.Browser;
import core.libs.Log;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.Select;

/**
 * A select element. The select* calls wait up to ShortTO for the option to appear.
 */
public class ListBox extends WebWidget {

	private static final int VALUE_OR_LABEL = 0, LABEL = 1, PARTIAL_LABEL = 2, INDEX = 3;

	public ListBox(String sLocator) {
		super(sLocator, "ListBox");
	}

	/** Selects by value, else by exact label. */
	public void select(String sItem) {
		choose(VALUE_OR_LABEL, sItem);
	}

	public void selectByLabel(String sLabel) {
		choose(LABEL, sLabel);
	}

	/** Selects the first option whose label contains the text. */
	public void selectByPartialLabel(String sLabel) {
		choose(PARTIAL_LABEL, sLabel);
	}

	/** Selects by 0-based position among all options. */
	public void selectByIndex(String sIndex) {
		choose(INDEX, sIndex);
	}

	public String getSelectedItemText() {
		Select s = select();
		try {
			return s == null ? "" : s.getFirstSelectedOption().getText();
		} catch (Exception ex) {
			return "";
		}
	}

	/** The labels of all options, in order. */
	public ArrayList<String> getListValues() {
		ArrayList<String> list = new ArrayList<String>();
		Select s = select();
		try {
			if (s != null) for (WebElement o : s.getOptions()) list.add(o.getText());
		} catch (Exception ex) {
			Log.errorHandler("Could not read the options of " + sIdentifier, ex);
		}
		return list;
	}

	private Select select() {
		WebElement e = element();
		try {
			return e == null ? null : new Select(e);
		} catch (Exception ex) {
			Log.errorHandler("Not a list box: " + sIdentifier, ex);
			return null;
		}
	}

	private void choose(int iHow, String sItem) {
		if (sItem == null) {
			Log.errorHandler("Nothing to select in " + sIdentifier);
			return;
		}
		Select s = select();
		if (s == null) return;
		long end = System.currentTimeMillis() + Log.giAutomationShortTO * 1000L;
		Exception last = null;
		do {
			try {
				if (pick(s, iHow, sItem)) return;
			} catch (Exception ex) {
				last = ex;
			}
		} while (Browser.pause(end));
		Log.errorHandler("Could not select '" + sItem + "' in " + sIdentifier, last);
	}

	// Clicks the matching option; false when there is none (yet).
	private boolean pick(Select s, int iHow, String sItem) {
		List<WebElement> options = s.getOptions();
		WebElement hit = iHow == INDEX ? options.get(Integer.parseInt(sItem.trim())) : null;
		for (WebElement o : options) {
			if (hit == null && iHow == VALUE_OR_LABEL && sItem.equals(o.getAttribute("value"))) hit = o;
		}
		for (WebElement o : options) {
			String label = o.getText().trim();
			if (hit == null && (iHow == PARTIAL_LABEL ? label.contains(sItem) : label.equals(sItem.trim()))) hit = o;
		}
		if (hit == null) return false;
		if (!hit.isSelected()) hit.click();
		return true;
	}
}
