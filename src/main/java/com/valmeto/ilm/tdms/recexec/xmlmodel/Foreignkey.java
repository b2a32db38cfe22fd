package com.valmeto.ilm.tdms.recexec.xmlmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "foreignkey")
public class Foreignkey {

    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;
    @XmlAttribute(name = "reffield", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String reffield;
    @XmlAttribute(name = "reftable", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String reftable;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the reffield property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getReffield() {
        return reffield;
    }

    /**
     * Sets the value of the reffield property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setReffield(String value) {
        this.reffield = value;
    }

    /**
     * Gets the value of the reftable property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getReftable() {
        return reftable;
    }

    /**
     * Sets the value of the reftable property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setReftable(String value) {
        this.reftable = value;
    }

}
