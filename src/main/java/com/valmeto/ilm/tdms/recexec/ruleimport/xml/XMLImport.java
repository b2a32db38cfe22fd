/*
 * Turns a rules XML file into a RuleStore: JAXB unmarshals the file into the xmlmodel objects,
 * buildTable and buildRule copy each table and rule into the rulestore types, and buildRuleStore
 * adds them in file order. All tables are added before any rule, and the store is validated only
 * once both passes are done.
 */
package com.valmeto.ilm.tdms.recexec.ruleimport.xml;

import com.valmeto.ilm.tdms.recexec.ruleimport.Import;
import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.rulestore.Validator;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.FilterClause;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Predicate;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.xmlmodel.Condition;
import com.valmeto.ilm.tdms.recexec.xmlmodel.Field;
import com.valmeto.ilm.tdms.recexec.xmlmodel.Foreignkey;
import com.valmeto.ilm.tdms.recexec.xmlmodel.Key;
import com.valmeto.ilm.tdms.recexec.xmlmodel.ObjectFactory;
import com.valmeto.ilm.tdms.recexec.xmlmodel.RecursiveExecutor;
import com.valmeto.ilm.tdms.recexec.xmlmodel.Var;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads a rules XML file through the xmlmodel classes into a RuleStore, tables and rules in file
 * order.
 */
public class XMLImport implements Import {

	/**
	 * Which addField overload runs depends on the optional size and scale attributes. A scale
	 * given without a size is dropped, because the size check comes first. intValue keeps only the
	 * low 32 bits, so a size or scale beyond the int range wraps.
	 */
	private Table buildTable(com.valmeto.ilm.tdms.recexec.xmlmodel.Table xTable) {
		Table table = new Table(xTable.getName(), xTable.getType());
		for (Field f : xTable.getFields().getField()) {
			if (f.getSize() == null)
				table.addField(f.getName(), f.getType());
			else if (f.getScale() == null)
				table.addField(f.getName(), f.getType(), f.getSize().intValue());
			else
				table.addField(f.getName(), f.getType(), f.getSize().intValue(), f.getScale().intValue());
		}
		// Primary and foreign keys are optional elements and come back null when absent. Fields is
		// a required element, so it has no such check.
		if (xTable.getPrimarykeys() != null) {
			for (Key key : xTable.getPrimarykeys().getKey())
				table.addPrimaryKey(key.getName());
		}
		if (xTable.getForeignkeys() != null) {
			for (Foreignkey fk : xTable.getForeignkeys().getForeignkey())
				table.addForeignKey(fk.getReftable(), fk.getReffield(), fk.getName());
		}
		return table;
	}

	private Predicate buildPredicate(com.valmeto.ilm.tdms.recexec.xmlmodel.Predicate xPredicate) {
		Predicate p = new Predicate(xPredicate.getName());
		// Each var pairs a variable name with the table field it binds, and the arguments keep the
		// file's order.
		for (Var var : xPredicate.getVar())
			p.addArgument(var.getName(), var.getField());
		return p;
	}

	private Rule buildRule(com.valmeto.ilm.tdms.recexec.xmlmodel.Rule xRule) {
		// The head is keyed by its own predicate name, which is the name of the table it fills.
		Rule rule = new Rule(xRule.getId());
		Predicate head = buildPredicate(xRule.getHead().getPredicate());
		rule.addHeadPredicate(head.getPredicateName(), head);
		// The body list mixes predicates and conditions in file order. Anything that is not a
		// Condition is cast to a Predicate, so another element type here would throw
		// ClassCastException.
		for (Object item : xRule.getBody().getPredicateOrCondition()) {
			if (item instanceof Condition) {
				Condition c = (Condition) item;
				// A condition becomes a filter on one variable of one predicate, holding every
				// condvalue in order.
				FilterClause fc = new FilterClause(c.getOperation(), c.getVar(), c.getPredicate());
				for (String value : c.getCondvalue())
					fc.addValue(value);
				rule.addFilter(fc);
			} else {
				Predicate body = buildPredicate((com.valmeto.ilm.tdms.recexec.xmlmodel.Predicate) item);
				rule.addBodyPredicate(body.getPredicateName(), body);
			}
		}
		return rule;
	}

	/**
	 * Throws IllegalArgumentException naming the file when it can't be read or parsed.
	 */
	@Override
	public RuleStore buildRuleStore(String xml) {
		RecursiveExecutor re;
		try {
			JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
			re = (RecursiveExecutor) context.createUnmarshaller().unmarshal(new File(xml));
		} catch (JAXBException | IllegalArgumentException e) {
			throw new IllegalArgumentException("Cannot read rules file: " + xml, e);
		}

		RuleStore ruleStore = new RuleStore();
		// getTable creates an empty list when the file has none, so an empty tables element adds
		// nothing instead of failing.
		for (com.valmeto.ilm.tdms.recexec.xmlmodel.Table xTable : re.getTables().getTable()) {
			Table table = buildTable(xTable);
			ruleStore.addTable(table.getTableName(), table);
		}
		for (com.valmeto.ilm.tdms.recexec.xmlmodel.Rule xRule : re.getRules().getRule()) {
			Rule rule = buildRule(xRule);
			ruleStore.addRule(rule.getRuleId(), rule);
		}
		// Validation runs only here, after every table and rule is in the store, so a rule is
		// checked against the complete set of tables.
		Validator.validate(ruleStore);
		return ruleStore;
	}
}
