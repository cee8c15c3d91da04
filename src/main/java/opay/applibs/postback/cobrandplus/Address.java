/*
 * Maps a postal address nested in a postback to XML with JAXB. Element names come from the field
 * names.
 */
package opay.applibs.postback.cobrandplus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * FIELD access makes JAXB bind the fields directly, so the class exposes only getters and needs no
 * setters.
 */
@XmlAccessorType (XmlAccessType.FIELD)
public class Address {
	
	@XmlElement
	private final String street1;
	@XmlElement
	private final String street2;
	@XmlElement
	private final String city;
	@XmlElement
	private final String stateOrProvince;
	@XmlElement
	private final String zipOrPostalCode;
	@XmlElement
	private final String countryCode;

	public String getStreet1() {
		return street1;
	}

	public String getStreet2() {
		return street2;
	}

	public String getCity() {
		return city;
	}

	public String getStateOrProvince() {
		return stateOrProvince;
	}

	public String getZipOrPostalCode() {
		return zipOrPostalCode;
	}

	public String getCountryCode() {
		return countryCode;
	}
	
	// JAXB needs a no-arg constructor to create the object before it fills the fields. Every field
	// starts null.
	public Address() {
		this.street1 = null;
		this.street2 = null;
		this.city = null;
		this.stateOrProvince = null;
		this.zipOrPostalCode = null;
		this.countryCode = null;
	}
	
	// The single street argument goes to street1. street2 stays null, so marshalling leaves out
	// its element.
	public Address(String street, String city, String stateOrProvince, String zipOrPostalCode, String countryCode) {
		this.street1 = street;
		this.street2 = null;
		this.city = city;
		this.stateOrProvince = stateOrProvince;
		this.zipOrPostalCode = zipOrPostalCode;
		this.countryCode = countryCode;
	}

}
