/*
 * Represents a DDL statement of a given kind over one SelectTable. setTable must be called before
 * getTableName, which otherwise throws NullPointerException.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore.datastructure;

import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDDL;

public class DDL implements QueryDDL {
	private QueryType qType = QueryType.DDL;
	public QueryType getQueryType() {
		return qType;
	}
	
	private QueryDDLType qDDLType;
	public QueryDDLType getQueryDDLType() {
		return qDDLType;
	}
	
	private SelectTable table;
	
	public DDL(QueryDDLType qDDLType) {
		this.qDDLType = qDDLType;
	}
	
	public void setTable(SelectTable table) {
		this.table = table;
	}

	public String getTableName() {
		return this.table.getTableName();
	}

	public SelectTable getTable() {
		return this.table;
	}
}
