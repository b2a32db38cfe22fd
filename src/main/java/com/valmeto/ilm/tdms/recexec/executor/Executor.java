/*
 * Drives a rule run end to end: XML rule text is imported into a rule store, the algorithm turns
 * that into a SQL store, and each stored query is translated to SQL text and applied through a
 * database connector. buildRuleToSQL must run before executeDDL, execute or executeOrdered, which
 * all read the SQL store it sets. execute repeats every DML rule as one block, while
 * executeOrdered runs rule groups in dependency order and repeats only recursive groups. Both
 * record how often each rule ran, and ordered runs also record how many passes each group took.
 */
package com.valmeto.ilm.tdms.recexec.executor;

import com.valmeto.ilm.tdms.recexec.algorithm.Algorithm;
import com.valmeto.ilm.tdms.recexec.dbconnector.DBConnector;
import com.valmeto.ilm.tdms.recexec.logging.Logger;
import com.valmeto.ilm.tdms.recexec.ruleimport.Import;
import com.valmeto.ilm.tdms.recexec.rulestore.DependencyGraph;
import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.RuleGroup;
import com.valmeto.ilm.tdms.recexec.sqlstore.RuleDDLSQL;
import com.valmeto.ilm.tdms.recexec.sqlstore.RuleDMLSQL;
import com.valmeto.ilm.tdms.recexec.sqlstore.SQLStore;
import com.valmeto.ilm.tdms.recexec.sqltranslator.Translator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

public class Executor {

	private Import im;
	private Algorithm algo;
	private Translator tl;
	private RuleStore ruleStore;
	private SQLStore sqlStore;

	private ArrayList<String> ddlSqlQueryList;
	private HashMap<String, RuleDDLSQL> ruleDdlList;
	private ArrayList<String> dmlSqlQueryList;
	private HashMap<String, RuleDMLSQL> ruleDmlList;
	/**
	 * Recreated at the start of execute and executeOrdered; incRuleExecutionCounter relies on one
	 * of them having done so.
	 */
	private HashMap<String, Integer> ruleExeCount;
	private HashMap<String, Integer> groupExeCount = new HashMap<String, Integer>();

	private DependencyGraph dg = null;

	private void fillDDLSQL(SQLStore sqlStore) {
		this.ddlSqlQueryList = new ArrayList<String>();
		this.ruleDdlList = sqlStore.getRuleDDLSQL();
		for (int i = 0; i < sqlStore.getDDLSQLSize(); i++) {
			this.ddlSqlQueryList
					.add(this.tl.buildSQLQuery(sqlStore.getDDLSQL(i)));
		}

	}

	private void fillDMLSQL(SQLStore sqlStore) {
		this.dmlSqlQueryList = new ArrayList<String>();
		this.ruleDmlList = sqlStore.getRuleDMLSQL();
		for (int i = 0; i < sqlStore.getDMLSQLSize(); i++) {
			this.dmlSqlQueryList
					.add(this.tl.buildSQLQuery(sqlStore.getDMLSQL(i)));
		}
	}

	private void fillSQL(SQLStore sqlStore) {
		fillDDLSQL(sqlStore);
		fillDMLSQL(sqlStore);
	}

	public Executor(Import im, Algorithm algo, Translator tl) {
		this.algo = algo;
		this.im = im;
		this.tl = tl;
	}

	public void setAlgorithm(Algorithm algo) {
		this.algo = algo;
	}

	public void setImport(Import im) {
		this.im = im;
	}

	private void buildRuleGroupOrder() {
		this.dg = new DependencyGraph(this.ruleStore);
		this.dg.buildDependencyOrder();
	}

	public void buildRuleToSQL(String xml) {
		this.dg = null;
		this.ruleStore = this.im.buildRuleStore(xml);
		this.sqlStore = this.algo.buildSqlStore(this.ruleStore);
		fillSQL(this.sqlStore);
	}

	private void setGroupExecutionCounter(String groupName, int cnt) {
		this.groupExeCount.put(groupName, cnt);
	}

	private void incRuleExecutionCounter(String ruleId) {
		Integer exeCnt = this.ruleExeCount.get(ruleId);
		if (exeCnt == null) {
			exeCnt = 1;
		} else {
			exeCnt = exeCnt + 1;
		}

		this.ruleExeCount.put(ruleId, exeCnt);
	}

	public void executeDDL(DBConnector db) throws SQLException {
		// The prebuilt DDL list only supplies the count; each statement is translated again from
		// the SQL store, and the result of dbExecuteSql is ignored.
		for (int i = 0; i < this.ddlSqlQueryList.size(); i++) {
			String sql = this.tl.buildSQLQuery(this.sqlStore.getDDLSQL(i));
			db.dbExecuteSql(sql);
		}
	}

	private int executeDMLList(DBConnector db, ArrayList<String> dmlSqlList,
			ArrayList<String> ruleIds, boolean isRecursive) throws SQLException {
		int i;
		int modified;
		int itrExeCnt = 0;

		// A do-while, so even a non-recursive list runs exactly one pass.
		do {
			modified = 0;
			Logger.fLogger.fine("Iteration: " + itrExeCnt);

			String ruleId;
			String sql;

			for (i = 0; i < dmlSqlList.size(); i++) {
				ruleId = ruleIds.get(i);
				sql = dmlSqlList.get(i);

				Logger.fLogger.fine("\nExecuting Query:\n" + sql);
				int updateRow = db.dbExecuteUpdateSql(sql);
				modified += updateRow;
				this.incRuleExecutionCounter(ruleId);
				Logger.fLogger.fine("\nUpdated rows: " + updateRow);
			}

			// An empty list still makes one pass but does not count it, so it returns 0; a
			// recursive list whose passes modify 3 rows then 0 rows returns 2.
			if (i != 0) {
				itrExeCnt++;
			}
		} while (modified != 0 && isRecursive);
		return itrExeCnt;
	}

	private int executeGroup(DBConnector db, RuleGroup rg) throws SQLException {

		ArrayList<String> dmlSqlList = new ArrayList<String>();
		ArrayList<String> ruleIds = new ArrayList<String>();
		for (int i = 0; i < rg.getRuleListSize(); i++) {
			String ruleId = rg.getRuleId(i);
			// Each rule id in the group must have a DML entry in ruleDmlList; the stored query is
			// translated afresh for this run.
			String sql = this.tl.buildSQLQuery(this.ruleDmlList.get(ruleId)
					.getQuery());
			ruleIds.add(ruleId);
			dmlSqlList.add(sql);
		}

		int itrExeCnt = executeDMLList(db, dmlSqlList, ruleIds,
				(rg.getGroupType() == RuleGroup.GroupType.RECURSIVE));
		// Overwrites any earlier count for the same group name.
		setGroupExecutionCounter(rg.getGroupName(), itrExeCnt);
		return itrExeCnt;
	}

	public String ruleExecutionCounterToString() {
		String str = "";
		// HashMap iteration gives no fixed order of rules in the output.
		Set<Entry<String, Integer>> setVal = this.ruleExeCount.entrySet();
		Iterator<Entry<String, Integer>> itr = setVal.iterator();
		while (itr.hasNext()) {
			Entry<String, Integer> e = itr.next();
			Integer iCnt = e.getValue();
			str = str + "Rule: " + e.getKey() + " : " + iCnt.toString() + "\n";
		}

		return str;
	}

	public String groupExecutionCounterToString() {
		String str = "";
		Set<Entry<String, Integer>> setVal = this.groupExeCount.entrySet();
		Iterator<Entry<String, Integer>> itr = setVal.iterator();
		while (itr.hasNext()) {
			Entry<String, Integer> e = itr.next();
			Integer iCnt = e.getValue();
			str = str + "Group: " + e.getKey() + " : " + iCnt.toString()
					+ "\n";
		}
		return str;
	}
	
	/**
	 * Returns the live map, not a copy, and it is replaced on the next execute or executeOrdered
	 * call.
	 */
	public HashMap<String, Integer> getRuleExecutionCounter() {
		return this.ruleExeCount;
	}
	
	/*
	 * Runs all DML rules in sequence, repeating until no rows are modified
	 */
	public int execute(DBConnector db) throws SQLException {
		this.ruleExeCount = new HashMap<String, Integer>();

		ArrayList<String> dmlSqlList = new ArrayList<String>();
		ArrayList<String> ruleIds = new ArrayList<String>();
		// Rule ids come from the same index as the query, keeping both lists aligned for
		// executeDMLList.
		for (int i = 0; i < this.sqlStore.getDMLSQLSize(); i++) {
			String ruleId = this.sqlStore.getRuleDMLSQL(i).getRuleId();
			String sql = this.tl.buildSQLQuery(this.sqlStore.getDMLSQL(i));
			ruleIds.add(ruleId);
			dmlSqlList.add(sql);
		}

		return executeDMLList(db, dmlSqlList, ruleIds, true);
	}

	/*
	 * This function executes groups according to rule execution order execution
	 */
	public int executeOrdered(DBConnector db) throws SQLException {
		// The dependency order is built once per buildRuleToSQL and reused, so it reflects the
		// current rule store.
		if (this.dg == null) {
			buildRuleGroupOrder();
		}
		this.ruleExeCount = new HashMap<String, Integer>();
		// Reset here, so group counts from a previous ordered run do not linger.
		this.groupExeCount = new HashMap<String, Integer>();
		ArrayList<String> groupExeOrderList = this.dg
				.getGroupExecutionOrder();
		HashMap<String, RuleGroup> ruleGroups = this.dg.getRuleGroupList();
		int itrExeCnt = 0;
		for (int i = 0; i < groupExeOrderList.size(); i++) {
			// Every group name in the execution order is expected to be present in the rule group
			// map.
			int ret = executeGroup(db, ruleGroups.get(groupExeOrderList.get(i)));
			// The result is the largest pass count of any single group, e.g. groups taking 1, 3
			// and 2 passes give 3.
			if (ret > itrExeCnt) {
				itrExeCnt = ret;
			}
		}

		return itrExeCnt;
	}
}
