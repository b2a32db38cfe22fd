/*
 * Runs rules written inline through NaiveFlip and the ANSI translator on a Derby database in a
 * temporary directory, then checks the flag column NaiveFlip leaves on EMPLOYEE. Each test appends
 * its own body clauses to a fixed header that declares EMPLOYEE, ASSIGN and the rule table staff
 * and opens rule r1. It then closes the file, builds and executes it, and reads which employees
 * were flagged. The join type handed to NaiveFlip is varied between IN and EXISTS.
 */
package com.valmeto.ilm.tdms.recexec.sqltranslator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valmeto.ilm.tdms.recexec.TestSupport;
import com.valmeto.ilm.tdms.recexec.algorithm.naiveflip.NaiveFlip;
import com.valmeto.ilm.tdms.recexec.dbconnector.ansi.ANSIDBConnector;
import com.valmeto.ilm.tdms.recexec.executor.Executor;
import com.valmeto.ilm.tdms.recexec.ruleimport.xml.XMLImport;
import com.valmeto.ilm.tdms.recexec.sqltranslator.ansi.ANSISQLTranslator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SQL that NaiveFlip and ANSISQLTranslator make, run on Derby the way Main runs it.
 */
public class GeneratedSqlTest {
	/**
	 * The header stops inside the rule body, right after the EMPLOYEE predicate, so each test can
	 * add further body elements and run closes the body, rule and root.
	 */
	private static final String TABLES = "<RecursiveExecutor version=\"1.1\"><tables>"
			+ "<table name=\"EMPLOYEE\" type=\"fact\"><fields><field name=\"EMP_ID\" type=\"INTEGER\"/>"
			+ "<field name=\"DEPT_ID\" type=\"INTEGER\"/><field name=\"PAY\" type=\"DECIMAL\" size=\"10\" scale=\"2\"/>"
			+ "</fields><primarykeys><key name=\"EMP_ID\"/></primarykeys></table>"
			+ "<table name=\"ASSIGN\" type=\"fact\"><fields><field name=\"EMP_ID\" type=\"INTEGER\"/>"
			+ "<field name=\"DEPT_ID\" type=\"INTEGER\"/></fields></table>"
			+ "<table name=\"staff\" type=\"rule\"><fields><field name=\"EMP_ID\" type=\"INTEGER\"/>"
			+ "<field name=\"DEPT_ID\" type=\"INTEGER\"/><field name=\"PAY\" type=\"DECIMAL\" size=\"10\" scale=\"2\"/>"
			+ "</fields></table></tables><rules><rule id=\"r1\"><head><predicate name=\"staff\">"
			+ "<var name=\"E\" field=\"EMP_ID\"/><var name=\"D\" field=\"DEPT_ID\"/><var name=\"P\" field=\"PAY\"/>"
			+ "</predicate></head><body><predicate name=\"EMPLOYEE\"><var name=\"E\" field=\"EMP_ID\"/>"
			+ "<var name=\"D\" field=\"DEPT_ID\"/><var name=\"P\" field=\"PAY\"/></predicate>";

	@TempDir
	Path dir;
	private ANSIDBConnector db;

	/** Creates the staging tables for the rule body, fills EMPLOYEE and ASSIGN and runs the rules. */
	private void run(String body, String joinType) throws Exception {
		Path xml = Files.writeString(dir.resolve("rules.xml"), TABLES + body + "</body></rule></rules></RecursiveExecutor>");
		NaiveFlip algorithm = new NaiveFlip();
		algorithm.setJoinType(joinType);
		Executor executor = new Executor(new XMLImport(), algorithm, new ANSISQLTranslator());
		executor.buildRuleToSQL(xml.toString());
		db = new ANSIDBConnector(TestSupport.DERBY_DRIVER, TestSupport.derbyUrl(dir), "app", "");
		db.dbconnect();
		executor.executeDDL(db);
		db.dbExecuteSql("CREATE TABLE ASSIGN (EMP_ID INTEGER, DEPT_ID INTEGER)");
		// EMPLOYEE gets an explicit column list because after executeDDL it also carries the
		// flip_col_staff column that flagged reads.
		db.dbExecuteSql("INSERT INTO EMPLOYEE (EMP_ID, DEPT_ID, PAY) VALUES (1, 10, 12.34), (2, 10, 1), (3, 20, 1)");
		// Employee 2 is in department 10 in EMPLOYEE but 20 in ASSIGN, the one row whose two
		// tables disagree.
		db.dbExecuteSql("INSERT INTO ASSIGN VALUES (1, 10), (2, 20), (3, 20)");
		executor.execute(db);
	}

	/**
	 * IDs come back sorted so the results compare as lists.
	 */
	private List<String> flagged() throws Exception {
		return TestSupport.rows(db.dbExecuteDisplaySql("SELECT EMP_ID FROM EMPLOYEE WHERE flip_col_staff = 1 ORDER BY EMP_ID"));
	}

	@AfterEach
	public void disconnect() throws Exception {
		db.dbdisconnect();
	}

	@Test
	public void inConditionTakesEveryValue() throws Exception {
		run("<condition predicate=\"EMPLOYEE\" var=\"E\" operation=\"IN\"><condvalue>1</condvalue>"
				+ "<condvalue>3</condvalue></condition>", "IN");
		// Employees 1 and 3 match the IN list, and employee 2 stays unflagged.
		assertEquals(List.of("1", "3"), flagged());
	}

	@Test
	public void existsJoinsOnEverySharedVariable() throws Exception {
		run("<predicate name=\"ASSIGN\"><var name=\"E\" field=\"EMP_ID\"/><var name=\"D\" field=\"DEPT_ID\"/></predicate>",
				"EXISTS");
		// Both E and D must match an ASSIGN row. Employees 1 (dept 10) and 3 (dept 20) do, but
		// employee 2 has 10 in EMPLOYEE and 20 in ASSIGN, so a join on E alone would flag it as
		// well.
		assertEquals(List.of("1", "3"), flagged());
	}

	@Test
	public void stagingDecimalKeepsItsScale() throws Exception {
		run("", "IN");
		// With no extra body the rule takes every employee. Reading 12.34 back after the run shows
		// the staging copy of PAY was not rounded to a whole number.
		assertEquals(List.of("12.34"), TestSupport.rows(db.dbExecuteDisplaySql("SELECT PAY FROM EMPLOYEE WHERE EMP_ID = 1")));
	}
}
