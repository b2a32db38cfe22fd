/*
 * Narrows a DDL query to a create, alter or drop kind.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

public interface QueryDDL extends Query {
	public enum QueryDDLType {
		DDL_CREATE,
		DDL_ALTER,
		DDL_DROP
	}

	public QueryDDLType getQueryDDLType();
}
