package com.valmeto.ilm.tdms.recexec.algorithm.naive;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.FilterClause;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Predicate;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Variable;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDML;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryFilter;
import com.valmeto.ilm.tdms.recexec.sqlstore.SQLStore;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DML;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.Filter;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.QueryArgument;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectField;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectTable;

import java.io.InvalidObjectException;
import java.util.ArrayList;

/**
 * For each rule it builds INSERT INTO head table SELECT over body tables, filtered by the rule's
 * conditions and by NOT IN against the head rows already stored, so running a rule again adds no
 * duplicate rows.
 */
public class NaiveDMLSQL {
	/*
	 * Find the variable in the Predicate's list
	 */
	private Variable findMatchingField(String varName, Predicate p) {
		// The first argument whose variable name matches wins; null means the predicate does not
		// bind the variable.
		for (int i = 0; i < p.getArgumentsSize(); ++i) {
			if (varName.equals(p.getArgument(i).getVarName())) {
				return p.getArgument(i);
			}
		}

		return null;
	}

	/*
	 * Use RuleStore's getTable(tableName) to return the Table
	 */
	private Table findMatchingTable(String tableName) {
		return sqlStore.getRuleStore().getTable(tableName);
	}

	/*
	 * Iterate over each Body Predicate in @rule and find the Mapping between the
	 * variable and the field in table We return the first field which have @var
	 * in predicate list
	 */
	private SelectField extractSelectField(String var, Rule rule) {
		// The first body predicate that binds the variable decides the column; later predicates
		// binding the same variable are not used here. A body predicate without a table throws
		// even if the variable appears in an earlier predicate.
		int bodySize = rule.getBodyPredicateSize();
		for (int i = 0; i < bodySize; ++i) {
			Predicate p = rule.getBodyPredicate(i);

			Table t = findMatchingTable(p.getPredicateName());
			if (t == null) {
				String msg = "\nCannot resolve Predicate: "
						+ p.getPredicateName();
				msg += "\nNo Table Found: " + p.getPredicateName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nBody Predicate[" + Integer.toString(i) + "]: "
						+ p.toString();
				// Resolution failures are reported as NullPointerException throughout this class,
				// with the rule id and the offending predicate in the message.
				throw new NullPointerException(msg);
			}

			Variable v = findMatchingField(var, p);
			if (v != null) {
				Field f = sqlStore.getRuleStore().getTableField(
						p.getPredicateName(), v.getFieldName());
				if (f == null) {
					String msg = "\nCannot resolve field: " + v.getFieldName();
					msg += "\nVariable Name: " + var;
					msg += "\nIn Predicate: " + p.getPredicateName();
					msg += "\nRule ID: " + rule.getRuleId();
					msg += "\nBody Predicate[" + Integer.toString(i) + "]: "
							+ p.toString();
					throw new NullPointerException(msg);
				}
				return new SelectField(p.getPredicateName(), f, v.getVarName());
			}
		}

		return null;
	}

	/*
	 * Build table from the @tableName, @rule and associated Predicate @p
	 * We iterate over each Variable in predicate @p, find its field name,
	 * fetch that field from the table and then we build a SelectTable.
	 */
	private SelectTable buildSelectTable(String tableName, Rule rule, Predicate p) {
		Table table = sqlStore.getRuleStore().getTable(tableName);
		if (table == null) {
			String msg = "\nCannot resolve Table: " + tableName;
			msg += "\nRule ID: " + rule.getRuleId();
			msg += "\nPredicate: " + p.toString();
			throw new NullPointerException(msg);
		}

		SelectTable sTable = null;
		ArrayList<SelectField> sFieldList = new ArrayList<SelectField>();
		int i;
		int size = p.getArgumentsSize();
		// Columns keep the predicate's argument order, and a field named twice is added twice.
		for (i = 0; i < size; ++i) {
			String fieldName = p.getArgument(i).getFieldName();
			Field field = table.getField(fieldName);
			String varName = p.getArgument(i).getVarName();

			if (field == null) {
				String msg = "\nCannot resolve field: " + fieldName;
				msg += "\nVariable Name: " + varName;
				msg += "\nIn Table Name: " + table.getTableName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nPredicate: " + p.toString();
				throw new NullPointerException(msg);
			}
			sFieldList.add((new SelectField(table.getTableName(), field,
					varName)));
		}

		// The loop ends either by throwing or with i equal to size, so a normal return always
		// carries a SelectTable.
		if (i == size) {
			sTable = new SelectTable(table, sFieldList);
		}
		return sTable;
	}

	/*
	 * For each Predicate in body of rule we will find the Table build by predicate
	 * then we will build sub query on table fields using its local variable name
	 */
	private void buildBodySelectTables(DML dml, Rule rule) {
		int bodySize = rule.getBodyPredicateSize();
		for (int i = 0; i < bodySize; ++i) {
			Predicate p = rule.getBodyPredicate(i);

			Table t = findMatchingTable(p.getPredicateName());
			if (t == null) {
				String msg = "\nCannot resolve Predicate: "
						+ p.getPredicateName();
				msg += "\nNo Table Found: " + p.getPredicateName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nBody Predicate[" + Integer.toString(i) + "]: "
						+ p.toString();
				throw new NullPointerException(msg);
			}

			// A predicate with no arguments still has to resolve to a table, but it adds nothing
			// to the FROM list.
			if (p.getArgumentsSize() > 0) {
				SelectTable sTable = buildSelectTable(p.getPredicateName(),
						rule, p);
				dml.addSelectTable(sTable);
			}
		}
	}

	/*
	 * For the head Predicate of rule we will find the Table build by predicate
	 * then we will project each column of table
	 */
	private void buildUniqueSelectTables(DML dml, Rule rule) {
		Predicate p = rule.getHeadPredicate();
		SelectTable sTable = buildSelectTable(p.getPredicateName(), rule, p);
		dml.addSelectTable(sTable);
	}

	/*
	 * For the head predicate we add each field into the DML object
	 */
	private void buildUniqueSelectFields(DML dml, Rule rule) {

		// buildSqlRuleQuery has already resolved the head table and every head field through
		// buildSelectTable, so t and getField are not null-checked here.
		int varSize = rule.getHeadPredicate().getArgumentsSize();
		Table t = sqlStore.getRuleStore().getTable(
				rule.getHeadPredicate().getPredicateName());
		for (int i = 0; i < varSize; ++i) {
			Variable headVar = rule.getHeadPredicate().getArgument(i);
			SelectField sField = new SelectField(t.getTableName(),
					t.getField(headVar.getFieldName()));
			dml.addSelectField(sField);
		}

	}

	/*
	 * For each variable in Head Predicate we find the matching Field and Table
	 * SelectField object is build using first matching Table and then the correct
	 * column of that SelectTable
	 */
	private void buildBodySelectFields(DML dml, Rule rule) {
		int varSize = rule.getHeadPredicate().getArgumentsSize();
		// SELECT columns follow head argument order, so they line up with the INSERT target
		// columns built from the same head predicate.
		for (int i = 0; i < varSize; ++i) {
			Variable headVar = rule.getHeadPredicate().getArgument(i);
			SelectField sField = extractSelectField(headVar.getVarName(), rule);
			if (sField == null) {
				String msg = "\nCannot resolve variable: " + headVar.getVarName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nHead Predicate: " + rule.getHeadPredicate().toString();
				throw new NullPointerException(msg);
			}
			dml.addSelectField(sField);
		}
	}

	/* find Body Predicate of variables used in filters then find Table build from
	 * Predicate and then find column from Table
	 * Then create a Filter object field to filter from table and add its match condition
	 * with values to be filtered  */

	private void buildBodyFilters(DML dml, Rule rule) {
		int filterSize = rule.getFiltersSize();
		for (int i = 0; i < filterSize; ++i) {
			FilterClause fc = rule.getFilter(i);

			// Each filter names a body predicate; the filter's variable is then mapped to that
			// predicate's field.
			Predicate p = rule.getBodyPredicate(fc.getPredicateName());
			if (p == null) {
				String msg = "\nCannot resolve Predicate: "
						+ fc.getPredicateName();
				msg += "\nNo Predicate in Body: " + fc.getPredicateName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nBody Condition[" + Integer.toString(i) + "]: "
						+ fc.toString();
				throw new NullPointerException(msg);
			}

			Table t = findMatchingTable(p.getPredicateName());
			if (t == null) {
				String msg = "\nCannot resolve Predicate: "
						+ fc.getPredicateName();
				msg += "\nNo Table Found: " + fc.getPredicateName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nBody Condition[" + Integer.toString(i) + "]: "
						+ fc.toString();
				throw new NullPointerException(msg);
			}

			String varFieldName = fc.getFieldName(p);
			if (varFieldName == null) {
				String msg = "\nCannot resolve condition Var: "
						+ fc.getVarName();
				msg += "\nNo Field found for " + fc.getVarName()
						+ " in Predicate: " + fc.getPredicateName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nBody Condition[" + Integer.toString(i) + "]: "
						+ fc.toString();
				throw new NullPointerException(msg);
			}

			Field field = t.getField(varFieldName);
			if (field == null) {
				String msg = "\nCannot resolve field: " + varFieldName;
				msg += "\nIn Table Name: " + t.getTableName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nBody Condition[" + Integer.toString(i) + "]: "
						+ fc.toString();
				throw new NullPointerException(msg);
			}

			// The operation text is parsed into a filter operation, and unknown text yields
			// INVALID, which is rejected.
			Filter filter = new Filter(fc.getOperationName());
			if (filter.getQueryFilterOperation() == QueryFilter.QueryFilterOperation.INVALID) {
				String msg = "\nCannot resolve operation: "
						+ fc.getOperationName();
				msg += "\nRule ID: " + rule.getRuleId();
				msg += "\nBody Condition[" + Integer.toString(i) + "]: "
						+ fc.toString();
				throw new NullPointerException(msg);
			}

			SelectField sField = new SelectField(t.getTableName(), field);
			QueryArgument arg;
			try {
				arg = new QueryArgument(
						QueryArgument.QueryArgumentType.ARG_TYPE_FIELD, sField);
				filter.addLhs(arg);
			} catch (InvalidObjectException e) {
				e.printStackTrace();
			}

			// Every value becomes one right-hand argument; for example, a condition with values A
			// and B gets two.
			for (int j = 0; j < fc.getValues().size(); ++j) {
				String value = fc.getValues().get(j);
				QueryArgument valueArg;
				try {
					valueArg = new QueryArgument(
							QueryArgument.QueryArgumentType.ARG_TYPE_STRING,
							value);
					filter.addRhs(valueArg);
				} catch (InvalidObjectException e) {
					e.printStackTrace();
				}
			}

			dml.addFilter(filter);

		}
	}

	/*
	 * Build a SELECT DML object for selecting the head Predicate's Fields
	 * from its Table
	 */
	private QueryArgument buildUniqueSelectValue(Rule rule) {
		DML dml = new DML(QueryDML.QueryDMLType.DML_SELECT);
		QueryArgument qa;
		try {
			qa = new QueryArgument(
					QueryArgument.QueryArgumentType.ARG_TYPE_QUERY, dml);
		} catch (InvalidObjectException e) {
			throw new NullPointerException("Failed to create correct object: "
					+ QueryArgument.class.getName());
		}

		buildUniqueSelectFields(dml, rule);
		buildUniqueSelectTables(dml, rule);
		return qa;
	}

	/*
	 * Here we add a NOT IN filter so that rows already present in the
	 * head table are not selected again
	 */
	private void addUniqueEntryFilter(DML dml, Rule rule) {
		// The left side reuses the fields already selected from the body, so this must run after
		// buildBodySelectFields. For head p(X,Y) the result is (X col, Y col) NOT IN (SELECT
		// head.x, head.y FROM head).
		ArrayList<SelectField> sFields = dml.getFields();
		Filter filter = new Filter(QueryFilter.QueryFilterOperation.NOT_IN);
		for (int i = 0; i < sFields.size(); ++i) {
			SelectField sField = sFields.get(i);
			QueryArgument arg;
			try {
				arg = new QueryArgument(
						QueryArgument.QueryArgumentType.ARG_TYPE_FIELD, sField);
				filter.addLhs(arg);
			} catch (InvalidObjectException e) {
				e.printStackTrace();
			}
		}

		filter.addRhs(buildUniqueSelectValue(rule));

		dml.addFilter(filter);
	}

	/*
	 * The core DML object for INSERT command
	 */
	private QueryArgument buildInsertValue(Rule rule) {
		DML dml = new DML(QueryDML.QueryDMLType.DML_SELECT);
		QueryArgument qa;
		try {
			qa = new QueryArgument(
					QueryArgument.QueryArgumentType.ARG_TYPE_QUERY, dml);
		} catch (InvalidObjectException e) {
			throw new NullPointerException("Failed to create correct object: "
					+ QueryArgument.class.getName());
		}

		// Fields are added before filters because addUniqueEntryFilter reads dml.getFields() and
		// must come last.
		buildBodySelectFields(dml, rule);
		buildBodySelectTables(dml, rule);

		buildBodyFilters(dml, rule);

		addUniqueEntryFilter(dml, rule);
		return qa;
	}

	/*
	 * The public interface for creating DML INSERT command
	 * First we will find the table and fields of the head Predicate
	 * Then we build a subquery on Body and add that value to perform 
	 * INSERT into table based on SELECT statement from body predicates
	 */
	public DML buildSqlRuleQuery(Rule rule) {
		// The target columns come from the head predicate's arguments, and the single value is the
		// SELECT over the body.
		DML dml = new DML(QueryDML.QueryDMLType.DML_INSERT);
		String tableName = rule.getHeadPredicate().getPredicateName();
		dml.addSelectTable(buildSelectTable(tableName, rule,
				rule.getHeadPredicate()));
		dml.addValue(buildInsertValue(rule));
		return dml;
	}

	/**
	 * Every table and field lookup goes through this store's RuleStore, so it must be set before
	 * any rule is built.
	 */
	public NaiveDMLSQL(SQLStore sqlStore) {
		super();
		this.sqlStore = sqlStore;
	}

	private SQLStore sqlStore;
}
