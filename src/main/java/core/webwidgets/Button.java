/*
 * A WebWidget whose messages call it a Button.
 */
package core.webwidgets;

public class Button extends WebWidget {

	public Button(String sLocator) {
		super(sLocator, "Button");
	}
}
