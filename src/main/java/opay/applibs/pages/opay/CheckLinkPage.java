/*
 * Checks page links described by LinkTestData. A link is found by image alt text, or by anchor
 * text with an optional position, and each click is preceded by a wait with
 * Log.giAutomationNormalTO. The landing page is confirmed by isThisPage(LinkTestData), which looks
 * for one element whose text holds the before, checked and after strings. The no-argument
 * isThisPage returns false.
 */
package opay.applibs.pages.opay;

import core.libs.Log;
import core.webwidgets.Image;
import core.webwidgets.Label;

import opay.applibs.common.testdata.LinkTestData;
import opay.applibs.pages.Page;

public class CheckLinkPage extends Page {
	

	private Label lblVerifyText(String textBefore, String checkedText, String textAfter) 	 
																{ return new Label("//*[text()[contains(.,\"" + textBefore + "\")] and " 
														    		+ "text()[contains(., \""  + checkedText  + "\")] and "
														    		+ "text()[contains(.,'" + textAfter + "')]]"); }
	
	private Image imgLink(String altValue) 	 					{ return new Image("//*[@alt='" + altValue + "']"); }
    /**
     * An index above zero wraps the match to pick the nth anchor in document order, so index 2
     * gives (//a[contains(text(), 'Pay')])[2]; zero or less drops the position.
     */
    private Label lblLink(String textValue, int index) 	 {
    	if(index>0) 									{ return new Label("(//a[contains(text(), '" + textValue + "')])[" + index + "]"); }
		else 											{ return new Label("//a[contains(text(), '" + textValue + "')]"); }
		}
    	
	public void clickOnImage(String linkValue){
		imgLink(linkValue).waitForExistence(Log.giAutomationNormalTO);
		imgLink(linkValue).click();
	}
	
	public void clickOnLink(String linkValue, int index){
		lblLink(linkValue, index).waitForExistence(Log.giAutomationNormalTO);
		lblLink(linkValue, index).click();
	}
	
	public void openDropdown(LinkTestData parentData) {
		if(parentData.isImage()){
			imgLink(parentData.getLink()).waitForExistence(Log.giAutomationNormalTO);
			imgLink(parentData.getLink()).focus();
		} else { 
			// The index string must parse as an integer, or parseInt throws NumberFormatException;
			// text links are only waited for, not focused.
			lblLink(parentData.getLink(), Integer.parseInt(parentData.getIndex())).waitForExistence(Log.giAutomationNormalTO);
		} 
	}
	
	@Override
    public boolean isThisPage() 												{ return false; }
	public boolean isThisPage(LinkTestData testData) 	 						{ return waitForExistence(lblVerifyText
																				(testData.getTextBefore(), testData.getCheckedText(), testData.getTextAfter() ) ); }

}
