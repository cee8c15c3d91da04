/*
 * Holds one name/value pair that JAXB writes as two XML attributes, so a payment can carry generic
 * extra elements.
 */
package opay.applibs.soap.tstp;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * @description: pair for generic elements
 */
public class Cde {
    @XmlAttribute
    private final String name;

    @XmlAttribute
    private final String value;

    public Cde() {
        name = null;
        value = null;
    }

    public Cde(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
