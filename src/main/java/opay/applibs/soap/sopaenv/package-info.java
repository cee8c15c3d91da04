/**
 * Maps the envelope, EPayProcessor and EPayD namespaces to the soapenv, epay and epay1 prefixes,
 * and makes unannotated elements here qualified in the envelope namespace.
 */
@XmlSchema(namespace = "http://schemas.xmlsoap.org/soap/envelope/", xmlns = {@XmlNs(namespaceURI = "http://schemas.xmlsoap.org/soap/envelope/", prefix = "soapenv"),
        @XmlNs(namespaceURI = "www.eposasp.com/PaySelect/EPayProcessor", prefix = "epay"),
        @XmlNs(namespaceURI = "www.eposasp.com/PaySelect/EPayD", prefix = "epay1")}, elementFormDefault = XmlNsForm.QUALIFIED)
package opay.applibs.soap.sopaenv;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
