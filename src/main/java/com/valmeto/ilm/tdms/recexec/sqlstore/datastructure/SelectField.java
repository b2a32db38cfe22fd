/*
 * Extends a Field with the owning table's name and an optional variable name. SelectTable matches
 * that variable name when it resolves variables to field names.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore.datastructure;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;

public class SelectField extends Field {
	private String tableName;
	private String varName;
	
	public SelectField(String tableName, Field field, String varName) {
		super(field);
		this.tableName = tableName;	
		this.varName = varName;
	}
	
	/**
	 * Leaves the variable name null until setVariableName is called.
	 */
	public SelectField(String tableName, Field field) {
		super(field);
		this.tableName = tableName;
	}
	
	public String getTableName() {
		return this.tableName;
	}
	
	public void setVariableName(String varName) {
		this.varName = varName;
	}

	public String getVariableName() {
		return this.varName;
	}
	
	/**
	 * Returns the size as text, for example "20" for a size of 20, or null when isValidSize is
	 * false.
	 */
	public String getFieldLength() {
		if (super.isValidSize()) {
			return Integer.toString(super.getFieldSize());
		}
		
		return null;
	}
}
