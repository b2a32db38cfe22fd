package com.valmeto.ilm.tdms.recexec;

/**
 * Utility class to store the version number of Recursive Executor.
 * 
 */
public interface Version 
{
	/**
	 * Interface fields are implicitly public static final.
	 */
	public static final String version = "1.1";
}
