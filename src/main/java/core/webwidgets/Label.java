/*
 * A WebWidget whose messages call it a Label.
 */
package core.webwidgets;

public class Label extends WebWidget {

	public Label(String sLocator) {
		super(sLocator, "Label");
	}
}
