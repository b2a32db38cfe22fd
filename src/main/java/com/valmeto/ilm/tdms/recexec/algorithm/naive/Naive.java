/*
 * Turns a RuleStore into an SQLStore in two passes: first a create statement, tagged with its
 * table name, for each table of the rule type, then one insert statement per rule, tagged with its
 * rule id. Both passes read the RuleStore back from the SQLStore they fill, and the table pass
 * runs before the rule pass.
 */
package com.valmeto.ilm.tdms.recexec.algorithm.naive;

import com.valmeto.ilm.tdms.recexec.algorithm.Algorithm;
import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDDL;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDML;
import com.valmeto.ilm.tdms.recexec.sqlstore.RuleDDLSQL;
import com.valmeto.ilm.tdms.recexec.sqlstore.RuleDMLSQL;
import com.valmeto.ilm.tdms.recexec.sqlstore.SQLStore;

public class Naive implements Algorithm {

	@Override
	public SQLStore buildSqlStore(RuleStore ruleStore) {
		return processRules(ruleStore);
	}

	@Override
	public String getAlgorithmName() {
		return "Naive";
	}

	private void processRuleTablesSQL(SQLStore sqlStore) {
		RuleStore ruleStore = sqlStore.getRuleStore();
		NaiveDDLSQL ntc = new NaiveDDLSQL();

		for (int i = 0; i < ruleStore.getTableSize(); ++i) {
			Table table = ruleStore.getTable(i);

			// Tables of any other type get no DDL entry.
			if (table.getTableType().equals(Table.TABLE_TYPE_RULE)) {
				QueryDDL reSqlTable = ntc.buildSqlTableQuery(table);
				RuleDDLSQL ddlSql = new RuleDDLSQL(table.getTableName(),
						reSqlTable);
				sqlStore.addDDLSQL(ddlSql);
			}
		}
	}

	private void processRuleExecutionSQL(SQLStore sqlStore) {
		RuleStore ruleStore = sqlStore.getRuleStore();
		// The DML builder holds the SQLStore to look up tables and fields by name, and a rule
		// naming an unknown table or field makes it throw NullPointerException.
		NaiveDMLSQL nre = new NaiveDMLSQL(sqlStore);

		for (int i = 0; i < ruleStore.getRuleSize(); ++i) {
			QueryDML reSqlRule = nre.buildSqlRuleQuery(ruleStore.getRule(i));
			RuleDMLSQL dmlSql = new RuleDMLSQL(ruleStore.getRule(i).getRuleId(), reSqlRule);
			sqlStore.addDMLSQL(dmlSql);
		}
	}

	private SQLStore processRules(RuleStore ruleStore) {
		SQLStore sqlStore = new SQLStore(ruleStore);

		/* create DDL statements for the tables to be created */
		processRuleTablesSQL(sqlStore);

		/* create DML statements for the tables being used */
		processRuleExecutionSQL(sqlStore);

		return sqlStore;
	}

}
