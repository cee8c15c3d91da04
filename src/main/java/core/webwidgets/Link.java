/*
 * A WebWidget whose messages call it a Link.
 */
package core.webwidgets;

public class Link extends WebWidget {

	public Link(String sLocator) {
		super(sLocator, "Link");
	}
}
