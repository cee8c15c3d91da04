/*
 * A text WebWidget; sKind overrides the 'StaticText' label in messages.
 */
package core.webwidgets;

public class StaticText extends WebWidget {

	public StaticText(String sLocator) {
		super(sLocator, "StaticText");
	}

	public StaticText(String sLocator, String sKind) {
		super(sLocator, sKind);
	}
}
