/*
 * Collects DDL queries keyed by table name and DML queries keyed by rule id. Each kind is kept in
 * a map plus a list that records the order of insertion. The index getters read the key from the
 * list and then look it up in the map. Adding a second item with an existing key therefore leaves
 * two list entries that both resolve to the latest object, and the size methods count both.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;

import java.util.ArrayList;
import java.util.HashMap;

public class SQLStore {
	private RuleStore ruleStore;
	
	private HashMap<String, RuleDDLSQL> ddlSQL;
	private ArrayList<String> ddlList;
	
	private HashMap<String, RuleDMLSQL> dmlSQL;
	private ArrayList<String> dmlList;
	
	public SQLStore(RuleStore ruleStore) {
		this.ruleStore = ruleStore;
		
		this.ddlList = new ArrayList<String>();
		this.dmlList = new ArrayList<String>();
		
		this.ddlSQL = new HashMap<String, RuleDDLSQL>();
		this.dmlSQL = new HashMap<String, RuleDMLSQL>();
	}
	
	public RuleStore getRuleStore() {
		return ruleStore;
	}
	
	public void addDDLSQL(RuleDDLSQL ddlSql) {
		ddlList.add(ddlSql.getTableName());
		ddlSQL.put(ddlSql.getTableName(), ddlSql);
	}
	
	public void addDMLSQL(RuleDMLSQL dmlSql) {
		dmlList.add(dmlSql.getRuleId());
		dmlSQL.put(dmlSql.getRuleId(), dmlSql);
	}
	
	public int getDDLSQLSize() {
		return ddlList.size();
	}

	/**
	 * An index outside 0 to getDDLSQLSize()-1 throws IndexOutOfBoundsException from the list.
	 */
	public Query getDDLSQL(int index) {
		return ddlSQL.get(ddlList.get(index)).getQuery();
	}
	
	public RuleDDLSQL getRuleDDLSQL(int index) {
		return ddlSQL.get(ddlList.get(index));
	}
	
	public RuleDDLSQL getRuleDDLSQL(String tableName) {
		return ddlSQL.get(tableName);
	}
	
	/**
	 * Returns the live map, so entries put through it never reach the order list and are invisible
	 * to index access.
	 */
	public HashMap<String, RuleDDLSQL> getRuleDDLSQL() {
		return ddlSQL;
	}
	
	public int getDMLSQLSize() {
		return dmlList.size();
	}
	
	public Query getDMLSQL(int index) {
		return dmlSQL.get(dmlList.get(index)).getQuery();
	}
	
	public RuleDMLSQL getRuleDMLSQL(int index) {
		return dmlSQL.get(dmlList.get(index));
	}
	
	public RuleDMLSQL getRuleDMLSQL(String ruleId) {
		return dmlSQL.get(ruleId);
	}
	
	public HashMap<String, RuleDMLSQL> getRuleDMLSQL() {
		return dmlSQL;
	}
}
