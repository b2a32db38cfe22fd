package com.valmeto.ilm.tdms.recexec.xmlmodel;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "predicateOrCondition"
})
@XmlRootElement(name = "body")
public class Body {

    @XmlElements({
            @XmlElement(name = "predicate", type = Predicate.class),
            @XmlElement(name = "condition", type = Condition.class)
    })
    protected List<Object> predicateOrCondition;

    /**
     * Gets the value of the predicateOrCondition property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the predicateOrCondition property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <p/>
     * <pre>
     *    getPredicateOrCondition().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Predicate }
     * {@link Condition }
     */
    public List<Object> getPredicateOrCondition() {
        if (predicateOrCondition == null) {
            predicateOrCondition = new ArrayList<Object>();
        }
        return this.predicateOrCondition;
    }

}
