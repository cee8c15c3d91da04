/*
 * Forms the root XML payload sent to the payment SOAP server: one transaction element followed by
 * zero or more cde pair elements.
 */
package opay.applibs.soap.tstp;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * @description: object for sending payment request to soap-server
 */
@XmlRootElement
public class Payment {
    @XmlElement
    private final Transaction transaction;

    @XmlElement(name = "cde")
    private final List<Cde> cde;

    /**
     * The no-argument constructor, which JAXB needs, supplies an empty Transaction and leaves cde
     * null, so no cde elements are written.
     */
    public Payment() {
        transaction = new Transaction();
        cde = null;
    }

    public Payment(Transaction transaction) {
        this.transaction = transaction;
        this.cde = null;
    }

    public Payment(Transaction transaction, List<Cde> cde) {
        this.transaction = transaction;
        this.cde = cde;
    }
}
