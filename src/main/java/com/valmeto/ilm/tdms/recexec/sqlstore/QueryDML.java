/*
 * Narrows a DML query to a select, insert, update or delete kind.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

public interface QueryDML extends Query {
	public enum QueryDMLType {
		DML_SELECT,
		DML_INSERT,
		DML_UPDATE,
		DML_DELETE
	}

	public QueryDMLType getQueryDMLType();
}
