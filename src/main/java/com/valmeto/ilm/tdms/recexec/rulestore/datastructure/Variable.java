/*
 * Pairs a variable name used by predicates and filters with the column it is bound to, printed as
 * "var (field)".
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

public class Variable {
	private String varName;
	private String fieldName;
	public String toString() {
		String toReturn = varName + " ("+fieldName+")";
		return toReturn;
	}

	public Variable(String varName,String fieldName)
	{
		this.varName = varName;
		this.fieldName = fieldName;
	}

	/**
	 * @return the varName
	 */
	public String getVarName() {
		return varName;
	}

	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}
	
	

}
