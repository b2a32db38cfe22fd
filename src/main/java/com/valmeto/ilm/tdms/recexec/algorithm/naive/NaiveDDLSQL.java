package com.valmeto.ilm.tdms.recexec.algorithm.naive;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDDL;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DDL;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectTable;

/*
 * Naive class implementation for creating DDL statement of the table
 */

public class NaiveDDLSQL {

	/*
	 * Build DDL object of type DDL_CREATE
	 * Build SelectTable using the @table object that has all info about the table
	 * to be created
	 */
	public DDL buildSqlTableQuery(Table table) {
		// No field list is passed, so the SelectTable carries the full Table definition and all of
		// its columns.
		DDL query = new DDL(QueryDDL.QueryDDLType.DDL_CREATE);
		SelectTable qTable = new SelectTable(table);
		query.setTable(qTable);
		return query;
	}

}
