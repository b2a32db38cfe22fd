/*
 * Tags a staging column as a source, criteria or flag field.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

public enum StagingFieldType {
	SOURCE_FIELD,CRITERIA_FIELD,FLAG_FIELD
}
