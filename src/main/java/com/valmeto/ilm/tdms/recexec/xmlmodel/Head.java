package com.valmeto.ilm.tdms.recexec.xmlmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "predicate"
})
@XmlRootElement(name = "head")
public class Head {

    @XmlElement(required = true)
    protected Predicate predicate;

    /**
     * Gets the value of the predicate property.
     *
     * @return possible object is
     * {@link Predicate }
     */
    public Predicate getPredicate() {
        return predicate;
    }

    /**
     * Sets the value of the predicate property.
     *
     * @param value allowed object is
     *              {@link Predicate }
     */
    public void setPredicate(Predicate value) {
        this.predicate = value;
    }

}
