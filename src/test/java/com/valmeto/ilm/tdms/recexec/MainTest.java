/*
 * Runs Main end to end on embedded Derby. Before each test, DDLGenerator builds the staging tables
 * from a copy of employees.xml and ScriptExecutor creates and fills them. Each test then runs Main
 * in a mode and reads the flag columns back with flags, checking which rows are flagged, which are
 * reset and which log files appear.
 */
package com.valmeto.ilm.tdms.recexec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.ilm.tdms.recexec.utils.PDMDSStringEncryptorUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Main on the staging tables that DDLGenerator and ScriptExecutor make from employees.xml:
 * r1 reaches the employees of manager 1, r2 those reached through a chain of managers, r3
 * their departments.
 */
public class MainTest {
	/**
	 * Each entry is a key followed by its flag value, sorted by key. A null flag means the row was
	 * not flagged.
	 */
	private static final List<String> REACHED_EMPLOYEES = List.of("1 null", "2 1", "3 1", "4 1", "5 null", "6 null");
	private static final List<String> REACHED_DEPARTMENTS = List.of("10 1", "20 1", "30 1", "40 null");

	@TempDir
	Path dir;
	private String xml;
	private String url;
	private String password;

	@BeforeEach
	public void createStagingTables() throws Exception {
		xml = Files.copy(TestSupport.resource("employees.xml"), dir.resolve("employees.xml")).toString();
		String ddl = dir.resolve("ddl.sql").toString();
		DDLGenerator.main(new String[] { xml, ddl });
		url = TestSupport.derbyUrl(dir);
		// The password is handed to both tools in the form PDMDSStringEncryptorUtil.encrypt gives.
		password = PDMDSStringEncryptorUtil.encrypt("");
		// The DDL script must run before the data script, because the data script fills the tables
		// it creates.
		ScriptExecutor.main(new String[] { ddl, TestSupport.DERBY_DRIVER, url, "app", password });
		ScriptExecutor.main(new String[] { TestSupport.resource("employees-data.sql").toString(),
				TestSupport.DERBY_DRIVER, url, "app", password });
	}

	/**
	 * Table and column names are pasted into the query text. Ordering by the key makes the result
	 * comparable with the fixed lists above.
	 */
	private List<String> flags(String table, String key, String flag) throws SQLException {
		return TestSupport.rows(url, "app", "SELECT " + key + ", " + flag + " FROM " + table + " ORDER BY " + key);
	}

	@Test
	public void inModeFlagsEveryReachedRowAndDqResetsThem() throws Exception {
		// With five arguments and no mode, Main runs in its default mode.
		Main.main(new String[] { TestSupport.DERBY_DRIVER, url, "app", password, xml });
		assertEquals(REACHED_EMPLOYEES, flags("EMPLOYEE", "EMP_ID", "flip_col_sub"));
		assertEquals(REACHED_DEPARTMENTS, flags("DEPARTMENT", "DEPT_ID", "flip_col_dept"));
		assertTrue(Files.size(dir.resolve("recexec.log")) > 0);

		// The same rules run in DQ mode set every flag back to null and log to a separate file.
		Main.main(new String[] { TestSupport.DERBY_DRIVER, url, "app", password, xml, "DQ" });
		assertEquals(List.of("1 null", "2 null", "3 null", "4 null", "5 null", "6 null"),
				flags("EMPLOYEE", "EMP_ID", "flip_col_sub"));
		assertEquals(List.of("10 null", "20 null", "30 null", "40 null"),
				flags("DEPARTMENT", "DEPT_ID", "flip_col_dept"));
		assertTrue(Files.size(dir.resolve("recexecDQ.log")) > 0);
	}

	@Test
	public void existsModeFlagsTheSameRows() throws Exception {
		Main.main(new String[] { TestSupport.DERBY_DRIVER, url, "app", password, xml, "EXISTS" });
		assertEquals(REACHED_EMPLOYEES, flags("EMPLOYEE", "EMP_ID", "flip_col_sub"));
		assertEquals(REACHED_DEPARTMENTS, flags("DEPARTMENT", "DEPT_ID", "flip_col_dept"));
	}

	/**
	 * Embedded Derby lets only one JVM open a database at a time. The child process could not boot
	 * the database while this JVM still holds it open.
	 */
	@Test
	public void rulesFileByBareNameLogsBesideIt() throws Exception {
		// Main runs in the rules file's own folder, in a JVM of its own: the database is shut here first.
		SQLException shutdown = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:derby:" + dir.resolve("db") + ";shutdown=true"));
		// SQLState 08006 is how Derby reports that a single database shut down successfully, so
		// the exception here is expected.
		assertEquals("08006", shutdown.getSQLState());
		Process main = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
				+ "java", "-cp", System.getProperty("java.class.path"), Main.class.getName(),
				TestSupport.DERBY_DRIVER, url, "app", password, "employees.xml").directory(dir.toFile())
				.inheritIO().start();
		// Exit code 0 confirms that the child JVM found employees.xml by its bare name, relative
		// to its working folder.
		assertEquals(0, main.waitFor());
		assertTrue(Files.size(dir.resolve("recexec.log")) > 0);
		// The URL still carries create=true, so reading the flags here boots the database again in
		// this JVM.
		assertEquals(REACHED_EMPLOYEES, flags("EMPLOYEE", "EMP_ID", "flip_col_sub"));
	}

	@Test
	public void fewerThanFiveArgumentsPrintUsage() throws Throwable {
		// Four arguments are one too few, so Main prints usage on System.err.
		assertTrue(TestSupport.printed(true, () -> Main.main(new String[] { TestSupport.DERBY_DRIVER, url, "app",
				password })).startsWith("Usage:"));
	}
}
