/*
 * JUnit tests that sign in to the enterprise portal as three accounts (OPAY user, PSA, plain
 * user). They check the top menu and the Make Payment screen each account sees. One browser is
 * started for the whole class and closed at the end. Before each test the static Log fields are
 * filled in and the login URL is loaded. Each test signs in through signIn and reads labels by
 * menu position, and after each test the Logout link is clicked. Menu positions differ per
 * account, so every li index is tied to the entries that account is shown.
 */
package opay.scripts.clientconnect.paymentcenter._outdated;

import core.libs.Browser;
import core.libs.Log;
import core.libs.Platform;
import core.libs.SeleniumCore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Ignore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

/**
 * Does not extend AbstractTestScript; browser start, log setup, page load and logout are all
 * handled here through JUnit lifecycle annotations.
 */
public class MakePayment {

	 // Create Object of seleniumHelper class
	 SeleniumCore.seleniumHelper selHelper= new SeleniumCore.seleniumHelper();
	 
	 /**
	  * Expects the login page loaded in setUp to be showing; submits through the input whose
	  * onclick calls doSubmit() rather than by a button id.
	  */
	 private void signIn(String login, String pass) {
	 	//Enter user name 
		selHelper.type("id=username", login);
		//Enter password
		selHelper.type("id=edit-pass", pass);
		//click login
		selHelper.click("xpath=//input[@onclick='doSubmit();']");   
	 }
	 
	/**
	 * Supplies the running test method name, which setUp stores as the script name for the log.
	 */
	@Rule
	public TestName name = new TestName();

	/**
	 * Static and run once, so every test shares one browser session and depends on TearDown
	 * logging out before the next sign-in.
	 */
	@BeforeClass
	public static void initialize() throws Exception {
		//Starts the Browser
		Browser.start();
	}

	

	@Before
	public void setUp() throws Exception {
		// Used for the test area path: for example "a.b.MakePayment" becomes "a\b\MakePayment",
		// appended to the project path with backslash separators.
		String fullName = getClass().getName();
		// To retrieve Script Name
		String scriptName = name.getMethodName();
		// The Log fields are static, so each test overwrites the values the previous test set.
		Log.gsScriptName = scriptName;
		// To retrieve Classname including the package name
		String testAreaName = Platform.getCurrentProjectPath()
				+ fullName.replace(".", "\\");
		Log.gsScriptTestArea = testAreaName;
		// Assigns the Script Documentation
		Log.gsScriptDescription = "Client Connect";
		Log.gsScriptAuthor = "Casey Rowe";
		// Initializes log file
		Log.initialize();
		// To print log banner
		Log.logBanner("Setup for " + Log.gsScriptName);
		// To Retrieve Automation path
		Log.gsAutomationAutoPath = Platform.getCurrentProjectPath();

		//navigate to enterprise portal main screen
		Browser.loadURL("http://portal-test.example:9090/enterprise-portal.war/login", 0);
	}

	/**
	 * The OPAY user sees ten top entries, with Client Connect as the current portal and the rest
	 * at li[2] to li[10]. After switching to implementations, the menu is checked again with six
	 * entries from li[1], so the same index names a different link.
	 */
	@Test
	public void testPortalMainScreenForOpayUser() throws Exception {
		signIn("opay.user@portal.example", "password2");
		
		// For this account the current-portal label is "Client Connect", while the PSA and plain
		// user tests expect "Home".
		Log.altVerify("Client Connect", selHelper.getText("id=currentPortal"),true,"Verify the link titled Client Connect");
		Log.altVerify("Reports", selHelper.getText("xpath=//ul[@class='dropdown']/li[2]"),true,"Verify the link titled Reports");
		Log.altVerify("Exports", selHelper.getText("xpath=//ul[@class='dropdown']/li[3]"),true,"Verify the link titled Exports");
		Log.altVerify("Transaction Search", selHelper.getText("xpath=//ul[@class='dropdown']/li[4]"),true,"Verify the link titled Transaction Search");
		Log.altVerify("Back Office", selHelper.getText("xpath=//ul[@class='dropdown']/li[5]"),true,"Verify the link titled Back Office");
		Log.altVerify("Administration", selHelper.getText("xpath=//ul[@class='dropdown']/li[6]"),true,"Verify the link titled Administration");
		Log.altVerify("Payment Center", selHelper.getText("xpath=//ul[@class='dropdown']/li[7]"),true,"Verify the link titled Payment Center");
		Log.altVerify("IVR", selHelper.getText("xpath=//ul[@class='dropdown']/li[8]"),true,"Verify the link titled IVR");
		Log.altVerify("Quick Links", selHelper.getText("xpath=//ul[@class='dropdown']/li[9]"),true,"Verify the link titled Quick Links");
		Log.altVerify("My Profile", selHelper.getText("xpath=//ul[@class='dropdown']/li[10]"),true,"Verify the link titled My Profile");		
		
		//Hover over the link 'Client Connect'
		selHelper.hover("id=currentPortal");
		// After this click the dropdown is rebuilt, so Implementations is at li[1]/a and Exports
		// moves from li[3] to li[2].
		selHelper.click("id=implementations");
		
		Log.altVerify("Implementations", selHelper.getText("xpath=//ul[@class='dropdown']/li[1]/a"),true,"Verify the link titled Implementations");
		Log.altVerify("Exports", selHelper.getText("xpath=//ul[@class='dropdown']/li[2]"),true,"Verify the link titled Exports");
		Log.altVerify("Custom Reports", selHelper.getText("xpath=//ul[@class='dropdown']/li[3]"),true,"Verify the link titled Custom Reports");
		Log.altVerify("Manage Clients", selHelper.getText("xpath=//ul[@class='dropdown']/li[4]"),true,"Verify the link titled Manage Clients");
		Log.altVerify("Administration", selHelper.getText("xpath=//ul[@class='dropdown']/li[5]"),true,"Verify the link titled Administration");
		Log.altVerify("My Profile", selHelper.getText("xpath=//ul[@class='dropdown']/li[6]"),true,"Verify the link titled My Profile");
	}

	/**
	 * PSA sees eight entries, without Back Office or IVR, so Administration is at li[5] and
	 * Payment Center shifts to li[6].
	 */
	@Test
	public void testPortalMainScreenForPSAUser() throws Exception {
		signIn("PSA@mail.com", "P@ssword2");
		
		Log.altVerify("Home", selHelper.getText("id=currentPortal"),true,"Verify the link titled Home");
		Log.altVerify("Reports", selHelper.getText("xpath=//ul[@class='dropdown']/li[2]"),true,"Verify the link titled Reports");
		Log.altVerify("Exports", selHelper.getText("xpath=//ul[@class='dropdown']/li[3]"),true,"Verify the link titled Exports");
		Log.altVerify("Transaction Search", selHelper.getText("xpath=//ul[@class='dropdown']/li[4]"),true,"Verify the link titled Transaction Search");
		Log.altVerify("Administration", selHelper.getText("xpath=//ul[@class='dropdown']/li[5]"),true,"Verify the link titled Administration");
		Log.altVerify("Payment Center", selHelper.getText("xpath=//ul[@class='dropdown']/li[6]"),true,"Verify the link titled Payment Center");		
		Log.altVerify("Quick Links", selHelper.getText("xpath=//ul[@class='dropdown']/li[7]"),true,"Verify the link titled Quick Links");
		Log.altVerify("My Profile", selHelper.getText("xpath=//ul[@class='dropdown']/li[8]"),true,"Verify the link titled My Profile");
	}

	/**
	 * The plain user sees seven entries, without Administration, so Payment Center is at li[5].
	 */
	@Test
	public void testPortalMainScreenForUser() throws Exception {
		signIn("user@mail.com", "P@ssword1");
		
		Log.altVerify("Home", selHelper.getText("id=currentPortal"),true,"Verify the link titled Home");
		Log.altVerify("Reports", selHelper.getText("xpath=//ul[@class='dropdown']/li[2]"),true,"Verify the link titled Reports");
		Log.altVerify("Exports", selHelper.getText("xpath=//ul[@class='dropdown']/li[3]"),true,"Verify the link titled Exports");
		Log.altVerify("Transaction Search", selHelper.getText("xpath=//ul[@class='dropdown']/li[4]"),true,"Verify the link titled Transaction Search");
		Log.altVerify("Payment Center", selHelper.getText("xpath=//ul[@class='dropdown']/li[5]"),true,"Verify the link titled Payment Center");
		Log.altVerify("Quick Links", selHelper.getText("xpath=//ul[@class='dropdown']/li[6]"),true,"Verify the link titled Quick Links");
		Log.altVerify("My Profile", selHelper.getText("xpath=//ul[@class='dropdown']/li[7]"),true,"Verify the link titled My Profile");
	}
	
	/**
	 * Hovers li[7], which testPortalMainScreenForOpayUser checks as Payment Center. Only this
	 * account is expected to see the vertical, state, client, product, jCode and client combo
	 * inputs plus a Search button. The disabled checks match the exact class string, double space
	 * included.
	 */
	@Test
	public void testMakePaymentMainScreenForOpayUser() throws Exception {
		signIn("opay.user@portal.example", "password2");
		//Hover over the link 'Payment Center'
		selHelper.hover("xpath=//ul[@class='dropdown']/li[7]");
		//click the link 'Make Payment'
		selHelper.click("xpath=//a[@href='/enterprise-portal.war/csrMakePayment']");
		
		Log.altVerify("Payment center: Make a Payment", selHelper.getText("xpath=//div[@id='csrMakePaymentTab']//span[@class='x-panel-header-text']"),true,"Verify the screen heading displays 'Payment center:  Make a Payment'");
		Log.altVerify("Who will the customer be paying?", selHelper.getText("xpath=//div[@id='invoiceSearchPnlTbl']//span[@class='x-panel-header-text']"),true,"Verify the First Section label 'Who will the customer be paying'");
		Log.altVerify("Reset", selHelper.getText("xpath=//table[@id='btnMakePaymentRest']//button"),true,"Verify the action button titled RESET");
		Log.altVerify("Make Payment", selHelper.getText("xpath=//table[@id='makePaymentButtonId']//button"),true,"Verify the action button titled MAKE PAYMENT");
		Log.altVerify("Search", selHelper.getText("xpath=//table[@id='btnJCodeSearch']//button"),true,"Verify the action button titled SEARCH");		
		
		Log.altVerify(true, selHelper.isElementPresent("id=verticalComboBox"),"vertical combobox is present");
		Log.altVerify(true, selHelper.isElementPresent("id=statesComboBox"),"state/territory combobox is present");
		Log.altVerify(true, selHelper.isElementPresent("id=clientsComboBox"),"client combobox is present");
		Log.altVerify(true, selHelper.isElementPresent("id=productsComboBox"),"product combobox is present");
		Log.altVerify(true, selHelper.isElementPresent("id=jCode"),"jCode is present");
		Log.altVerify(true, selHelper.isElementPresent("id=clientCombo"),"client combo is present");
		
		//Makepayment button is disabled
		Log.altVerify(true, selHelper.isElementPresent("xpath=//table[@id='makePaymentButtonId' and @class='x-btn  x-btn-noicon x-item-disabled']"),"Make Payment button is disabled");
		// Search button is disabled
		Log.altVerify(true, selHelper.isElementPresent("xpath=//table[@id='btnJCodeSearch' and @class='x-btn  x-btn-noicon x-item-disabled']"),"Search button is disabled");
		
		//type vertical
		selHelper.type("id=verticalComboBox", "State");
		//type State
		selHelper.type("id=statesComboBox", "Alabama");
		//type client
		selHelper.type("id=clientsComboBox", "OPAY Test Client, AL");
		//type product
		selHelper.type("id=productsComboBox", "123");
		//type jCode
		selHelper.type("id=jCode", "123");
		
		
		//******** click reset button
		Platform.sleep(1);
		// Short Platform.sleep pauses surround the reset click, so the fields are read only after
		// the pause that follows it.
		selHelper.click("id=btnMakePaymentRest");
		Platform.sleep(1);
		
		// After reset the combo boxes hold prompt text rather than an empty value, so the expected
		// strings are the prompts; only jCode expects "". Values are trimmed before comparing.
		Log.altVerify("---Select Vertical---",selHelper.getValue("id=verticalComboBox").trim(), true, "vertical combobox is empty after reset");
		Log.altVerify("---Select State or territory---",selHelper.getValue("id=statesComboBox").trim(), true, "state/territory combobox is empty after reset");
		Log.altVerify("---Select Client Name---",selHelper.getValue("id=clientsComboBox").trim(), true, "client combobox is empty after reset");
		Log.altVerify("---Select Product Name---",selHelper.getValue("id=productsComboBox").trim(), true, "product combobox is empty after reset");
		Log.altVerify("",selHelper.getValue("id=jCode").trim(), true, "jCode is empty after reset");
		
	}
	
	
	
	/**
	 * PSA reaches Payment Center through li[6]. Only the heading, Reset and Make Payment are
	 * checked here, with no Search button and no reset step.
	 */
	@Test
	public void testMakePaymentMainScreenForPSAUser() throws Exception {
		signIn("PSA@mail.com", "P@ssword2");
		//Hover over the link 'Payment Center'
		selHelper.hover("xpath=//ul[@class='dropdown']/li[6]");		
		//click the link 'Make Payment'
		selHelper.click("xpath=//a[@href='/enterprise-portal.war/csrMakePayment']");
		
		Log.altVerify("Payment center: Make a Payment", selHelper.getText("xpath=//div[@id='csrMakePaymentTab']//span[@class='x-panel-header-text']"),true,"Verify the screen heading displays 'Payment center:  Make a Payment'");
		Log.altVerify("Who will the customer be paying?", selHelper.getText("xpath=//div[@id='invoiceSearchPnlTbl']//span[@class='x-panel-header-text']"),true,"Verify the First Section label 'Who will the customer be paying'");
		Log.altVerify("Reset", selHelper.getText("xpath=//table[@id='btnMakePaymentRest']//button"),true,"Verify the action button titled RESET");
		Log.altVerify("Make Payment", selHelper.getText("xpath=//table[@id='makePaymentButtonId']//button"),true,"Verify the action button titled MAKE PAYMENT");
		
		
		// Expected false: these inputs must be absent for this account, even though the message
		// text still says "is present".
		Log.altVerify(false, selHelper.isElementPresent("id=verticalComboBox"),"vertical combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=statesComboBox"),"state/territory combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=clientsComboBox"),"client combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=productsComboBox"),"product combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=jCode"),"jCode is present");
		Log.altVerify(false, selHelper.isElementPresent("id=clientCombo"),"client combo is present");	
		
		//Makepayment button is disabled
		Log.altVerify(true, selHelper.isElementPresent("xpath=//table[@id='makePaymentButtonId' and @class='x-btn  x-btn-noicon x-item-disabled']"),"client combo is present");		
		
	}

	
	/**
	 * The plain user reaches Payment Center through li[5]; the checks that follow match the PSA
	 * screen.
	 */
	@Test
	public void testMakePaymentMainScreenForUser() throws Exception {
		signIn("user@mail.com", "P@ssword1");
		//Hover over the link 'Payment Center'
		selHelper.hover("xpath=//ul[@class='dropdown']/li[5]");		
		//click the link 'Make Payment'
		selHelper.click("xpath=//a[@href='/enterprise-portal.war/csrMakePayment']");
		
		Log.altVerify("Payment center: Make a Payment", selHelper.getText("xpath=//div[@id='csrMakePaymentTab']//span[@class='x-panel-header-text']"),true,"Verify the screen heading displays 'Payment center:  Make a Payment'");
		Log.altVerify("Who will the customer be paying?", selHelper.getText("xpath=//div[@id='invoiceSearchPnlTbl']//span[@class='x-panel-header-text']"),true,"Verify the First Section label 'Who will the customer be paying'");
		Log.altVerify("Reset", selHelper.getText("xpath=//table[@id='btnMakePaymentRest']//button"),true,"Verify the action button titled RESET");
		Log.altVerify("Make Payment", selHelper.getText("xpath=//table[@id='makePaymentButtonId']//button"),true,"Verify the action button titled MAKE PAYMENT");
		
		
		// Same absence checks as for PSA; the message text reads "is present" whatever the
		// expected value.
		Log.altVerify(false, selHelper.isElementPresent("id=verticalComboBox"),"vertical combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=statesComboBox"),"state/territory combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=clientsComboBox"),"client combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=productsComboBox"),"product combobox is present");
		Log.altVerify(false, selHelper.isElementPresent("id=jCode"),"jCode is present");
		Log.altVerify(false, selHelper.isElementPresent("id=clientCombo"),"client combo is present");	
		
		//Makepayment button is disabled
		Log.altVerify(true, selHelper.isElementPresent("xpath=//table[@id='makePaymentButtonId' and @class='x-btn  x-btn-noicon x-item-disabled']"),"client combo is present");	 		
	}

	@Test
	@Ignore
	public void testPSAwith1Client() throws Exception {
		signIn("PSA@mail.com", "P@ssword2");
		selHelper.hover("xpath=//ul[@class='dropdown']/li[6]");
		//click the link 'Make Payment'
		selHelper.click("xpath=//a[@href='/enterprise-portal.war/csrMakePayment']");
		
		// The XPath names the attribute with the ext: prefix, so it matches the node only if the
		// locator engine accepts that prefixed attribute name.
		Log.altVerify(true, selHelper.isElementPresent("xpath=//div[@ext:tree-node-id='c4649']"),"client & products folder is present");
		
		selHelper.doubleClick("xpath=//div[@ext:tree-node-id='c4649']");
		Log.altVerify("Tree Root", selHelper.getText("id=selectedClient"),true,"Verify client named Tree Root");
		Log.altVerify("Alabama Dept of Revenue - Business Taxes, AL", selHelper.getText("id=selectedProduct"),true,"Verify client named Alabama Dept of Revenue");
	}
	

	/**
	 * Runs after every test method, logging out of the shared browser before the next setUp
	 * reloads the login page.
	 */
	@After
	public void TearDown() throws Exception {
		//click logout
		selHelper.click("xpath=//a[@title='Logout']");
	}

	/**
	 * Closes the single browser started in initialize, once after all tests in the class.
	 */
	@AfterClass
	public static void shutDown() throws Exception {
		Browser.close();
	}
}
