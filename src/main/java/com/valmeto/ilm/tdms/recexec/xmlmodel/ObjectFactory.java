package com.valmeto.ilm.tdms.recexec.xmlmodel;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Condvalue_QNAME = new QName("", "condvalue");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.valmeto.ilm.tdms.recexec.xmlmodel
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Body }
     */
    public Body createBody() {
        return new Body();
    }

    /**
     * Create an instance of {@link Predicate }
     */
    public Predicate createPredicate() {
        return new Predicate();
    }

    /**
     * Create an instance of {@link Var }
     */
    public Var createVar() {
        return new Var();
    }

    /**
     * Create an instance of {@link Condition }
     */
    public Condition createCondition() {
        return new Condition();
    }

    /**
     * Create an instance of {@link Primarykeys }
     */
    public Primarykeys createPrimarykeys() {
        return new Primarykeys();
    }

    /**
     * Create an instance of {@link Key }
     */
    public Key createKey() {
        return new Key();
    }

    /**
     * Create an instance of {@link RecursiveExecutor }
     */
    public RecursiveExecutor createRecursiveExecutor() {
        return new RecursiveExecutor();
    }

    /**
     * Create an instance of {@link Tables }
     */
    public Tables createTables() {
        return new Tables();
    }

    /**
     * Create an instance of {@link Table }
     */
    public Table createTable() {
        return new Table();
    }

    /**
     * Create an instance of {@link Fields }
     */
    public Fields createFields() {
        return new Fields();
    }

    /**
     * Create an instance of {@link Field }
     */
    public Field createField() {
        return new Field();
    }

    /**
     * Create an instance of {@link Foreignkeys }
     */
    public Foreignkeys createForeignkeys() {
        return new Foreignkeys();
    }

    /**
     * Create an instance of {@link Foreignkey }
     */
    public Foreignkey createForeignkey() {
        return new Foreignkey();
    }

    /**
     * Create an instance of {@link Rules }
     */
    public Rules createRules() {
        return new Rules();
    }

    /**
     * Create an instance of {@link Rule }
     */
    public Rule createRule() {
        return new Rule();
    }

    /**
     * Create an instance of {@link Head }
     */
    public Head createHead() {
        return new Head();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     */
    @XmlElementDecl(namespace = "", name = "condvalue")
    public JAXBElement<String> createCondvalue(String value) {
        return new JAXBElement<String>(_Condvalue_QNAME, String.class, null, value);
    }

}
