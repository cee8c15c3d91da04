/*
 * Extends the core check box with setters that take the wanted state as a boolean or as a YES/NO
 * string, and call check or uncheck to reach it.
 */
package opay.applibs.common.widgets;

public class CheckBox extends core.webwidgets.CheckBox  {

	/* -----------------------------------------------------------------------------------------
	 * CheckBox  (instance constructor)
	 * -----------------------------------------------------------------------------------------
	 */
	public CheckBox(String sID) {
		super(sID);
	} // end CheckBox  (instance constructor)

	/* -----------------------------------------------------------------------------------------
	 * turnOnOff
	 * -----------------------------------------------------------------------------------------
	 */
	public void turnOnOff(boolean onOff){
		if (onOff) { check(); }
		else { uncheck(); }
	}

	/**
	 * The match ignores case, so "yes" checks and "No" unchecks; null or any other text leaves the
	 * box as it is.
	 */
	public void turnOnOff(String onOff){
		if (onOff != null){
			if (onOff.toUpperCase().equals("YES")) { check(); }
			if (onOff.toUpperCase().equals("NO")) { uncheck(); }
		}

	}
}
