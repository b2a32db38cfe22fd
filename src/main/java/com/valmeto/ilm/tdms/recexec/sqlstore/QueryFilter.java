/*
 * Describes one query condition as an operation with left-hand and right-hand argument lists.
 * INVALID is the operation Filter gives to operator text it does not recognise.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.QueryArgument;

import java.util.ArrayList;

public interface QueryFilter {
	public enum QueryFilterOperation {
		INVALID,
		EQUALS,
		LIKE,
		BETWEEN,
		LESS_THAN,
		GREATER_THAN,
		IS,
		IN,
		NOT_IN,
		EXISTS,
		NOT_EXISTS
	}

	public QueryFilterOperation getQueryFilterOperation();

	public ArrayList<QueryArgument> getLHSQueryArgument();
	public ArrayList<QueryArgument> getRHSQueryArgument();
}
