/*
 * Describes a staging table as a name plus columns held in insertion order, each tagged with a
 * role. When built from a DDL, the role comes from the column name's prefix. Names starting with
 * criteriaPrefix become criteria fields, names starting with the NaiveFlipDDL flip prefix become
 * flag fields, and the rest use the untyped StagingField constructor.
 * getCriteriaColumnForCriteriaName reverses the first rule by prepending the prefix to a bare
 * criteria name.
 */
package com.valmeto.ilm.tdms.recexec.sqlstore;

import com.valmeto.ilm.tdms.recexec.algorithm.naiveflip.NaiveFlipDDL;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.StagingField;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.StagingFieldType;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DDL;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class StagingTable {
	private String name;
	/**
	 * LinkedHashSet keeps columns in the order they were added and drops equal repeats.
	 */
	private Set<StagingField> columns;
	
	public StagingTable(DDL ddl) {
		this.name = ddl.getTableName();
		this.columns = new LinkedHashSet<StagingField>();
		
		Collection<Field> fields = ddl.getTable().getFields().values();
		for (Field field : fields) {
			// The criteria check runs first, so a name starting with both prefixes is typed as a
			// criteria field.
			if (field.getFieldName().startsWith(StagingTable.criteriaPrefix)) {
				this.columns.add(new StagingField(field, StagingFieldType.CRITERIA_FIELD));
			} else if (field.getFieldName().startsWith(NaiveFlipDDL.FLIP_COLUMN_PREFIX)) {
				this.columns.add(new StagingField(field, StagingFieldType.FLAG_FIELD));
			} else {
				this.columns.add(new StagingField(field));
			}
		}
	}
	
	public StagingTable(String name) {
		this.name = name;
		this.columns = new LinkedHashSet<StagingField>();
	}
	
	public StagingTable(String name, List<StagingField> columns) {
		this.name = name;
		this.columns = new LinkedHashSet<StagingField>();
		
		for (StagingField column : columns) {
			this.columns.add(column);
		}
	}
	
	public String getName() {
		return this.name;
	}
	
	public Set<StagingField> getColumns() {
		return this.columns;
	}
	
	public void addColumn(StagingField column) {
		this.columns.add(column);
	}

	public Field getCriteriaColumnForCriteriaName(String criteriaName) {
		for (Field column : columns) {
			// For criteriaName "AGE" this matches the column named "CR_AGE". When no column
			// matches, the method returns null.
			if (column.getFieldName().equals(criteriaPrefix + criteriaName)) {
				return column;
			}
		}
		
		return null;
	}
	
	final public static String criteriaPrefix = "CR_";
}
