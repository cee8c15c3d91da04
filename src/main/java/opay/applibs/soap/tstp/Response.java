/*
 * Receives the SOAP server's reply, which JAXB reads from a root element named payment into five
 * string fields that callers read through getters.
 */
package opay.applibs.soap.tstp;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description: object for keeping response from soap-server
 */
@XmlRootElement(name = "payment")
public class Response {
    /**
     * Reference values for the result field; nothing in this class compares against them.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String ERROR = "ERROR";

    /**
     * Each field is null until unmarshalling fills it from the matching element; an element
     * missing from the reply leaves its field null.
     */
    @XmlElement(name="request_id")
    private final String requestId = null;

    @XmlElement
    private final String result = null;

    @XmlElement
    private final String response = null;

    @XmlElement(name="response_text")
    private final String responseText = null;

    @XmlElement(name="payment_id")
    private final String paymentId = null;

    public Response() {
    }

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
