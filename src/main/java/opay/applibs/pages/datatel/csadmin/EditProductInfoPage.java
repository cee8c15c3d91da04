/*
 * Drives the CS admin form for a product's card-swipe and manual-entry settings. editProductInfo
 * clicks the Edit Product Info link, logs a banner and checks that the title span appeared.
 * fillDetails then picks an option in each of eight select boxes from DatatelTestData, clicks
 * Submit, waits for Done and clicks it. Each accessor returns a new widget for an XPath, so no
 * element is held between calls.
 */
package opay.applibs.pages.datatel.csadmin;

import core.libs.Log;
import core.webwidgets.Button;
import core.webwidgets.Image;
import core.webwidgets.Label;
import core.webwidgets.Link;
import core.webwidgets.ListBox;

import opay.applibs.common.testdata.DatatelTestData;
import opay.applibs.pages.Page;

public class EditProductInfoPage  extends Page {

	protected Label  lblPageTitle()   { return new Label ("//span[@class='subhedcsb'][contains(., 'Product Name')]");		
	}
	
	/**
	 * The match text keeps its trailing space, so the link text must contain 'Edit Product Info '
	 * including that space.
	 */
	protected Link lnkEditProductInfo() 				{ return new Link("//a[contains(., 'Edit Product Info ')]"); 			
	}
	
	protected ListBox lbCardSwipeBahaviour() 			{ return new ListBox("//select[@name='card_swipe_bahaviour']"); 			
	}
	protected ListBox lbSkipPayerInfo()					{ return new ListBox("//select[@name='skip_payer_info_on_card_swipe']"); 	
	}
	protected ListBox lbPhoneManualEntry() 				{ return new ListBox("//select[@name='phone_manual_entry']"); 			
	}
	protected ListBox lbNameManualEntry() 				{ return new ListBox("//select[@name='name_manual_entry']"); 			
	}
	protected ListBox lbAddressManualEntry()			{ return new ListBox("//select[@name='address_manual_entry']"); 			
	}
	protected ListBox lbNameCardSwipeEntry() 			{ return new ListBox("//select[@name='name_card_swipe_entry']"); 			
	}
	protected ListBox lbPhoneCardSwipeEntry() 			{ return new ListBox("//select[@name='phone_card_swipe_entry']"); 	
	}
	protected ListBox lbAddressCardSwipeEntry() 		{ return new ListBox("//select[@name='address_card_swipe_entry']"); 	
	}
	
	protected Image  imgEditProduct()  {  return new Image ("//img[contains(@src, 'images/edit_product.gif')]");
	}	
	
	protected Button btnSubmit() 	{ return new Button("//input[@value='Submit']"); 
	}
	
	protected Button btnDone() 	{ return new Button("//input[@value='Done']"); 
	}
	
	public void editProductInfo(DatatelTestData testData) {
		
		Log.logScriptInfo("Edit Product Info opening...");
		lnkEditProductInfo().click();
		Log.logBanner("Edit Product Info");
			
		pageVerification();
		fillDetails(testData);
	}
	
	/**
	 * Options are chosen by visible label, so each test data value must equal an option's text
	 * exactly; all eight boxes are set before Submit is clicked.
	 */
	public void fillDetails(DatatelTestData testData) {
		
		lbCardSwipeBahaviour().selectByLabel(testData.getCardSwipeBahaviour());
		lbSkipPayerInfo().selectByLabel(testData.getSkipPayerInfoOnCardSwipe());
		lbPhoneManualEntry().selectByLabel(testData.getPhoneManualEntry());
		lbNameManualEntry().selectByLabel(testData.getNameManualEntry());
		lbAddressManualEntry().selectByLabel(testData.getAddressManualEntry());
		lbNameCardSwipeEntry().selectByLabel(testData.getNameCardSwipeEntry());
		lbPhoneCardSwipeEntry().selectByLabel(testData.getPhoneCardSwipeEntry());
		lbAddressCardSwipeEntry().selectByLabel(testData.getAddressCardSwipeEntry());
		
		btnSubmit().click();
		// Done is waited for with the Log.giAutomationPause2TO timeout before the click, instead
		// of being clicked straight after Submit.
		btnDone().waitForExistence(Log.giAutomationPause2TO);
		btnDone().click();
	}
	
	@Override
    public boolean isThisPage() { return waitForExistence( 
			lblPageTitle() );
	}
	
	public void pageVerification() {
		
		// The result is logged through Log.altVerify against an expected true; nothing is returned
		// to the caller.
		Log.altVerify(true, isThisPage(), "Is CsAdmin Edit Product Info Page opened?");
		
	}

}
