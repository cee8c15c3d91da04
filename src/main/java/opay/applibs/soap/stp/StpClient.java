package opay.applibs.soap.stp;

import java.io.IOException;

import opay.applibs.common.OpayProperties;
import opay.applibs.soap.SoapClient;

/**
 * The HTTP client used for SOAP communication in OPAY program.
 * <br/><br/>
 * Prerequisites :
 * <ul>
 *   <li>the SOAP server must respond to HTTP requests</li>
 *   <li>the client URL is {@link StpClient#STP_SERVER_URL}.</li>
 * </ul>
 */
public class StpClient extends SoapClient {
	
	/**
	 * Same path as SoapClient's default URL.
	 */
	private static final String STP_SERVER_URL = OpayProperties.BASE_URL + "/srv/stp";

	/** Delegates the call by specifying the SOAP client server URL for STP program, without action. */
	public StpClient () throws IOException {
		// A null action means no SOAPAction header is sent.
		super(STP_SERVER_URL, null);
	}

}
