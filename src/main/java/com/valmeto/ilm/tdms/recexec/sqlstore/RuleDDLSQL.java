/*
 * Pairs a DDL query with the table name that SQLStore uses as both its map key and its ordering
 * entry.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

public class RuleDDLSQL {
	private String tableName;
	
	private QueryDDL query;
	
	public RuleDDLSQL(String tableName, QueryDDL query) {
		this.query = query;
		this.tableName = tableName;
	}
	
	public QueryDDL getQuery() {
		return query;
	}
	
	public String getTableName() {
		return tableName;
	}
}
