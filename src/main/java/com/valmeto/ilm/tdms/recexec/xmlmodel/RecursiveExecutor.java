package com.valmeto.ilm.tdms.recexec.xmlmodel;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "tables",
        "rules"
})
@XmlRootElement(name = "RecursiveExecutor")
public class RecursiveExecutor {

    @XmlElement(required = true)
    protected Tables tables;
    @XmlElement(required = true)
    protected Rules rules;
    @XmlAttribute(name = "version", required = true)
    protected BigDecimal version;

    /**
     * Gets the value of the tables property.
     *
     * @return possible object is
     * {@link Tables }
     */
    public Tables getTables() {
        return tables;
    }

    /**
     * Sets the value of the tables property.
     *
     * @param value allowed object is
     *              {@link Tables }
     */
    public void setTables(Tables value) {
        this.tables = value;
    }

    /**
     * Gets the value of the rules property.
     *
     * @return possible object is
     * {@link Rules }
     */
    public Rules getRules() {
        return rules;
    }

    /**
     * Sets the value of the rules property.
     *
     * @param value allowed object is
     *              {@link Rules }
     */
    public void setRules(Rules value) {
        this.rules = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link BigDecimal }
     */
    public BigDecimal getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link BigDecimal }
     */
    public void setVersion(BigDecimal value) {
        this.version = value;
    }

}
