/*
 * Keeps the parent's confirm-page checks, run first, and then compares the cell next to the
 * 'Parcel Number_out' label with the parcel number entered on the start page.
 */
package opay.applibs.pages.opay.payments.bap;

import core.libs.Log;
import core.webwidgets.StaticText;

import opay.applibs.common.testdata.PaymentTestData;

public class ConfirmPage extends opay.applibs.pages.opay.payments.ConfirmPage {

	private StaticText stParcelNumberOut() {
		return new StaticText("//td[contains(text(), 'Parcel Number_out')]/following-sibling::td");
	}

	@Override
	public void pageVerification(PaymentTestData testData) {
		super.pageVerification(testData);
		Log.altVerify(testData.getParcelNumberIn(), stParcelNumberOut().getText(), true, "Is parcel number right?");
	}
}
