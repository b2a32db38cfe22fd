package com.valmeto.ilm.tdms.recexec.algorithm.naive;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.sqlstore.Query;

class NaiveDisplaySQL {
	/**
	 * Every rule gets null here, so callers must check the result.
	 */
	public Query buildSqlRuleDisplayQuery(Rule rule) {
		/* display queries are not built yet */
		return null;
	}
}
