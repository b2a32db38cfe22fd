package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

import java.util.Hashtable;

/**
 * A named link from a staging table to a reference table over a set of column pairs.
 */
public class StagingRelation {
	private StagingFieldType fieldType;
	private String referenceTableName;
	private String tableName;
	/**
	 * A Hashtable admits no null keys or values.
	 */
	private Hashtable<String, String> columns;
	private String name;
	
	/**
	 * @param name
	 * @param tableName
	 * @param referenceTableName
	 * @param columns
	 */
	public StagingRelation( String name, String tableName, String referenceTableName,
			Hashtable<String, String> columns) {
		// The columns table is stored as passed, so later changes by the caller show here. The
		// type always starts as CRITERIA_FIELD.
		super();
		this.setName(name);
		this.setColumns(columns);
		this.setTableName(tableName);
		this.setReferenceTableName(referenceTableName);
		this.setFieldType(StagingFieldType.CRITERIA_FIELD);
	}
	/**
	 * @return the fieldType
	 */
	public StagingFieldType getFieldType() {
		return fieldType;
	}
	/**
	 * @param fieldType the fieldType to set
	 */
	public void setFieldType(StagingFieldType fieldType) {
		this.fieldType = fieldType;
	}
	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * Counts the column entries; throws NullPointerException if columns is null.
	 */
	public int size(){
		return this.getColumns().size();
	}
	/**
	 * @return the referenceTableName
	 */
	public String getReferenceTableName() {
		return referenceTableName;
	}
	/**
	 * @param referenceTableName the referenceTableName to set
	 */
	public void setReferenceTableName(String referenceTableName) {
		this.referenceTableName = referenceTableName;
	}
	/**
	 * @return the columns
	 */
	public Hashtable<String, String> getColumns() {
		return columns;
	}
	/**
	 * @param columns the columns to set
	 */
	public void setColumns(Hashtable<String, String> columns) {
		this.columns = columns;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	

}
