/*
 * Models a named predicate with an ordered list of Variable arguments, each pairing a variable
 * name with a column name. Arguments are appended by addArgument and read by position or by
 * variable name, which FilterClause uses to map a variable to a column.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

import java.util.ArrayList;

public class Predicate {

	private String predicateName;
	private ArrayList<Variable> args;
	
	@Override
	public String toString() {
		String toReturn = predicateName + "(\n";
		for(int i=0;i<args.size();i++) {
			toReturn += args.get(i).toString() +",\n" ;
		}
		toReturn +=")";
		return toReturn;
	}
	
	public Predicate(String predicateName) 
	{
		this.predicateName = predicateName;
		this.args = new ArrayList<Variable>();
	}
	
	public void addArgument(String argName,String fieldName) {
		Variable newArg = new Variable(argName, fieldName);
		this.args.add(newArg);
	}
	
	/**
	 * @return the predicateName
	 */
	public String getPredicateName() {
		return predicateName;
	}

	/**
	 * @return the number of args
	 */
	public int getArgumentsSize() {
		return args.size();
	}
	
	public Variable getArgument(int index) {
		return args.get(index);
	}
	/**
	 * Linear scan that returns the first argument with that variable name, or null if there is
	 * none.
	 */
	public Variable getArgument(String varName) {
		for(int i=0;i<args.size();i++) {
			if(args.get(i).getVarName().equals(varName))
				return args.get(i);
		}
		return null;
	}
	

}
