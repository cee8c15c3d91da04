package opay.applibs.soap.stp;

import javax.xml.bind.annotation.XmlAttribute;

public class Cde {
	
	/**
	 * Applies to both fields, giving cde elements with name and value attributes.
	 */
	@XmlAttribute
	private final String name, value;
	
	/** No-argument constructor leaving all properties null, used during XML Marshalling. */
	public Cde() {
		this.name = null;
		this.value = null;
	}
	
	public Cde(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

}
