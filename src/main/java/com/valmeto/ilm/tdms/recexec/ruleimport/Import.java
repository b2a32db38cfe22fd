package com.valmeto.ilm.tdms.recexec.ruleimport;

import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;

/**
 * Reads rules and tables from a source into a RuleStore.
 */
public interface Import {
	/**
	 * @param xml path of the rules file
	 */
	public RuleStore buildRuleStore(String xml);
}
