/*
 * Holds a rule's executable DML query, keyed by rule id in SQLStore, and a separate display query.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

public class RuleDMLSQL {
	private String ruleId;
	
	/**
	 * Stays null until setDisplaySQL is called.
	 */
	private QueryDML displayQuerySQL;
	private QueryDML query;
	
	public RuleDMLSQL(String ruleId, QueryDML query) {
		this.query = query;
		this.ruleId = ruleId;
	}
	
	public void setDisplaySQL(QueryDML displaySql) {
		this.displayQuerySQL = displaySql;
	}
	
	public String getRuleId() {
		return ruleId;
	}
	
	public QueryDML getQuery() {
		return query;
	}
	
	public QueryDML getDisplayQuery() {
		return displayQuerySQL;
	}
}
