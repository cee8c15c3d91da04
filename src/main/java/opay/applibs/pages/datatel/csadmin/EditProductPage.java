/*
 * Walks the CS admin Edit Product flow. editProduct clicks the edit-product image, verifies the
 * title and clicks the link that lnkH matches. It then chooses the client whose label is the
 * payment entity and state joined by " - ", clicks the submit input, and opens the Edit link for
 * one fixed product id. save waits for the save button with Log.giAutomationShortTO and clicks it,
 * acting on the form that editProduct opened.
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

public class EditProductPage extends Page {

	protected Label  lblPageTitle()   { return new Label ("//td[@class='mainhed'][contains(., 'Edit Product')]");		
	}
	
	
	protected Image  imgEditProduct()  {  return new Image ("//img[contains(@src, 'images/edit_product.gif')]");
	}	
	
	protected Link lnkH() { return  new Link("//a[contains(text(), 'h')]"); }
	
	protected ListBox lstClient()  { return new ListBox("//select[@name='client_id']"); }
	
	protected Button btnSelect()  { return new Button("//input[@type='submit']"); }
	
	protected Button btnSave()  { return new Button("//input[@name='save']"); }
	
	/**
	 * Matches an anchor whose text is exactly Edit and whose href contains productId anywhere as a
	 * substring.
	 */
	protected Link lnkEdit(String productId)  { return new Link("//a[text()='Edit'][contains(@href, '" + productId + "')]"); }
	
	
	public void editProduct(DatatelTestData testData) {
		
		Log.logScriptInfo("CSAdmin Edit Product opening...");
		imgEditProduct().click();
		Log.logBanner("CSAdmin Edit Product");
			
		pageVerification();
		
		lnkH().click();	
		
		// Example: entity County and state AR select the option labelled "County - AR".
		lstClient().selectByLabel(testData.getPaymentEntity() + " - " + testData.getPaymentState());
				
		btnSelect().click();
		
		lnkEdit("67157833992844067526326099508984515").click();
	}
	
	public void save() {
		btnSave().waitForExistence(Log.giAutomationShortTO);
		btnSave().click();
	}
	
	@Override
    public boolean isThisPage() { return waitForExistence( 
			lblPageTitle() );
	}
	
	public void pageVerification() {
		
		Log.altVerify(true, isThisPage(), "Is CsAdmin Edit Product Page opened?");		
	}

}
