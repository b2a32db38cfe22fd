/*
 * Wraps one query operand, a string, a nested query or a field, together with a type tag. Each
 * constructor takes the tag and a value of the matching Java type, and throws
 * InvalidObjectException if the tag differs. Each getter checks the tag the same way before
 * casting, so a value is read back only as the type it was stored under.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore.datastructure;

import com.valmeto.ilm.tdms.recexec.sqlstore.Query;

import java.io.InvalidObjectException;

public class QueryArgument {
	public enum QueryArgumentType {
		ARG_TYPE_STRING,
		ARG_TYPE_QUERY,
		ARG_TYPE_FIELD
	}
	
	private QueryArgumentType argType;
	private Object arg;
	
	public QueryArgumentType getQueryArgumentType() {
		return argType;
	}
	
	/**
	 * Only the tag is checked, so a null arg is stored without complaint. The fields are set after
	 * the check, and a failed check leaves the constructor by its exception.
	 */
	private void initObject(QueryArgumentType argType, Object arg, QueryArgumentType argTypeCheck, String reason) throws InvalidObjectException {
		if (argType != argTypeCheck) {
			throw new InvalidObjectException(reason);
		}
		
		this.argType = argType;
		this.arg = arg;
	}
	
	public QueryArgument(QueryArgumentType argType, String arg) throws InvalidObjectException {
		// The reason names the expected class, giving "Require java.lang.String Argument".
		initObject(argType, arg, QueryArgumentType.ARG_TYPE_STRING, "Require " + String.class.getName() + " Argument");
	}
	
	public QueryArgument(QueryArgumentType argType, Query arg) throws InvalidObjectException {
		initObject(argType, arg, QueryArgumentType.ARG_TYPE_QUERY, "Require " + Query.class.getName() + " Argument");
	}
	
	public QueryArgument(QueryArgumentType argType, SelectField arg) throws InvalidObjectException {
		initObject(argType, arg, QueryArgumentType.ARG_TYPE_FIELD, "Require " + SelectField.class.getName() + " Argument");
	}
	
	public String getArgumentString() throws InvalidObjectException {
		if (argType != QueryArgumentType.ARG_TYPE_STRING) {
			throw new InvalidObjectException("Argument not " + String.class.getName());
		}
		
		return (String)arg;
	}
	
	public Query getArgumentQuery() throws InvalidObjectException {
		if (argType != QueryArgumentType.ARG_TYPE_QUERY) {
			throw new InvalidObjectException("Argument not " + Query.class.getName());
		}
		
		return (DML)arg;
	}
	
	public SelectField getArgumentQueryField() throws InvalidObjectException {
		if (argType != QueryArgumentType.ARG_TYPE_FIELD) {
			throw new InvalidObjectException("Argument not " + SelectField.class.getName());
		}
		
		return (SelectField)arg;
	}
}
