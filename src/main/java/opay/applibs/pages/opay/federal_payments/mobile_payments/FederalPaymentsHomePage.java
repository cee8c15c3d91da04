package opay.applibs.pages.opay.federal_payments.mobile_payments;

import core.webwidgets.Label;

/**
 * Overrides only the page check; navigation and other widgets come from the parent
 * FederalPaymentsHomePage.
 */
public class FederalPaymentsHomePage extends opay.applibs.pages.opay.federal_payments.FederalPaymentsHomePage {

	// WIDGETS
	private Label tfPageLabel() {
		return new Label("//td[@class='top_title']/span");
	}
	
	//VERIFIERS
	@Override
	public boolean isThisPage() {
		// Substring match, so any title that contains "Federal Payments" passes; an empty title
		// fails.
		return tfPageLabel().getText().contains("Federal Payments");
	}
	
}
