/*
 * Root of the SOAP request: an Envelope element in the SOAP envelope namespace holding Header then
 * Body, both qualified into that namespace by the package schema.
 */
package opay.applibs.soap.sopaenv;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import opay.applibs.soap.epay.CreditCardInfo;

@XmlRootElement(namespace = "http://schemas.xmlsoap.org/soap/envelope/", name = "Envelope")
public class Envelope {
	
	@XmlElement(name = "Header")
	private final Header header;
	@XmlElement(name = "Body")
	private final Body body;
	
	/** No-argument constructor with empty "header" and "body" objects, used during XML Marshalling. */
	public Envelope() {
		// Header has no fields, so it marshals as an empty Header element.
		this.header = new Header();
		this.body = new Body();
	}
	
	public Envelope(final CreditCardInfo creditCardInfo) {
		this.header = new Header();
		this.body = new Body(creditCardInfo);
	}
	
	public Envelope(final Header header, final Body body) {
		this.header = header;
		this.body = body;
	}

}
