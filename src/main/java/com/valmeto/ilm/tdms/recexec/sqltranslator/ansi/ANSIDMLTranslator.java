/*
 * Renders a DML object as ANSI SELECT, INSERT or UPDATE text via toString(DML); the class holds no
 * state, so one instance can serve many queries. SELECT combines a qualified column list, a FROM
 * clause of inner-joined tables or nested view subselects, and a WHERE clause. Every filter
 * operand and value passes through createQueryArgumentSQL, which recurses into getQuery for
 * subquery arguments. Any other DML type yields null.
 */
package com.valmeto.ilm.tdms.recexec.sqltranslator.ansi;

import com.valmeto.ilm.tdms.recexec.sqlstore.QueryFilter;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DML;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.Filter;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.QueryArgument;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectField;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectTable;

import java.io.InvalidObjectException;
import java.util.ArrayList;

public class ANSIDMLTranslator {

	/**
	 * Returns the first variable in table whose variable name equals sField's, or null; table and
	 * field names play no part in the match.
	 */
	private SelectField getMatchingField(SelectField sField, SelectTable table){
		for(int i = 0; i < table.getVariables().size(); i++){
			SelectField matchField = table.getVariables().get(i);
			if(sField.getVariableName().equals(matchField.getVariableName())){
				return matchField;
			}
		}
	 return null;	
	}
	
	/**
	 * Pairs each variable of prev with the same-named variable of next and joins the pairs with
	 * AND; a variable K mapped to A.id in A and to B.aid in B gives " ON A.id = B.aid".
	 */
	private String createJoinOnSQL(SelectTable prev, SelectTable next){
		String sql = " ON ";
		int onCount = 0;
		for(int i = 0; i < prev.getVariables().size(); i++){
				SelectField sField = prev.getVariables().get(i);
				SelectField matchField = getMatchingField(sField, next);
				if(matchField != null){
					if(onCount != 0)
						sql += " AND ";
					sql += sField.getTableName() + "." + sField.getFieldName();
					sql += " = ";
					sql += matchField.getTableName() + "." + matchField.getFieldName();
					onCount++;
				}
		}
		return sql;
	}
    
	/**
	 * Each table after the first is joined only to the one just before it, so A, B, C gives A
	 * INNER JOIN B ON ... INNER JOIN C ON ..., with C matched against B alone.
	 */
	private String createSelectFromSQL(ArrayList<SelectTable> tables){
		String sql = "";
		for(int i = 0; i < tables.size(); i++){
			if(i != 0){
						sql += " INNER JOIN "; 
			}
			if(tables.get(i).getSelectTableType() == SelectTable.SelectTableType.SELECT_TABLE){
				sql += tables.get(i).getTableName();
			}else{
				// A view renders as its own SELECT in parentheses followed by the view name as
				// alias, recursing through createSelectSQL.
				sql += " (";
				sql += createSelectSQL(tables.get(i).getTableViewDML());
				sql += ") ";
				sql += tables.get(i).getTableViewName();
			}
			if(i != 0){
				sql += createJoinOnSQL(tables.get(i - 1), tables.get(i));
			}
		}
		return sql;
	}
	
	/**
	 * A subquery argument renders through getQuery, a string as-is, and a field as table.field. If
	 * an accessor throws InvalidObjectException, the trace is printed and the argument renders as
	 * an empty string, as does any other argument type.
	 */
	private String createQueryArgumentSQL(QueryArgument arg){
		if(arg.getQueryArgumentType() == QueryArgument.QueryArgumentType.ARG_TYPE_QUERY){
			try {
				return getQuery((DML) arg.getArgumentQuery());
			} catch (InvalidObjectException e) {
				e.printStackTrace();
			}
		}
		if(arg.getQueryArgumentType() == QueryArgument.QueryArgumentType.ARG_TYPE_STRING){
			try {
				return arg.getArgumentString();
			} catch (InvalidObjectException e) {
				e.printStackTrace();
			}
		}
		if(arg.getQueryArgumentType() == QueryArgument.QueryArgumentType.ARG_TYPE_FIELD){
			try {
				return arg.getArgumentQueryField().getTableName() + "." + arg.getArgumentQueryField().getFieldName();
			} catch (InvalidObjectException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * Renders the arguments comma-separated, e.g. T.A, T.B.
	 */
	private String createArgumentListSql(ArrayList<QueryArgument> args){
		String sql = "";
		for(int i = 0; i < args.size(); i++){
			if(i != 0){
				sql += ", ";
			}
			sql += createQueryArgumentSQL(args.get(i));
		}
		return sql;
	}

	private String createFilterLhsSql(ArrayList<QueryArgument> args){
		String sql = createArgumentListSql(args);
		//We need to have nested parentheses if more than one field is passed
		if(args.size() > 1){
			sql = "(" + sql + ")";
		}
		return sql;
	}

	/**
	 * BETWEEN reads the first two RHS arguments, IN and NOT IN all of them, comma-separated; the
	 * others read only the first. IN and EXISTS add the parentheses, so a subquery argument fits
	 * directly. Unknown operations render " INVALID ".
	 */
	private String createFilterOperation(QueryFilter.QueryFilterOperation op, ArrayList<QueryArgument> args){
		switch(op){
			case EQUALS: return " = " + createQueryArgumentSQL(args.get(0));
			case LIKE: return " LIKE " + createQueryArgumentSQL(args.get(0));
			case BETWEEN: return " BETWEEN " + createQueryArgumentSQL(args.get(0)) + " AND " +  createQueryArgumentSQL(args.get(1)) ;
			case LESS_THAN: return " < " + createQueryArgumentSQL(args.get(0));
			case GREATER_THAN: return " > " + createQueryArgumentSQL(args.get(0));
			case IS: return " IS " + createQueryArgumentSQL(args.get(0));
			case IN: return " IN (" + createArgumentListSql(args) + ")";
			case NOT_IN: return " NOT IN (" + createArgumentListSql(args) + ")";			
			case EXISTS: return " EXISTS (" + createQueryArgumentSQL(args.get(0)) + ")";
			case NOT_EXISTS: return " NOT EXISTS (" + createQueryArgumentSQL(args.get(0)) + ")";
			default: return " INVALID ";
		}
	}
	
	/**
	 * Filters are joined only with AND, each as LHS then operation. WHERE is prefixed only when
	 * something was rendered, so an empty list gives "". LHS [T.A] with EQUALS and RHS [5] gives "
	 * WHERE T.A = 5".
	 */
	private String createWhereQSL(ArrayList<Filter> filters){
		String sql = "";
		for(int i = 0; i < filters.size(); i++){
			if(i != 0){
				sql += " AND ";
			}
			sql += createFilterLhsSql(filters.get(i).getLHSQueryArgument()); 
			sql += createFilterOperation(filters.get(i).getQueryFilterOperation(), filters.get(i).getRHSQueryArgument());
		}
		if(sql.length() > 0){
			sql = " WHERE " + sql;
		}
		return sql;
	}
	
	/**
	 * Columns are qualified with their table names; views in FROM re-enter this method for their
	 * own SELECT.
	 */
	private String createSelectSQL(DML query){
		String sql = "SELECT ";
		for(int i = 0; i < query.getFields().size(); i++){
			if(i != 0)
				sql += ", ";
			sql += query.getFields().get(i).getTableName();
			sql += ".";
			sql += query.getFields().get(i).getFieldName();
		}
		sql += " FROM ";
		sql += createSelectFromSQL(query.getTables());
		sql += createWhereQSL(query.getFilters());
		return sql;
	}
	
	/**
	 * Reads only the first entry of the values list, so an insert needs at least one value.
	 */
	private String createInsertValueSQL(DML query) throws InvalidObjectException{
		QueryArgument arg = query.getValues().get(0);
		return createQueryArgumentSQL(arg);
	}
	
	/**
	 * Only the first table is the UPDATE target; each field takes the value at its own index. The
	 * filters are appended after the SET list.
	 */
	private String createUpdateSQL(DML query){
		ArrayList<SelectField> sFields = query.getFields();
		String sql = "UPDATE " + query.getTables().get(0).getTableName();
		sql += " SET ";
		for(int i = 0; i < sFields.size(); i++){
			if(i != 0){
				sql += ", ";
			}
			sql += sFields.get(i).getFieldName();
			sql += "=";
			// Values are matched to fields by index, so the values list needs at least as many
			// entries as there are fields.
			sql += createQueryArgumentSQL(query.getValues().get(i));
		}
		sql += createWhereQSL(query.getFilters());
		return sql;
	}
	
	/**
	 * Column names come from the first table's variables, not from the query's fields, and the
	 * single value argument fills the second parenthesized group.
	 */
	private String createInsertSQL(DML query){
		ArrayList<SelectField> sFields = query.getTables().get(0).getVariables();
		String sql = "INSERT INTO " + query.getTables().get(0).getTableName();
		sql += " (";
		for(int i = 0; i < sFields.size(); i++){
			if(i != 0)
				sql += ", ";
			sql += sFields.get(i).getFieldName();
		}
		sql += ")";
		sql += " (";
		try {
			sql += createInsertValueSQL(query);
		} catch (InvalidObjectException e) {
			// On failure the value group stays empty, but the statement is still returned.
			e.printStackTrace();
		}
		sql += ")";
		return sql;
	}

    private String getQuery(DML query) {
        String type;
        switch(query.getQueryDMLType()){
            case DML_SELECT: type = createSelectSQL(query); break;
            case DML_INSERT: type = createInsertSQL(query); break;
            case DML_UPDATE: type = createUpdateSQL(query); break;
            default:
                type = null;
        }
        return type;
    }
    
    public String toString(DML query){
        return getQuery(query);
    }

    public ANSIDMLTranslator(){  	}
}
