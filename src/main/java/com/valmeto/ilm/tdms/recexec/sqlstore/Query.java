/*
 * Marks a statement as DDL or DML so callers can branch on its kind.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

public interface Query {
	public enum QueryType {
		DDL,
		DML
	}
	
	public QueryType getQueryType();
}
