package opay.applibs.helpers;

import static core.libs.Log.*;

import opay.applibs.common.testdata.LinkTestData;
import opay.applibs.pages.opay.CheckLinkPage;

public class CheckLinksHelper {

	private static CheckLinkPage page = new CheckLinkPage();

	/**
	 * parentData is only used for dropdown links, whose dropdown must be opened before the click.
	 * For text links getIndex must parse as an integer; image links ignore it.
	 */
	public static void checkLink(LinkTestData testData, LinkTestData parentData) {

		// if Activation of the links needs extra actions
		if (testData.getPlaceOnWebPage().contains("dropdown")) {
			page.openDropdown(parentData);
		}

		// clicking on link or image
		if (testData.isImage()) {
			page.clickOnImage(testData.getLink());
		} else {
			page.clickOnLink(testData.getLink(), Integer.parseInt(testData.getIndex()));
		}

		// verification of the APP Page
		altVerify(true, page.isThisPage(testData), testData.getLink() + " Invalid Page verification");
	}
}
