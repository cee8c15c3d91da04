/*
 * Maps the server's reply, whose root is also named payment, into five string fields read through
 * getters; the request_id, response_text and payment_id elements are mapped to camel-case fields.
 */
package opay.applibs.soap.stp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "payment")
public class Response {
	/**
	 * Public status labels; nothing in this class compares against them.
	 */
	public static final String SUCCESS = "SUCCESS";
	public static final String ERROR = "ERROR";
	
	@XmlElement(name = "request_id")
	private final String requestId = null;
	@XmlElement
	private final String result = null;
	@XmlElement
	private final String response = null;
	@XmlElement(name = "response_text")
	private final String responseText;
	@XmlElement(name = "payment_id")
	private final String paymentId = null;
	
	/** No-argument constructor, in order to let JAXB load an object as a response from the server. */
	public Response() {
		// responseText is the only field without an initializer, so the constructor must assign
		// it.
		this.responseText = null;
	}
	
	////////////////////////////////////////
	// Public getters
	////////////////////////////////////////
	
	public String getRequestId() {
		return requestId;
	}
	
	public String getResult() {
		return result;
	}
	
	public String getResponse() {
		return response;
	}
	
	public String getPaymentId() {
		return paymentId;
	}
	
	public String getResponseText() {
		return responseText;
	}
}
