package opay.scripts.other;

import core.libs.Log;

import opay.applibs.common.OpayProperties;
import opay.applibs.soap.SoapClient;
import opay.scripts.AbstractTestScript;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * BinLookup component SOAP test.<br/>
 * <p>
 * - The <i>BinLookupRequest.xml</i> file from the test data folder
 * is sent to the service as the request.<br/>
 */
public class BinLookup extends AbstractTestScript {

	/**
	 * Joined to OpayProperties.TESTDATA_FILEPATH by plain concatenation, so that path must end
	 * with a separator.
	 */
	private static final String BIN_LOOKUP_REQUEST_XML_FILENAME = "BinLookupRequest.xml";

	/**
	 * Fixed endpoint; it does not depend on the OpayProperties base URL.
	 */
	private static final String	BIN_SERVICE_URL = "http://bin-gateway.example:18080/gateway-services/BinService";

	@BeforeClass
	public static void setUp() throws Exception {
		// Initializing main class parameters.
		AbstractTestScript.setUp("Testing of BinLookup component.", "Tom Fisher", false);
	}

	@Override
	public void test() throws Exception {
		// Not parameterized, so this case runs once per class. No assertion is made here; the
		// response is only logged.
		Log.startTestCase("Test case ID - X - Test Case description: - Soap BinLookup component test.");

		// Initialising SOAP Client.
		SoapClient soapClient = new SoapClient(BIN_SERVICE_URL, null);

		try {
			// Sending XML data to service.
			soapClient.send(OpayProperties.TESTDATA_FILEPATH + BIN_LOOKUP_REQUEST_XML_FILENAME);

			// Get response from the service and logging it.
			soapClient.logResponse();
		} finally {
			// Closing connection with service.
			soapClient.disconnect();
		}
	}

	/**
	 * Just calls {@link AbstractTestScript#endTest()}.<br/>
	 * 
	 * @see AbstractTestScript#endTest()
	 * 
	 * @throws Exception
	 */
	@AfterClass
	public static void tearDown() throws Exception {
		endTest();
	}

}
