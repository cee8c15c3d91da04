/*
 * Wraps a single string as the text content of the customDataElements element. The value starts
 * null, which gives an empty element.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType (XmlAccessType.FIELD)
public class CustomDataElements {

	public String getValue() {
		return value;
	}

	@XmlValue
	public String value = null;
	
}
