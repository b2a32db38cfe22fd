/*
 * Describes a table, typed as fact or rule by the constants, with its fields, primary-key column
 * names and foreign keys. toString prints them as a definition listing. Fields live in a
 * name-keyed map plus an order list. Each addField overload updates both, and getField(int),
 * getFieldSize and toString follow the order list. The copy constructor shares the source's
 * collections instead of copying them, so changes made through either table appear in both.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

import java.util.ArrayList;
import java.util.HashMap;

public class Table {

	public static final String TABLE_TYPE_FACT = "fact";
	public static final String TABLE_TYPE_RULE = "rule";
	
	private String tableName;
	private String tableType;
	private HashMap<String, Field> fields;
	private ArrayList<String> fieldsOrder;
	private ArrayList<String> primaryKeys;
	private ArrayList<ForeignKey> foreignKeys;
	
	@Override
	public String toString() {
		String toReturn = "\n";
		toReturn += "[" + tableType + "]\n";
		toReturn += tableName + "(\n";
		for(int i=0;i<fieldsOrder.size();i++) {
			toReturn += fields.get(fieldsOrder.get(i)).toString() + ",\n";
		}
		for(int i=0;i<primaryKeys.size();i++) {
			toReturn += "PRIMARY KEY (" + primaryKeys.get(i) +"),\n";
		}
		for(int i=0;i<foreignKeys.size();i++) {
			toReturn += foreignKeys.get(i).toString() + ",\n";
		}
		toReturn += ")";
		return toReturn;
	}
	/**
	 * A null argument leaves every field null, so later calls such as getFieldSize or toString
	 * throw NullPointerException.
	 */
	public Table(Table table) {
		if (table == null)
			return;
		tableName = table.getTableName();
		tableType = table.getTableType();
		fields = table.getFields();
		fieldsOrder = table.getFieldsOrder();
		primaryKeys = table.getPrimaryKeys();
		foreignKeys = table.getForeignKeys();
	}
	
	public Table(String tableName,String tableType)
	{
		this.tableName = tableName;
		this.tableType = tableType;
		this.fields = new HashMap<String, Field>();
		this.fieldsOrder = new ArrayList<String>();
		this.primaryKeys = new ArrayList<String>();
		this.foreignKeys = new ArrayList<ForeignKey>();
	}
	
	/**
	 * @return the primaryKeys
	 */
	public ArrayList<String> getPrimaryKeys() {
		return primaryKeys;
	}
	
	/**
	 * @return the foreignKeys
	 */
	public ArrayList<ForeignKey> getForeignKeys() {
		return foreignKeys;
	}
	
	/**
	 * @return the fieldsOrder
	 */
	public ArrayList<String> getFieldsOrder() {
		return fieldsOrder;
	}
	/**
	 * @return the fields
	 */
	public HashMap<String, Field> getFields() {
		return fields;
	}
	
	/**
	 * A repeated field name replaces the stored Field but appends the name again, so toString and
	 * getField(int) show the newer field twice.
	 */
	public void addField(Field field)
	{
		fields.put(field.getFieldName(), field);
		fieldsOrder.add(field.getFieldName());
	}
	
	/**
	 * Size without scale, so the field prints as "(size)".
	 */
	public void addField(String fieldName,String type,int size)
	{
		fields.put(fieldName, new Field(fieldName,type,size));
		fieldsOrder.add(fieldName);
	}
	
	public void addField(String fieldName,String type,int size,int scale)
	{
		fields.put(fieldName, new Field(fieldName,type,size,scale));
		fieldsOrder.add(fieldName);
	}
	
	public void addField(String fieldName,String type)
	{
		fields.put(fieldName, new Field(fieldName,type));
		fieldsOrder.add(fieldName);
	}
	/**
	 * @return the number of fields
	 */
	public int getFieldSize() {
		return fieldsOrder.size();
	}
	
	public Field getField(int index) {
		return fields.get(fieldsOrder.get(index));
	}
	
	public Field getField(String fieldName) {
		return fields.get(fieldName);
	}
	
	/**
	 * Names are not checked against the fields, and each call adds its own PRIMARY KEY line in
	 * toString.
	 */
	public void addPrimaryKey(String fieldName) {
		primaryKeys.add(fieldName);
	}
	
	public void addForeignKey(String refTableName,String refFieldName,String fieldName) {
		foreignKeys.add(new ForeignKey(refTableName, refFieldName, fieldName));
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * @return the tableType
	 */
	public String getTableType() {
		return tableType;
	}
	
}
