package opay.applibs.soap;

import java.io.IOException;

import opay.applibs.common.OpayProperties;

/**
 * The HTTP client used for SOAP communication with the TSTP service of OPAY program.
 * <br/><br/>
 * Prerequisites :
 * <ul>
 *   <li>the SOAP server must respond to HTTP requests</li>
 *   <li>the client URL is {@link TstpClient#TSTP_SERVER_URL}.</li>
 * </ul>
 */
public class TstpClient extends SoapClient {
	
	/**
	 * This client differs from the STP clients only in the tstp path.
	 */
	private static final String TSTP_SERVER_URL = OpayProperties.BASE_URL + "/srv/tstp";

	/** Delegates the call by specifying the SOAP client server URL for TSTP, without action. */
	public TstpClient () throws IOException {
		// A null action means no SOAPAction header is sent.
		super(TSTP_SERVER_URL, null);
	}

}
