/*
 * Represents a query source that is either a real Table or a view wrapping a DML under its own
 * name, and type records which. Both forms carry a list of SelectFields that ties variable names
 * to field names. getFieldNameForVariable and getFieldDetails search that list in order and return
 * the first match.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore.datastructure;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;

import java.util.ArrayList;

public class SelectTable extends Table {
	public enum SelectTableType {
		SELECT_TABLE,
		VIEW_TABLE
	}
	
	private SelectTableType type;
	
	private String tableViewName;
	private DML viewDML;
	
	private ArrayList<SelectField> variables = null;
	
	/**
	 * Built for a view over a DML. Its variables list starts empty, so a join with it matches only
	 * the variables added with addVariable.
	 */
	public SelectTable(String viewName, DML dml) {
		// A view passes null as its base Table. Its own name lives in tableViewName instead.
		super(null);
	
		this.tableViewName = viewName;
		this.viewDML = dml;
		this.variables = new ArrayList<SelectField>();
		
		this.type = SelectTableType.VIEW_TABLE;
	}
	
	public SelectTable(Table table) {
		super(table);

		this.variables = new ArrayList<SelectField>();
		
		this.type = SelectTableType.SELECT_TABLE;
	}
	
	/**
	 * Stores the caller's list itself, so later changes made through either reference are shared.
	 */
	public SelectTable(Table table, ArrayList<SelectField> variables) {
		super(table);
		
		this.variables = variables;
		
		this.type = SelectTableType.SELECT_TABLE;
	}
	
	public SelectTableType getSelectTableType() {
		return this.type;
	}
	
	public String getTableViewName() {
		return this.tableViewName;
	}
	
	public DML getTableViewDML() {
		return this.viewDML;
	}

	public void addVariable(SelectField var) {
		this.variables.add(var);
	}
	
	public ArrayList<SelectField> getVariables() {
		return this.variables;
	}
	
	public String getFieldNameForVariable(String varName) {
		// A null list, or an entry with a null variable name, throws NullPointerException here. It
		// is caught and yields null, the same as when nothing matches.
		try {
			for (int i = 0; i < this.variables.size(); i++) {
				if (this.variables.get(i).getVariableName().equals(varName)) {
					return this.variables.get(i).getFieldName();
				}
			}
		} catch (NullPointerException excp) {
			return null;
		}
		
		return null;
	}
	
	public SelectField getFieldDetails(String fieldName) {
		try {
			for (int i = 0; i < this.variables.size(); i++) {
				// A null field name on an entry ends the search through the catch, even when a
				// later entry would match.
				if (this.variables.get(i).getFieldName().equals(fieldName)) {
					return this.variables.get(i);
				}
			}
		} catch (NullPointerException excp) {
			return null;
		}
		
		return null;	
	}
}
