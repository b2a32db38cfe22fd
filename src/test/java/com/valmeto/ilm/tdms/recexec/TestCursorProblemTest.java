package com.valmeto.ilm.tdms.recexec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * TestCursorProblem through the stand-in driver in stubs/, handed on to Derby.
 */
public class TestCursorProblemTest {

	@Test
	public void runsItsUpdatesAndLeavesTheRowsAsTheyWere(@TempDir Path dir) throws Exception {
		String url = TestSupport.derbyUrl(dir);
		// Derby keeps the tables in the schema of the user that TestCursorProblem connects as.
		try (Connection c = DriverManager.getConnection(url, "SRC_SUBSET", "")) {
			Statement s = c.createStatement();
			s.execute("CREATE TABLE EMPLOYEE (EMP_ID INTEGER, EMAIL VARCHAR(40))");
			s.execute("CREATE TABLE DEPARTMENT (DEPT_ID INTEGER)");
			s.execute("INSERT INTO EMPLOYEE VALUES (1, 'a@example.com'), (2, NULL)");
			s.execute("INSERT INTO DEPARTMENT VALUES (100), (200)");
		}
		System.setProperty("stub.target.url", url);
		try {
			TestCursorProblem.main(new String[0]);
		} finally {
			System.clearProperty("stub.target.url");
		}
		assertEquals(List.of("1 a@example.com", "2 null"),
				TestSupport.rows(url, "SRC_SUBSET", "SELECT * FROM EMPLOYEE ORDER BY EMP_ID"));
	}
}
