package com.valmeto.ilm.tdms.recexec.algorithm;

import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.sqlstore.SQLStore;

/**
 * The base interface for various algorithm used to generate sql queries
 * 
 *
 */
public interface Algorithm
{
	/**
	 * Turns the parsed rules into the DDL and DML held by the SQL store.
	 */
	public SQLStore buildSqlStore(RuleStore ruleStore);
	
	public String getAlgorithmName();
}
