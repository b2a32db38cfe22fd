/*
 * Immutable triple of a local column, a referenced table and a referenced column, printed by
 * toString as a FOREIGN KEY clause; Table builds these in addForeignKey.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

public class ForeignKey {

	private String refTableName;
	private String refFieldName;
	private String fieldName;
	
	@Override
	public String toString() {
		String toReturn = "FOREIGN KEY (" + fieldName + ") REFERENCES " + refTableName +"("+refFieldName+")";
		return toReturn;
	}
	
	/**
	 * Arguments arrive referenced table first, then referenced column, then local column, unlike
	 * the order toString prints them.
	 */
	public ForeignKey(String refTableName,String refFieldName,String fieldName)
	{
		this.refTableName = refTableName;
		this.refFieldName = refFieldName;
		this.fieldName = fieldName;
	}

	/**
	 * @return the refTableName
	 */
	public String getRefTableName() {
		return refTableName;
	}
	

	public String getFieldName() {
		return fieldName;
	}
	
	
	/**
	 * @return the refFieldName
	 */
	public String getRefFieldName() {
		return refFieldName;
	}

}
