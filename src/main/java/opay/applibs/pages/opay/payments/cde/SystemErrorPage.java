/*
 * Detects two error outcomes, each by waiting for a span containing its exact message text.
 */
package opay.applibs.pages.opay.payments.cde;

import core.webwidgets.StaticText;
import core.webwidgets.WebWidget;

import opay.applibs.pages.Page;

public class SystemErrorPage extends Page {

	private StaticText lblSystemErrorPageMessage() {
		return new StaticText("//span[contains(text(), 'The system encountered an error while processing your request.')]");
	}
	
	private StaticText lblErrorTaxPageMessage() {
		return new StaticText("//span[contains(text(), 'Please enter valid tax year to make this type of payment.')]");
	}
	
	@Override
	public boolean isThisPage() {
		// Returns true at once without waiting, so callers must use isSystemErrorPage or
		// isInvalidTaxPage to tell which error is shown.
		return true;
	}
	
	public boolean isSystemErrorPage() {
		return waitForExistence(new WebWidget[]{lblSystemErrorPageMessage()});
	}
	
	public boolean isInvalidTaxPage() {
		return waitForExistence(new WebWidget[]{lblErrorTaxPageMessage()});
	}

}
