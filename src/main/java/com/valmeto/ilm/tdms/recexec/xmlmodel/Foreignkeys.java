package com.valmeto.ilm.tdms.recexec.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "foreignkey"
})
@XmlRootElement(name = "foreignkeys")
public class Foreignkeys {

    @XmlElement(required = true)
    protected List<Foreignkey> foreignkey;

    /**
     * Gets the value of the foreignkey property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the foreignkey property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <p/>
     * <pre>
     *    getForeignkey().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Foreignkey }
     */
    public List<Foreignkey> getForeignkey() {
        if (foreignkey == null) {
            foreignkey = new ArrayList<Foreignkey>();
        }
        return this.foreignkey;
    }

}
