/*
 * Holds the tables and rules of a rule program. Each kind is kept in a name-keyed map for lookup,
 * plus a list of names that keeps insertion order for indexed access and printing.
 */
package com.valmeto.ilm.tdms.recexec.rulestore;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;

import java.util.ArrayList;
import java.util.HashMap;

public class RuleStore {
	private HashMap<String, Table> tables;
	private ArrayList<String> tablesOrder;

	private HashMap<String, Rule> rules;
	private ArrayList<String> rulesOrder;

	public RuleStore() {
		tables = new HashMap<String, Table>();
		tablesOrder = new ArrayList<String>();
		rules = new HashMap<String, Rule>();
		rulesOrder = new ArrayList<String>();
	}

	/*
	 * Accessor methods to get rules and tables. 
	 */
	public Rule getRule(String ruleId){
		return rules.get(ruleId);
	}

	public int getRuleSize(){
		return rulesOrder.size();
	}

	/**
	 * Index follows insertion order. A rule id added twice appears twice in the order list, while
	 * the map keeps only the last rule, so both indices return that rule.
	 */
	public Rule getRule(int index) {
		return rules.get(rulesOrder.get(index));
	}

	public Table getTable(String tableName){
		return tables.get(tableName);
	}

	public int getTableSize(){
		return tablesOrder.size();
	}

	public Table getTable(int index) {
		return tables.get(tablesOrder.get(index));
	}

	/**
	 * Scans the tables in insertion order, comparing each table's own name rather than its map
	 * key. It returns the field of the first match, or null when no table matches.
	 */
	public Field getTableField(String tableName, String fieldName){
		Table t;
		for(int i=0; i<tablesOrder.size();i++){
			t = tables.get(tablesOrder.get(i));
			if(t.getTableName().equals(tableName)){
				return t.getField(fieldName);
			}
		}
		return null;
	}

	public void addRule(String ruleId, Rule rule){
		rules.put(ruleId,rule);
		rulesOrder.add(ruleId);
	}

	public void addTable(String tableName, Table table){
		tables.put(tableName, table);
		tablesOrder.add(tableName);
	}

	/*
	 * to string method for rules and tables
	 */
	@Override
	public String toString(){
		String toReturn = "tables[\n";
		for(int i=0;i<tablesOrder.size();i++){
			toReturn += "table[" + tables.get(tablesOrder.get(i)).toString() + "]\n";
		}

		toReturn += "]\nrules[\n";
		for(int i=0;i<rulesOrder.size();i++){
			toReturn += "rule[" + rules.get(rulesOrder.get(i)).toString() + "]\n";
		}
		toReturn += "]"; 
		return toReturn;
	}
}
