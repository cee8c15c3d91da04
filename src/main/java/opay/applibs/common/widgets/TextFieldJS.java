/*
 * Text field that writes its value with JavaScript run through the shared Selenium driver instead
 * of typing. The constructor strips a locator prefix from the identifier and records which lookup
 * to use. setText then picks the matching script helper, and jsSetText is only another name for
 * setText.
 */
package opay.applibs.common.widgets;

import core.libs.Log;
import core.libs.SeleniumCore;
import core.webwidgets.TextField;

import org.openqa.selenium.JavascriptExecutor;

public class TextFieldJS extends TextField {

	private static final String XPATH_TYPE = "xpath";
	private static final String NAME_TYPE = "name";
	private static final String ID_TYPE = "id";

	private String locator;

	/**
	 * XPath is the default, so an identifier without a recognised prefix is used whole as an XPath
	 * expression.
	 */
	private String locatorType = XPATH_TYPE;

	public TextFieldJS(String sID) {
		super(sID, "TextField");
		String sNamePrefix = "name=";
		String sIdPrefix = "id=";
		String sXpathPrefix = "xpath=";

		if (sID.startsWith(sNamePrefix)) {
			locatorType = NAME_TYPE;
			// For example, "name=amount" stores NAME_TYPE and the bare locator "amount".
			locator = sID.substring(sNamePrefix.length());
		} else if (sLocator.startsWith(sIdPrefix)) {
			locatorType = ID_TYPE;
			locator = sID.substring(sIdPrefix.length());
		} else if (sLocator.startsWith(sXpathPrefix)) {
			locator = sID.substring(sXpathPrefix.length());
		} else {
			locator = sID;
		}
	}

	public void jsSetText(String value){
		setText(value);
	}

	@Override
	public void setText(String value) {
		try{			
	  		// Any exception from the script, such as when no element matches, is caught below and
	  		// passed to Log.errorHandler with the field's identifier.
	  		switch (locatorType) {
	  		case XPATH_TYPE:
	  			jsSetTextByXPath(locator, value);
	  			break;

	  		case ID_TYPE:
	  			jsSetTextById(locator, value);
	  			break;

	  		case NAME_TYPE:
	  			jsSetTextByName(locator, value);
	  			break;

	  		default:
	  			break;
	  		}
	  		

    	} catch(Exception e){
    		Log.errorHandler("Could not set text for object " + sIdentifier);
    	}

    }

	// Locator and value are passed as script arguments so quotes in them cannot break the script
	private void jsSetTextByXPath(String xpath, String value) {
		// Each helper sets the value attribute of the first matching element, and the cast assumes
		// the driver supports script execution.
		JavascriptExecutor jsEngine = (JavascriptExecutor) SeleniumCore.driver;
		jsEngine.executeScript(
				"document.evaluate(arguments[0], document, null, XPathResult.ANY_TYPE, null).iterateNext().setAttribute('value', arguments[1])",
				new Object[]{ xpath, value }
				);
	}

	private void jsSetTextByName(String name, String value) {
		JavascriptExecutor jsEngine = (JavascriptExecutor) SeleniumCore.driver;
        jsEngine.executeScript(
        		"document.getElementsByName(arguments[0])[0].setAttribute('value', arguments[1])",
        		new Object[]{ name, value }
        		);
	}

	private void jsSetTextById(String id, String value) {
		JavascriptExecutor jsEngine = (JavascriptExecutor) SeleniumCore.driver;
        jsEngine.executeScript(
        		"document.getElementById(arguments[0]).setAttribute('value', arguments[1])",
        		new Object[]{ id, value }
        		);
	}

}
