/*
 * Checks that the embedded Derby connector creates its database under the user home and then
 * carries a whole rule run. The executor turns the XML rules into SQL with NaiveFlip and the ANSI
 * translator, creates the tables, loads the employee rows and executes, and the flag column is
 * read back. Both tables are dropped before disconnecting.
 */
package com.valmeto.ilm.tdms.recexec.dbconnector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.ilm.tdms.recexec.TestSupport;
import com.valmeto.ilm.tdms.recexec.algorithm.naiveflip.NaiveFlip;
import com.valmeto.ilm.tdms.recexec.dbconnector.javadb.JavaDB;
import com.valmeto.ilm.tdms.recexec.executor.Executor;
import com.valmeto.ilm.tdms.recexec.ruleimport.xml.XMLImport;
import com.valmeto.ilm.tdms.recexec.sqltranslator.ansi.ANSISQLTranslator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class JavaDBTest {

	@Test
	public void executorFlagsRowsThroughEmbeddedDatabaseUnderHome(@TempDir Path home) throws Exception {
		// This class runs in a JVM of its own, so Derby boots here with the home set below.
		System.setProperty("user.home", home.toString());
		JavaDB db = new JavaDB("rules");
		// The constructor alone must make .rejavadb/rules under the home, before any connection is
		// opened.
		assertTrue(Files.isDirectory(home.resolve(".rejavadb").resolve("rules")));
		db.dbconnect();

		Executor executor = new Executor(new XMLImport(), new NaiveFlip(), new ANSISQLTranslator());
		executor.buildRuleToSQL(TestSupport.resource("employees.xml").toString());
		executor.executeDDL(db);
		for (String insert : Files.readAllLines(TestSupport.resource("employees-data.sql")))
			db.dbExecuteUpdateSql(insert);
		assertEquals(3, executor.execute(db));

		// Employees 2, 3 and 4 get flag 1 as the rows the sub rules reach, while 1, 5 and 6 stay
		// null.
		assertEquals(List.of("1 null", "2 1", "3 1", "4 1", "5 null", "6 null"), TestSupport
				.rows(db.dbExecuteDisplaySql("SELECT EMP_ID, flip_col_sub FROM EMPLOYEE ORDER BY EMP_ID")));
		db.dbExecuteSql("DROP TABLE EMPLOYEE");
		db.dbExecuteSql("DROP TABLE DEPARTMENT");
		db.dbdisconnect();
	}
}
