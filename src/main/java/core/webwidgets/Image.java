/*
 * A WebWidget whose messages call it an Image.
 */
package core.webwidgets;

public class Image extends WebWidget {

	public Image(String sLocator) {
		super(sLocator, "Image");
	}
}
