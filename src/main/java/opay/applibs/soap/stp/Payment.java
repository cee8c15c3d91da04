/*
 * Root of an STP request: a payment element, the default JAXB name for this class, holding one
 * transaction and zero or more cde elements.
 */
package opay.applibs.soap.stp;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Payment {
	
	@XmlElement
	private final Transaction transaction;
	@XmlElement(name = "cde")
	private final List<Cde> cde;
	
	/** No-argument constructor with an empty "transaction" object, used during XML Marshalling. */
	public Payment() {
		this.transaction = new Transaction();
		// A null list writes no cde elements at all.
		this.cde = null;
	}
	
	public Payment(final Transaction transaction) {
		this.transaction = transaction;
		this.cde = null;
	}
	
	public Payment(final Transaction transaction, final List<Cde> cde) {
		this.transaction = transaction;
		this.cde = cde;
	}

}
