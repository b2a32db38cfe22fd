/*
 * Holds one rule, identified by its id, with head predicates, body predicates and filter clauses.
 * Each predicate kind is kept in a name-keyed map plus a list of names in insertion order. The add
 * methods update both together, so predicates can be read by position or by name. Only the first
 * head predicate is reachable through getHeadPredicate.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

import java.util.ArrayList;
import java.util.HashMap;

public class Rule {

	private String ruleId;
	private HashMap<String,Predicate> headPredicates;
	private ArrayList<String> headPredicateOrder;
	private HashMap<String, Predicate> bodyPredicates;
	private ArrayList<String> bodyPredicateOrder;
	private ArrayList<FilterClause> filters;
	
	@Override
	public String toString() {
		String toReturn = ruleId + "[\n";
		// only the first head predicate is printed
		for(int i=0;i<1 && i<headPredicateOrder.size();i++) {
			toReturn += headPredicates.get(headPredicateOrder.get(i)).toString() + ",\n";
		}
		toReturn +="=\n";
		for(int i=0;i<bodyPredicateOrder.size();i++) {
			toReturn += bodyPredicates.get(bodyPredicateOrder.get(i)).toString() + ",\n";
		}
		// Each filter is wrapped in its own Condition[...] block after all body predicates.
		for(int i=0;i<filters.size();i++) {
			toReturn += "Condition[\n" + filters.get(i).toString() + "\n]\n";
		}
		toReturn +="]";
		return toReturn;
	}
	
	public Rule(String ruleId) {
		this.ruleId = ruleId;
		this.headPredicates = new HashMap<String, Predicate>();
		this.bodyPredicates = new HashMap<String, Predicate>();
		this.filters = new ArrayList<FilterClause>();
		this.headPredicateOrder = new ArrayList<String>();
		this.bodyPredicateOrder = new ArrayList<String>();
	}
	
	public void addHeadPredicate(String predicateName,Predicate headPredicate) {
		headPredicates.put(predicateName, headPredicate);
		headPredicateOrder.add(predicateName);
	}
	/**
	 * Adding a name twice replaces the map entry but appends the name again. getBodyPredicateSize
	 * then counts it twice, and both positions return the newer predicate.
	 */
	public void addBodyPredicate(String predicateName,Predicate bodyPredicate) {
		bodyPredicates.put(predicateName, bodyPredicate);
		bodyPredicateOrder.add(predicateName);
	}
	
	public void addFilter(FilterClause filter) {
		this.filters.add(filter);
	}

	/**
	 * @return the ruleId
	 */
	public String getRuleId() {
		return ruleId;
	}


	/**
	 * @return the number of body predicates
	 */
	public int getBodyPredicateSize() {
		return bodyPredicateOrder.size();
	}

	public Predicate getBodyPredicate(int index) {
		return bodyPredicates.get(bodyPredicateOrder.get(index));
	}
	/**
	 * @return the body predicate with the given name
	 */
	public Predicate getBodyPredicate(String predicateName)
	{
		return bodyPredicates.get(predicateName);
	}
	/**
	 * @return the first head predicate
	 */
	public Predicate getHeadPredicate() {
		// Throws IndexOutOfBoundsException if no head predicate has been added.
		return headPredicates.get(headPredicateOrder.get(0));
	}

	/**
	 * @return the number of filters
	 */
	public int getFiltersSize() {
		return filters.size();
	}
	
	/**
	 * @return the filter at the given index
	 */
	public FilterClause getFilter(int index) {
		return filters.get(index);
	}

}
