package com.valmeto.ilm.tdms.recexec.xmlmodel;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "fields",
        "primarykeys",
        "foreignkeys"
})
@XmlRootElement(name = "table")
public class Table {

    @XmlElement(required = true)
    protected Fields fields;
    protected Primarykeys primarykeys;
    protected Foreignkeys foreignkeys;
    @XmlAttribute(name = "name", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String name;
    @XmlAttribute(name = "type", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "NCName")
    protected String type;

    /**
     * Gets the value of the fields property.
     *
     * @return possible object is
     * {@link Fields }
     */
    public Fields getFields() {
        return fields;
    }

    /**
     * Sets the value of the fields property.
     *
     * @param value allowed object is
     *              {@link Fields }
     */
    public void setFields(Fields value) {
        this.fields = value;
    }

    /**
     * Gets the value of the primarykeys property.
     *
     * @return possible object is
     * {@link Primarykeys }
     */
    public Primarykeys getPrimarykeys() {
        return primarykeys;
    }

    /**
     * Sets the value of the primarykeys property.
     *
     * @param value allowed object is
     *              {@link Primarykeys }
     */
    public void setPrimarykeys(Primarykeys value) {
        this.primarykeys = value;
    }

    /**
     * Gets the value of the foreignkeys property.
     *
     * @return possible object is
     * {@link Foreignkeys }
     */
    public Foreignkeys getForeignkeys() {
        return foreignkeys;
    }

    /**
     * Sets the value of the foreignkeys property.
     *
     * @param value allowed object is
     *              {@link Foreignkeys }
     */
    public void setForeignkeys(Foreignkeys value) {
        this.foreignkeys = value;
    }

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
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

}
