/*
 * Confirmation step of reminder removal: recognised by the inherited header check plus a delete
 * input, which confirm() clicks.
 */
package opay.applibs.pages.opay.ewallet.reminders_service;

import core.webwidgets.Button;

public class RemovingConfirmationPage extends RemindersServicePage {
	
	private Button btnDelete() {
		return new Button("//input[@name='delete']");
	}
	
	public void confirm() {
		btnDelete().click();
	}

	@Override
	public boolean isThisPage() {
		return super.isThisPage() && waitForExistence(btnDelete());
	}
	
}
