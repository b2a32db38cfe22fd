/*
 * Records a condition on one variable of a named predicate: an operation name plus a list of
 * string values that start empty and are appended with addValue. toString renders it as "pred.var
 * op [a, b]". getFieldName resolves the variable to a column through a Predicate's arguments.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

import java.util.ArrayList;

public class FilterClause {

	private String operationName;
	private String varName;
	private String predicateName;
	private ArrayList<String> values;
	
	@Override
	public String toString() {
		String toReturn = predicateName + "." +varName +" " + operationName +" [";
		for(int i=0;i<values.size();i++)
		{
			if(i>0)
				toReturn +=", ";
			toReturn +=values.get(i).toString();
		}
		toReturn +="]";
		return toReturn;
	}
	
	public FilterClause(String operationName,String fieldName,String predicateName)
	{
		this.operationName = operationName;
		// The constructor's second argument is kept as the variable name, which getFieldName later
		// matches against the predicate's arguments.
		this.varName = fieldName;
		this.predicateName = predicateName;
		this.values = new ArrayList<String>();
	}
	
	
	/**
	 * @param value the value to add
	 */
	public void addValue(String value) {
		this.values.add(value);
	}

	/**
	 * @return the operationName
	 */
	public String getOperationName() {
		return operationName;
	}


	/**
	 * @return the varName
	 */
	public String getVarName() {
		return varName;
	}

	/**
	 * Returns null when the predicate names differ or when no argument carries this variable;
	 * otherwise it returns the field name of the first matching argument.
	 */
	public String getFieldName(Predicate p) {
		if(!p.getPredicateName().equals(this.predicateName))
			return null;
		for(int i=0;i<p.getArgumentsSize();i++)
		{
			if(p.getArgument(i).getVarName().equals(this.varName))
			{
				return p.getArgument(i).getFieldName();
			}
		}
		return null;
	}

	/**
	 * @return the predicateName
	 */
	public String getPredicateName() {
		return predicateName;
	}

	/**
	 * @return the values
	 */
	public ArrayList<String> getValues() {
		return values;
	}
	
	
}
