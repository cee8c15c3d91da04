/**
 * Elements here default to the EPayProcessor namespace and are namespace-qualified.
 */
@XmlSchema(namespace = "www.eposasp.com/PaySelect/EPayProcessor", elementFormDefault = XmlNsForm.QUALIFIED)
package opay.applibs.soap.epay;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
