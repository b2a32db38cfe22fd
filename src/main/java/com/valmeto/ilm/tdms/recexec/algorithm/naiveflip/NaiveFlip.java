/*
 * Turns a rule store into an SQLStore in two phases. First, NaiveFlipDDL derives one fact table
 * per rule's matching body table and emits a create-table statement for each. Then NaiveFlipDML
 * emits one update statement per rule, which sets or clears that rule's flip column. The DDL phase
 * must run first because it creates flipDDL, which both the DML builder and the fact table getters
 * read. unsetFlag and joinType are handed to the DML builder, so they take effect only if set
 * before buildSqlStore.
 */
package com.valmeto.ilm.tdms.recexec.algorithm.naiveflip;

import com.valmeto.ilm.tdms.recexec.algorithm.Algorithm;
import com.valmeto.ilm.tdms.recexec.algorithm.naive.NaiveDDLSQL;
import com.valmeto.ilm.tdms.recexec.algorithm.naive.NaiveDMLSQL;
import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDDL;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDML;
import com.valmeto.ilm.tdms.recexec.sqlstore.RuleDDLSQL;
import com.valmeto.ilm.tdms.recexec.sqlstore.RuleDMLSQL;
import com.valmeto.ilm.tdms.recexec.sqlstore.SQLStore;

import java.util.ArrayList;

public class NaiveFlip implements Algorithm{ 
	private NaiveFlipDDL flipDDL;
	private NaiveFlipDML flipDML;
	/**
	 * When true, the generated updates reset flip columns to NULL on rows where they are 1,
	 * instead of marking rows with 1.
	 */
	private boolean unsetFlag = false;
	/**
	 * The DML builder compares this with "EXISTS", ignoring case; any other value gives IN-style
	 * subqueries.
	 */
	private String joinType = "IN";

	public boolean isUnsetFlag() {
		return unsetFlag;
	}

	public void setUnsetFlag(boolean unsetFlag) {
		this.unsetFlag = unsetFlag;
	}
	
	public String getJoinType() {
		return joinType;
	}

	public void setJoinType(String joinType) {
		this.joinType = joinType;
	}

	@Override
	public SQLStore buildSqlStore(RuleStore ruleStore) {
		return processRules(ruleStore);
	}

	@Override
	public String getAlgorithmName() {
		return "Naive Flip As You Go";
	}

	/**
	 * flipDDL exists only after buildSqlStore has run, so these getters depend on that call.
	 */
	public ArrayList<String> getFactTableNames(){
		return flipDDL.getFactTableNames();
	}

	public Table getFactTable(String tableName){
		return flipDDL.getFactTable(tableName);
	}

	public Table getHeadPredicateMappedFactTable(String predicateName){
		return flipDDL.getHeadPredicateMappedFactTable(predicateName);
	}

	private void processRuleTablesSQL(SQLStore sqlStore){
		RuleStore ruleStore = sqlStore.getRuleStore();
		NaiveDDLSQL ddlBuilder = new NaiveDDLSQL();
		// A fresh flipDDL per build replaces any earlier one, so the getters always describe the
		// most recent rule store.
		flipDDL = new NaiveFlipDDL(ruleStore);
		flipDDL.buildFactTableDDL();
		
		/* Processing the fact tables in flip mode */
		ArrayList<String> factTableNames = flipDDL.getFactTableNames();
		// Tables are emitted in the order their names were first reached while checking rules.
		for(int i=0;i<factTableNames.size();i++) {
			Table table = flipDDL.getFactTable(factTableNames.get(i));
			/* creating sql tables for flip mode */
			QueryDDL reSqlTable = ddlBuilder.buildSqlTableQuery(table);
			RuleDDLSQL ddlSql = new RuleDDLSQL(table.getTableName(),
					reSqlTable);
			sqlStore.addDDLSQL(ddlSql);
		}
	}

	private void processRuleExecutionSQL(SQLStore sqlStore){
		RuleStore ruleStore = sqlStore.getRuleStore();
		NaiveDMLSQL dmlBuilder = new NaiveDMLSQL(sqlStore);
		// Built only after buildFactTableDDL, because every statement looks up head predicates in
		// flipDDL's fact-table mapping.
		flipDML = new NaiveFlipDML(flipDDL,unsetFlag,joinType);
		for (int i = 0; i < ruleStore.getRuleSize(); i++) {
			/* result is not used; only the flip statement is stored */
			dmlBuilder.buildSqlRuleQuery(ruleStore
					.getRule(i));
			/* creating sql rule statements */
			QueryDML reSqlRule = flipDML.buildSqlRuleQuery(ruleStore
					.getRule(i));
			// One update per rule, stored under the rule id, in rule-store order.
			RuleDMLSQL dmlSql = new RuleDMLSQL(ruleStore.getRule(i).getRuleId(),
					reSqlRule);
			sqlStore.addDMLSQL(dmlSql);
		}
	}

	private SQLStore processRules(RuleStore ruleStore){
		SQLStore sqlStore = new SQLStore(ruleStore);
		processRuleTablesSQL(sqlStore);
		processRuleExecutionSQL(sqlStore);
		return sqlStore;
	}
}
