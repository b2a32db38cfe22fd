/*
 * Runs the Executor as a library against a MariaDB server through the generic JDBC connector and
 * checks both ways of running rules. Each test starts from freshly created and filled EMPLOYEE and
 * DEPARTMENT tables plus whatever the executor's DDL adds, and the same tables are dropped
 * afterwards. executeOrdered runs rules group by group in dependency order, while execute repeats
 * all rules together. Both must leave the same sub and dept rows, and the per-rule and per-group
 * counters show how many passes each took.
 */
package com.valmeto.ilm.tdms.recexec.executor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valmeto.ilm.tdms.recexec.TestSupport;
import com.valmeto.ilm.tdms.recexec.algorithm.naive.Naive;
import com.valmeto.ilm.tdms.recexec.dbconnector.ansi.ANSIDBConnector;
import com.valmeto.ilm.tdms.recexec.ruleimport.xml.XMLImport;
import com.valmeto.ilm.tdms.recexec.sqltranslator.ansi.ANSISQLTranslator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Executor as a library with the Naive algorithm, on MariaDB (Naive's NOT IN needs row values).
 */
public class ExecutorTest {
	private ANSIDBConnector db;
	private Executor executor;

	@BeforeEach
	public void createFactTables() throws Exception {
		// Tables left by an aborted earlier run are dropped first so the CREATE statements below
		// succeed.
		db = new ANSIDBConnector("com.mysql.cj.jdbc.Driver", TestSupport.MARIADB_URL, "root", "");
		db.dbconnect();
		dropTables(db);
		db.dbExecuteSql("CREATE TABLE DEPARTMENT (DEPT_ID INTEGER PRIMARY KEY, NAME VARCHAR(30))");
		db.dbExecuteSql("CREATE TABLE EMPLOYEE (EMP_ID INTEGER PRIMARY KEY, MGR_ID INTEGER, DEPT_ID INTEGER, "
				+ "PAY DECIMAL(10,2))");
		for (String insert : Files.readAllLines(TestSupport.resource("employees-data.sql")))
			db.dbExecuteSql(insert);
		executor = new Executor(new XMLImport(), new Naive(), new ANSISQLTranslator());
		executor.buildRuleToSQL(TestSupport.resource("employees.xml").toString());
		executor.executeDDL(db);
	}

	private static void dropTables(ANSIDBConnector db) throws Exception {
		// IF EXISTS lets the same helper run both before setup, when some tables may be absent,
		// and after each test.
		for (String table : new String[] { "sub", "dept", "EMPLOYEE", "DEPARTMENT" })
			db.dbExecuteSql("DROP TABLE IF EXISTS " + table);
	}

	@AfterEach
	public void leaveDatabaseAsFound() throws Exception {
		dropTables(db);
		db.dbdisconnect();
	}

	private void assertDerivedRows() throws Exception {
		assertEquals(List.of("2 1 10", "3 2 20", "4 3 30"),
				TestSupport.rows(db.dbExecuteDisplaySql("SELECT * FROM sub ORDER BY EMP_ID")));
		assertEquals(List.of("10", "20", "30"),
				TestSupport.rows(db.dbExecuteDisplaySql("SELECT * FROM dept ORDER BY DEPT_ID")));
	}

	@Test
	public void executeOrderedFillsRuleTablesGroupByGroup() throws Exception {
		// Group 1 (r2) repeats until a pass adds nothing: it adds 3, then 4, then nothing.
		assertEquals(3, executor.executeOrdered(db));
		assertDerivedRows();
		// r1 and r3 run once in their groups, and only the recursive r2 repeats, once per pass.
		assertEquals(Map.of("r1", 1, "r2", 3, "r3", 1), executor.getRuleExecutionCounter());
		assertEquals(Set.of("Group: 0 : 1", "Group: 1 : 3", "Group: 2 : 1"),
				Set.of(executor.groupExecutionCounterToString().split("\n")));
		assertEquals(Set.of("Rule: r1 : 1", "Rule: r2 : 3", "Rule: r3 : 1"),
				Set.of(executor.ruleExecutionCounterToString().split("\n")));
	}

	@Test
	public void newRulesFileGetsItsOwnDependencyOrder(@TempDir Path dir) throws Exception {
		executor.executeOrdered(db);
		Path renamed = Files.writeString(dir.resolve("renamed.xml"),
				Files.readString(TestSupport.resource("employees.xml")).replace("\"r1\"", "\"x1\""));
		executor.buildRuleToSQL(renamed.toString());
		// The new file must get its own dependency order. A single pass now suffices, since the
		// rows the rules would add are already present from the first run.
		assertEquals(1, executor.executeOrdered(db));
		assertEquals(Map.of("x1", 1, "r2", 1, "r3", 1), executor.getRuleExecutionCounter());
		assertDerivedRows();
	}

	@Test
	public void executeRepeatsAllRulesUntilNothingIsAdded() throws Exception {
		// Pass 1 adds 2 and 3 and departments 10 and 20, pass 2 adds 4 and 30, pass 3 adds nothing.
		assertEquals(3, executor.execute(db));
		assertDerivedRows();
		assertEquals(Map.of("r1", 3, "r2", 3, "r3", 3), executor.getRuleExecutionCounter());
	}
}
