/*
 * Amount-entry page for the virtual terminal. It overrides the step-description locator, and it
 * picks the start URL by test-case name, adding a suffix to the configured base URL for certain
 * cases before loading it.
 */
package opay.applibs.pages.opay.payments.virt_term;

import core.libs.Browser;
import core.libs.Log;
import core.webwidgets.Label;

import opay.applibs.common.OpayProperties;
import opay.applibs.pages.opay.payments.EnterAmountPage;

public class VirtTermEnterAmountPage extends EnterAmountPage {

	@Override
	protected Label lblStepDescription(){
		return new Label("//div[@class='bodytext']" +
				"[contains(text(), 'Enter the Payment Amount, including any penalties or interest')]");
	}
	
	public String sVirtTermPage(String testcaseName) {
		// Switching on a null String throws NullPointerException, so a test-case name must be
		// given.
		switch (testcaseName) {
		case "TC_VirtTerm_PCEntry_CoBr_CC_DI":
			return OpayProperties.VIRT_TERM_URL+"true";
		// For example, "TC_VirtTerm_PCEntry_CoBr_CC_AX" maps to the base URL + "vt", the same as
		// the VI case.
		case "TC_VirtTerm_PCEntry_CoBr_CC_VI": case "TC_VirtTerm_PCEntry_CoBr_CC_AX":
			return OpayProperties.VIRT_TERM_URL+"vt";
		case "TC_VirtTerm_PCEntry_CoBr_CC_MC":
			return OpayProperties.VIRT_TERM_URL+"encrypted";
		default:
			break;
		}
		// Names with no matching case fall through to here and get the plain base URL with no
		// suffix.
		return OpayProperties.VIRT_TERM_URL;
	}
	
	public void open(String testcaseName){
		Log.logScriptInfo("Virtual Terminal payment page opening...");
		Browser.loadURL(sVirtTermPage(testcaseName), Log.giAutomationPause1TO);
	}
	
}
