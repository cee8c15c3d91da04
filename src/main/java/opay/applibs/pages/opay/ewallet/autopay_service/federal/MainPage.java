/*
 * Federal-payment variant of the autopay main page: it opens the add-payment step by clicking the
 * 'add' button and locates the no-scheduled-payments cell below the 'Payment Type' table header.
 */
package opay.applibs.pages.opay.ewallet.autopay_service.federal;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.StaticText;

public class MainPage extends opay.applibs.pages.opay.ewallet.autopay_service.MainPage {
	
	private Button btnAdd(){
		return new Button("//input[@name='add']");
	}
	
	public void openAddPaymentPage(){

		Log.logScriptInfo("Scheduled payments adding page opening...");
		btnAdd().click();
	}
	
	@Override
	protected StaticText stNoScheduledPayments(){
		return new StaticText("//div[contains(text(), 'Payment Type')]/parent::th/parent::tr/following-sibling::tr/td");
	}
}
