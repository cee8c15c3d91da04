/*
 * Recognises the federal payments home page by the banner containing "Pay Federal Taxes".
 */
package opay.applibs.pages.opay.federal_payments;

import core.webwidgets.Label;

public class FederalPaymentsHomePage extends BasePageForFederalPayments {

	private Label tfPageLabel(){
		return new Label("//div[@id='bannerText2']");		
	}

	public boolean isThisPage(){
		// This reads the banner text right away with no wait, so the banner must already be
		// loaded.
		return tfPageLabel().getText().contains("Pay Federal Taxes");
	}
}
