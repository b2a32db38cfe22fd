package com.valmeto.ilm.tdms.recexec.sqlstore.datastructure;

import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDML;

import java.util.ArrayList;

public class DML implements QueryDML {
	private QueryType qType = QueryType.DML;
	public QueryType getQueryType() {
		return qType;
	}
	
	private QueryDMLType qDMLType;
	public QueryDMLType getQueryDMLType() {
		return qDMLType;
	}
	
	private ArrayList<SelectField> fields;
	private ArrayList<SelectTable> tables;
	private ArrayList<Filter> filters;  // no where clause for insert
	
	private ArrayList<QueryArgument> insertValue;
	
	// Initialize objects based on the type of query
	private void initObjects() {
		// Only the lists this statement type uses are created. The rest stay null, and adding to
		// them throws NullPointerException. Insert gets tables and values only, and delete gets
		// tables and filters.
		switch (qDMLType) {
		case DML_SELECT:
			this.fields = new ArrayList<SelectField>();
			this.tables = new ArrayList<SelectTable>();
			this.filters = new ArrayList<Filter>();
			break;
		case DML_INSERT:
			this.tables = new ArrayList<SelectTable>();
			this.insertValue = new ArrayList<QueryArgument>(); 
			break;
		case DML_UPDATE:
			this.tables = new ArrayList<SelectTable>();
			this.fields = new ArrayList<SelectField>();
			this.insertValue = new ArrayList<QueryArgument>(); 
			this.filters = new ArrayList<Filter>();
			break;
		case DML_DELETE:	
			this.tables = new ArrayList<SelectTable>();
			this.filters = new ArrayList<Filter>();
			break;
		}
	}
	
	/**
	 * The type must be set before initObjects, which switches on it; a null type throws
	 * NullPointerException there.
	 */
	public DML(QueryDMLType qDMLType) {
		this.qDMLType = qDMLType;
		
		initObjects();
	}
	
	public void addSelectField(SelectField field) {
		this.fields.add(field);
	}
	
	public ArrayList<SelectField> getFields() {
		return this.fields;
	}
	
	public void addSelectTable(SelectTable table) {
		this.tables.add(table);
	}
	
	public ArrayList<SelectTable> getTables() {
		return this.tables;
	}
	
	public void addFilter(Filter filter) {
		this.filters.add(filter);
	}
	
	public ArrayList<Filter> getFilters() {
		return this.filters;
	}
	
	public void addValue(QueryArgument value) {
		this.insertValue.add(value);
	}
	
	public ArrayList<QueryArgument> getValues() {
		return this.insertValue;
	}
}
