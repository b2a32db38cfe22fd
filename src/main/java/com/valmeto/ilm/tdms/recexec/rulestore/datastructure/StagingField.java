/*
 * A copy of a Field tagged with a StagingFieldType. The one-argument constructor defaults the tag
 * to SOURCE_FIELD, and setFieldType can change it later.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

public class StagingField extends Field {
	private StagingFieldType fieldType;

	public StagingField(Field field) {
		super(field);
		this.fieldType = StagingFieldType.SOURCE_FIELD;
	}

	public StagingField(Field field, StagingFieldType fieldType) {
		super(field);
		this.fieldType = fieldType;
	}

	/**
	 * @return the fieldType
	 */
	public StagingFieldType getFieldType() {
		return fieldType;
	}

	/**
	 * @param fieldType the fieldType to set
	 */
	public void setFieldType(StagingFieldType fieldType) {
		this.fieldType = fieldType;
	}

}
