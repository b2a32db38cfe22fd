/*
 * Builds, for one rule, an UPDATE that marks rows of the head predicate's mapped fact table in
 * that predicate's flip column. In set mode it writes 1 where the column is NULL; in unset mode it
 * writes NULL where the column is 1. Each body predicate other than the fact table itself adds an
 * IN or EXISTS subquery that selects the variables it shares with the head. That subquery is
 * limited to the predicate's own flipped rows (in set mode) and to the rule's filter clauses on
 * it. Every table lookup goes through the NaiveFlipDDL, so its buildFactTableDDL must already have
 * run.
 */
package com.valmeto.ilm.tdms.recexec.algorithm.naiveflip;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.FilterClause;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Predicate;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Variable;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDML;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DML;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.Filter;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.QueryArgument;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectField;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectTable;

import java.io.InvalidObjectException;
import java.util.ArrayList;

public class NaiveFlipDML {
	private NaiveFlipDDL flipDDL;
	private boolean unsetFlag = false;
	private static final String IN = "IN";
	private static final String EXISTS = "EXISTS";
	/**
	 * Only a case-insensitive "EXISTS" switches modes; any other string takes the IN path with a
	 * left-hand field list.
	 */
	private String joinType = IN;
	
	public NaiveFlipDML(NaiveFlipDDL flipDDL) {
		this.flipDDL = flipDDL;
	}
	
	public NaiveFlipDML(NaiveFlipDDL flipDDL, boolean unsetFlag) {
		this.flipDDL = flipDDL;
		this.unsetFlag = unsetFlag;
	}
	
	public NaiveFlipDML(NaiveFlipDDL flipDDL, boolean unsetFlag, String joinType) {
		this.flipDDL = flipDDL;
		this.unsetFlag = unsetFlag;
		this.joinType = joinType;
	}

	/**
	 * Falls back to the rule store's table when the predicate heads no rule, so plain body tables
	 * resolve too.
	 */
	private Table findMatchingTable(String predicateName){
		return flipDDL.getHeadPredicateMappedFactTable(predicateName);
	}

	/**
	 * Returns null when p has no argument named var; otherwise it returns p's mapped-table field,
	 * tagged with the variable name. For head h(X) and body b(X,Y), asking the head for Y yields
	 * null.
	 */
	private SelectField extractFactSelectField(String var,Predicate p){
		String predicateName = p.getPredicateName();
		Table factTable = flipDDL.getHeadPredicateMappedFactTable(predicateName);
		Variable arg = p.getArgument(var);
		if(arg == null)
			return null;

		Field f = factTable.getField(arg.getFieldName());

		return new SelectField(factTable.getTableName(), f, arg.getVarName());
	}

	private SelectTable buildSelectTableView(Predicate p,DML dml) {
		SelectTable sTable = new SelectTable(p.getPredicateName(), dml);
		return sTable;
	}

	private SelectTable buildSelectTable(Predicate p) {
		String headPredicateName = p.getPredicateName();
		Table factTable = flipDDL.getHeadPredicateMappedFactTable(headPredicateName);
		SelectTable sTable = new SelectTable(factTable, null);
		return sTable; 
	}
	
	private void buildTableViewField(DML dml, SelectField sField) {
		if(dml == null)
			return;
	
	}
	/**
	 * IN mode yields "(head fields) IN (SELECT body fields ...)". EXISTS mode has no left-hand side
	 * and adds head.field = body.field join conditions inside the subquery instead.
	 */
	private void buildBodyFilter(DML dml, Predicate head, Predicate body, Rule rule, boolean isTableViewDML) {
		// Loops over the body's variables but keeps only those the head also has, because the head
		// lookup returns null for the rest.
		int varSize = body.getArgumentsSize();

		// The join type becomes the filter operator, so the outer condition is either head fields
		// IN subquery or EXISTS subquery.
		Filter filter = new Filter(joinType);
		/* right side sql query */
		DML dmlRhs = new DML(QueryDML.QueryDMLType.DML_SELECT);
		/* viewDML is to generate view of the sub query */
		DML viewDML = null;

		if(isTableViewDML)
			viewDML = new DML(QueryDML.QueryDMLType.DML_SELECT);

		QueryArgument qaRhs = null;
		try {
			// Wraps dmlRhs while it is still empty; its select fields, table and filters are added
			// further down.
			qaRhs = new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_QUERY, dmlRhs);
		} catch (InvalidObjectException e1) {
			throw new NullPointerException("Failed to create correct object: " +QueryArgument.class.getName());
		}

		for(int i=0;i<varSize;i++) {
			Variable bodyVar = body.getArgument(i);
			/* build the field in for the where clause */
			SelectField sFieldHead = extractFactSelectField(bodyVar.getVarName(),head);
			if(sFieldHead == null){
				continue;
			}

			try {
				if(!joinType.equalsIgnoreCase(EXISTS)) {
					filter.addLhs(new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_FIELD,sFieldHead));
				}
			} 
			catch (InvalidObjectException e) { 
				e.printStackTrace();
			}

			SelectField sField = extractFactSelectField(bodyVar.getVarName(),body);

			// View mode selects the real field inside an inner query named after the body
			// predicate, and the subquery refers to it through that name. This lets a body
			// predicate share the head's table without the two references colliding.
			if(isTableViewDML){
				buildTableViewField(viewDML, sField);
				viewDML.addSelectField(sField);
				Field f = new Field(sField.getFieldName(), sField.getFieldDataType());
				SelectField sf = new SelectField(body.getPredicateName(),f);
				sField = sf;
			}
			dmlRhs.addSelectField(sField);
			/* building a joining condition with in the filter clause for specific _rule */
			if(joinType.equalsIgnoreCase(EXISTS)){
				try {
					Filter joinCondition = new Filter("=");
					joinCondition.addLhs(new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_FIELD,sFieldHead));
					joinCondition.addRhs(new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_FIELD,sField));

					dmlRhs.addFilter(joinCondition);

				} catch (InvalidObjectException e) {
					e.printStackTrace();
				}
			}
		}

		SelectTable sTable;
		// In view mode the flip and rule conditions go inside the inner query. Otherwise they go
		// on the subquery directly.
		if(isTableViewDML){
			viewDML.addSelectTable(buildSelectTable(body));
			// Unset mode drops the body's flip = 1 restriction, so every matching body row counts.
			if(!unsetFlag)
				buildUpdateFlipFieldFilter(body, viewDML, "=", "1");
			buildBodyConditionFilter(viewDML, body, rule);
			sTable = buildSelectTableView(body, viewDML);
			dmlRhs.addSelectTable(sTable);
		}
		else {
			sTable = buildSelectTable(body);
			dmlRhs.addSelectTable(sTable);
			if(!unsetFlag)
				buildUpdateFlipFieldFilter(body, dmlRhs, "=", "1");
			buildBodyConditionFilter(dmlRhs, body, rule);	
		}

		filter.addRhs(qaRhs);

		dml.addFilter(filter);
		return;
	}

	/**
	 * The body predicate whose name equals the head's fact table is skipped here;
	 * buildHeadFactTableFilter applies its conditions to the updated table directly.
	 */
	private void buildAllBodyFilter(Rule rule, DML dml){
		/* building body from head */
		String headPredicateName = rule.getHeadPredicate().getPredicateName();
		Table factTable = flipDDL.getHeadPredicateMappedFactTable(headPredicateName);

		int bodySize = rule.getBodyPredicateSize();
		for(int i=0;i<bodySize;i++) {
			Predicate body = rule.getBodyPredicate(i);
			/* ignore head predicate */
			if(body.getPredicateName().equals(factTable.getTableName()))
				continue;

			Table t = findMatchingTable(body.getPredicateName());
			/* if there is some other predicate whose table is same as head predicate then some alias must be used */
			if(t.getTableName().equals(factTable.getTableName()) && joinType.equalsIgnoreCase(EXISTS)){
				buildBodyFilter(dml, rule.getHeadPredicate(), body, rule, true);
			}
			else{
				buildBodyFilter(dml, rule.getHeadPredicate(), body, rule, false);
			}
		}
	}

	/**
	 * Builds a filter comparing the flip field of the given predicate with a value
	 */
	private void buildUpdateFlipFieldFilter(Predicate p, DML dml, String op, String strValue) {
		String headPredicateName = p.getPredicateName();
		String flipRuleField = flipDDL.getFlipFieldName(headPredicateName);
		Table table = flipDDL.getHeadPredicateMappedFactTable(headPredicateName);
		Filter filter = new Filter(op);
		Field field = table.getField(flipRuleField);
		if(field == null)
			return;

		SelectField sField = new SelectField(table.getTableName(), field);

		/* building field on left hand side */
		try {
			QueryArgument arg = new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_FIELD,sField);
			filter.addLhs(arg);
		} 
		catch (InvalidObjectException e) { 
			e.printStackTrace();
		}

		/* building value on right hand side */
		try {
			QueryArgument valueArg = new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_STRING,strValue);
			filter.addRhs(valueArg);

		} catch (InvalidObjectException e) { 
			e.printStackTrace();
		}
		dml.addFilter(filter);
	}

	private void buildUpdateFieldValue(Rule rule, DML dml){
		/* building right hand side values for update statement */
		try {
			QueryArgument valueArg = null;
			// The assigned value mirrors the mode: NULL clears the mark, 1 sets it.
			if(unsetFlag)
				valueArg = new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_STRING,"NULL");
			else
				valueArg = new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_STRING,"1");

			dml.addValue(valueArg);
		} catch (InvalidObjectException e) { 
			e.printStackTrace();
		}
		return;
	}

	/**
	 * The column being updated is flip_col_ followed by the head predicate name, on the head's
	 * mapped fact table.
	 */
	private void buildUpdateField(Rule rule, DML dml){
		String headPredicateName = rule.getHeadPredicate().getPredicateName();
		String flipRuleField = flipDDL.getFlipFieldName(headPredicateName);
		Table table = flipDDL.getHeadPredicateMappedFactTable(headPredicateName);
		Field f = table.getField(flipRuleField);
		SelectField field = new SelectField(table.getTableName(), f, null);
		dml.addSelectField(field);
		return;
	}

	private void buildUpdateTable(Rule rule, DML dml) {
		String headPredicateName = rule.getHeadPredicate().getPredicateName();
		Table table = flipDDL.getHeadPredicateMappedFactTable(headPredicateName);
		ArrayList<SelectField> sFieldList = new ArrayList<SelectField>();
		SelectTable sTable = new SelectTable(table, sFieldList);
		dml.addSelectTable(sTable);
	}
	
	/**
	 * Applies only the rule's filter clauses naming forPredicate. Each clause becomes one filter
	 * with the clause's operator, one field on the left, and every listed value on the right. For
	 * example, a clause with operator IN and values 3 and 5 yields field IN (3, 5).
	 */
	private void buildBodyConditionFilter(DML dml, Predicate forPredicate, Rule rule) {
		/* writing body filters */
		int filterSize = rule.getFiltersSize();
		for(int i=0;i<filterSize;i++) {
			FilterClause fc = rule.getFilter(i);
			/* skip the conditions that does not reference _rule predicate */
			if(!fc.getPredicateName().equals(forPredicate.getPredicateName()))
				continue;

			Predicate p = rule.getBodyPredicate(fc.getPredicateName());
			Table t = findMatchingTable(p.getPredicateName());
			// Second lookup by fact table name, used when the mapping resolves to nothing.
			if(t == null)
				t = flipDDL.getFactTable(p.getPredicateName());

			String varFieldName = fc.getFieldName(p);
			Field field = t.getField(varFieldName);
			Filter filter = new Filter(fc.getOperationName());

			SelectField sField = new SelectField(t.getTableName(), field);
			try {
				QueryArgument arg = new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_FIELD,sField);
				filter.addLhs(arg);

			} catch (InvalidObjectException e) { 
				e.printStackTrace();
			}

			for(int j=0;j<fc.getValues().size();j++){
				String value = fc.getValues().get(j);
				try {
					QueryArgument valueArg = new QueryArgument(QueryArgument.QueryArgumentType.ARG_TYPE_STRING, value);
					filter.addRhs(valueArg);

				} catch (InvalidObjectException e) { 
					e.printStackTrace();
				}
			}
			dml.addFilter(filter);
		}
	}

	private void buildHeadFactTableFilter(Rule rule, DML dml) {
		String headPredicateName = rule.getHeadPredicate().getPredicateName();
		Table table = flipDDL.getHeadPredicateMappedFactTable(headPredicateName);
		// Finds a body predicate named like the head's fact table; if one exists, its conditions
		// filter the updated rows themselves.
		Predicate p = rule.getBodyPredicate(table.getTableName());
		/* building filter for body */
		if(p != null) {
			buildBodyConditionFilter(dml, p,  rule);
		}
	}
	 
	public DML buildSqlRuleQuery(Rule rule) {

		// Assembly order: target table, flip column, new value, then WHERE parts — the flip state,
		// the head-table conditions, and one subquery per remaining body predicate.
		DML dml = new DML(QueryDML.QueryDMLType.DML_UPDATE);
		buildUpdateTable(rule, dml);
		buildUpdateField(rule, dml);
		buildUpdateFieldValue(rule, dml);

		// Set mode touches only rows not yet flipped (is NULL), and unset mode only rows currently
		// flipped (= 1). Re-running a rule therefore changes no row twice.
		if(unsetFlag)
			buildUpdateFlipFieldFilter(rule.getHeadPredicate(), dml, "=", "1");
		else
			buildUpdateFlipFieldFilter(rule.getHeadPredicate(), dml, "is","NULL");

		buildHeadFactTableFilter(rule, dml);

		buildAllBodyFilter(rule, dml);

		return dml;
	}
}
