/*
 * Holds one column's name, type text and optional size and scale, and renders them as a column
 * definition. Every constructor goes through setFieldDetails and sets the two validity flags
 * according to how many numbers it was given. toString reads those flags to choose which
 * parentheses to print.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

public class Field {

	private String fieldName;
	private String dataType;
	private int size;
	private int scale;
	private boolean isValidSize;
	private boolean isValidScale;
	
	@Override
	public String toString() {
		String toReturn = fieldName;
		toReturn += " " + dataType;
		// Scale is printed only inside a valid size: size 10 with scale 2 gives "(10,2)", size 10
		// alone gives "(10)", and the two-argument constructor gives no parentheses.
		if(isValidSize)
		{
			if(isValidScale)
				toReturn += "(" + size +"," + scale +")";
			else
				toReturn += "(" + size +")";
		}
		return toReturn;
		
	}

	private void setFieldDetails(String fieldName,String type,int size,int scale,boolean isValidSize,boolean isValidScale)
	{
		this.fieldName = fieldName;
		this.dataType = type;
		this.size = size;
		this.scale = scale;
		this.isValidSize = isValidSize;
		this.isValidScale = isValidScale;
	}
	
	public Field(String fieldName,String type,int size,int scale)
	{
		setFieldDetails(fieldName,type,size,scale,true,true);
	}
	
	public Field(String fieldName,String type,int size)
	{
		setFieldDetails(fieldName,type,size,0,true,false);
	}
	
	public Field(String fieldName,String type)
	{
		setFieldDetails(fieldName,type,0,0,false,false);
	}
	
	/**
	 * All six values are carried over, including both flags, so the copy prints exactly like the
	 * source.
	 */
	public Field(Field field)
	{
		setFieldDetails(field.fieldName,field.dataType,field.size,field.scale,field.isValidSize,field.isValidScale);
		
	}
	/**
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}
	
	/**
	 * @return the dataType
	 */
	public String getFieldDataType() {
		return dataType;
	}
	
	/**
	 * @return the size
	 */
	public int getFieldSize() {
		return size;
	}

	/**
	 * @return the scale
	 */
	public int getFieldScale() {
		return scale;
	}

	/**
	 * @return the isValidSize
	 */
	public boolean isValidSize() {
		return isValidSize;
	}
	
	/**
	 * @return the isValidScale
	 */
	public boolean isValidScale() {
		return isValidScale;
	}
	
	
	
	
}
