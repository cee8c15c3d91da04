/*
 * Maps a person name to XML with JAXB, using first, middle, last and suffix child elements.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType (XmlAccessType.FIELD)
public class Name {
	
	@XmlElement
	private String first;
	@XmlElement
	private String middle;
	@XmlElement
	private String last;
	@XmlElement
	private String suffix;

	public String getFirst() {
		return first;
	}

	public String getMiddle() {
		return middle;
	}

	public String getLast() {
		return last;
	}

	public String getSuffix() {
		return suffix;
	}
	
	// JAXB needs this no-arg constructor to create the object. BasePostBack's no-arg constructor
	// also uses it to make an empty name.
	public Name() {
		this.first = null;
		this.middle = null;
		this.last = null;
		this.suffix = null;
	}

	// Two-name form: middle and suffix stay null, so their elements are omitted when marshalled.
	public Name(String fname, String lname) {
		this.first = fname;
		this.middle = null;
		this.last = lname;
		this.suffix = null;
	}

	public Name(String fname, String mname, String lname, String suffix) {
		this.first = fname;
		this.middle = mname;
		this.last = lname;
		this.suffix = suffix;
	}
	
}
