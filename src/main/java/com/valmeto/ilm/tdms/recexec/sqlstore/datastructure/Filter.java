/*
 * Holds one condition as an operation plus left and right argument lists, which callers fill with
 * addLhs and addRhs. The string constructor maps SQL operator text to an operation by
 * case-insensitive whole-string comparison. So "like" and "not in" are recognised, while unknown
 * text yields INVALID instead of an error.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore.datastructure;

import com.valmeto.ilm.tdms.recexec.sqlstore.QueryFilter;

import java.util.ArrayList;

public class Filter implements QueryFilter {
	private static final String EQUALS = "=";
	private static final String LIKE = "LIKE";
	private static final String BETWEEN = "BETWEEN";
	private static final String LESS_THAN = "<";
	private static final String GREATER_THAN = ">";
	private static final String IS = "IS";
	private static final String IN = "IN";
	private static final String NOT_IN = "NOT IN";
	private static final String EXISTS = "EXISTS";
	private static final String NOT_EXISTS = "NOT EXISTS";
	
	private QueryFilterOperation op;
	
	private ArrayList<QueryArgument> lhsAgrs;
	private ArrayList<QueryArgument> rhsAgrs;
	
	public QueryFilterOperation getQueryFilterOperation() {
		return op;
	}
	
	public ArrayList<QueryArgument> getLHSQueryArgument() {
		return lhsAgrs;
	}
	public ArrayList<QueryArgument> getRHSQueryArgument() {
		return rhsAgrs;
	}
	
	public void addLhs(QueryArgument arg) {
		lhsAgrs.add(arg);
	}
	public void addRhs(QueryArgument arg) {
		rhsAgrs.add(arg);
	}
	
	public Filter(QueryFilterOperation op) {
		this.op = op;
		
		// Both lists start empty, so the add methods and getters never meet null.
		lhsAgrs = new ArrayList<QueryArgument>();
		rhsAgrs = new ArrayList<QueryArgument>();
	}
	
	/**
	 * Each constant is compared with the whole string, so "<=" or "IN " falls through to INVALID.
	 * Because the call is made on op, a null op throws NullPointerException.
	 */
	private static QueryFilterOperation getQueryFilterOperation(String op) {
		if (op.equalsIgnoreCase(Filter.EQUALS)) {
			return QueryFilterOperation.EQUALS;
		} else if (op.equalsIgnoreCase(Filter.BETWEEN)) {
			return QueryFilterOperation.BETWEEN;
		} else if (op.equalsIgnoreCase(Filter.GREATER_THAN)) {
			return QueryFilterOperation.GREATER_THAN;
		} else if (op.equalsIgnoreCase(Filter.IN)) {
			return QueryFilterOperation.IN;
		} else if (op.equalsIgnoreCase(Filter.IS)) {
			return QueryFilterOperation.IS;
		} else if (op.equalsIgnoreCase(Filter.LESS_THAN)) {
			return QueryFilterOperation.LESS_THAN;			
		} else if (op.equalsIgnoreCase(Filter.LIKE)) {
			return QueryFilterOperation.LIKE;
		} else if (op.equalsIgnoreCase(Filter.NOT_IN)) {
			return QueryFilterOperation.NOT_IN;
		} else if (op.equalsIgnoreCase(Filter.EXISTS)) {
			return QueryFilterOperation.EXISTS;
		} else if (op.equalsIgnoreCase(Filter.NOT_EXISTS)) {
			return QueryFilterOperation.NOT_EXISTS;
		}
		
		return QueryFilterOperation.INVALID;
	}
	
	/**
	 * Example: new Filter("Not In") has the NOT_IN operation and empty argument lists.
	 */
	public Filter(String op) {
		this(Filter.getQueryFilterOperation(op));
	}
}
