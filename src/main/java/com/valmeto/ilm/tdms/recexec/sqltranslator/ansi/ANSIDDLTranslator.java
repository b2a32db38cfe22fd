/*
 * Renders a DDL object as ANSI CREATE TABLE text through toString, rebuilding the string on every
 * call. getQuery dispatches on the DDL type. createTableSQL walks the table's fields through
 * getVarType, then appends the primary and foreign key clauses when constraints are enabled. DDL
 * types other than create render as null.
 */
package com.valmeto.ilm.tdms.recexec.sqltranslator.ansi;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DDL;

public class ANSIDDLTranslator {
    private DDL query;
    /**
     * Defaults to true; when false, the NOT NULL markers on key columns and all key clauses are
     * omitted.
     */
    private boolean needConstraints = true;
    
    /*
     * Builds the column definition: field name, data type and, if valid, the size and scale.
     */
    private String getVarType(int index){
    	Field field = query.getTable().getField(index);
        String definition;
        definition = field.getFieldName();
        definition += " " + field.getFieldDataType();
        if(field.isValidSize() && field.isValidScale())
            definition += "(" + field.getFieldSize() + "," + field.getFieldScale() + ")";
        else if(field.isValidSize())
            definition += "(" + field.getFieldSize() + ")";
        return definition;
    }
    
    /**
     * The clause starts with a comma so it can follow the last column directly: keys [ID, CODE]
     * give ", PRIMARY KEY (ID, CODE)", and no keys give an empty string.
     */
    private String getPrimaryKeys(){
        String pKeys = "";
        int i;
        for(i=0;i<query.getTable().getPrimaryKeys().size();i++){
            if(i==0)
                pKeys += ", PRIMARY KEY (";
            else
                pKeys += ", ";
            pKeys += query.getTable().getPrimaryKeys().get(i);
        }
        if(i>0)
            pKeys += ")";
        return pKeys;
    }
    
    /**
     * Emits one ", FOREIGN KEY (f) REFERENCES t(r)" clause per foreign key, each led by a comma
     * like the primary key clause.
     */
    private String getForeignKeys(){
        String fKeys = "";
        for(int i=0;i<query.getTable().getForeignKeys().size();i++){
            fKeys += ", FOREIGN KEY (";
            fKeys += query.getTable().getForeignKeys().get(i).getFieldName();
            fKeys +=") REFERENCES ";
            fKeys += query.getTable().getForeignKeys().get(i).getRefTableName();
            fKeys += "(";
            fKeys += query.getTable().getForeignKeys().get(i).getRefFieldName();
            fKeys += ")";
        }
        return fKeys;
    }
    
    /**
     * Columns are comma-separated in field index order, and key clauses sit inside the same
     * parentheses after the last column, e.g. CREATE TABLE T (ID INT NOT NULL, NAME VARCHAR(20),
     * PRIMARY KEY (ID)).
     */
    private String createTableSQL(){
        String sql = "CREATE TABLE " + query.getTableName() + " (";
        for(int i = 0; i < query.getTable().getFieldSize(); i++){
            if(i != 0)
                sql += ", ";
            sql += getVarType(i);
            // A column gets NOT NULL when its exact field name appears in the primary key list.
            if(needConstraints && query.getTable().getPrimaryKeys().contains(query.getTable().getField(i).getFieldName()))
                sql += " NOT NULL";
        }
        if(needConstraints){
            sql += getPrimaryKeys();
            sql += getForeignKeys();
        }
        sql += ")";
        return sql;
    }
    
    private String getQuery() {
        String type;
        switch(query.getQueryDDLType()){
            case DDL_CREATE: type = createTableSQL(); break;
            
            default:
                type = null;
        }
        return type;
    }
    
    public String toString(){
        return getQuery();
    } 

    public ANSIDDLTranslator(DDL query) {
        this.query = query;
    }
    
    public ANSIDDLTranslator(DDL query, boolean needConstraints){
        this.query = query;
        this.needConstraints = needConstraints;
    }
}
