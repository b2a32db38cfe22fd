/*
 * Runs DDLGenerator on rules files and checks the CREATE and DROP scripts it writes and the
 * statements it prints. It also checks the error raised when a script cannot be written, and the
 * usage text printed when there are no arguments.
 */
package com.valmeto.ilm.tdms.recexec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DDLGeneratorTest {

	@Test
	public void printsStagingTablesAndWritesBothScripts(@TempDir Path dir) throws Throwable {
		Path ddl = dir.resolve("ddl.sql");
		Path drop = dir.resolve("drop.sql");
		String xml = TestSupport.resource("employees.xml").toString();
		String printed = TestSupport.printed(false,
				() -> DDLGenerator.main(new String[] { xml, ddl.toString(), drop.toString() }));

		// The expected statements show the rules' flag columns added to the fact tables after
		// their own columns.
		String employee = "CREATE TABLE EMPLOYEE (EMP_ID INTEGER, MGR_ID INTEGER, DEPT_ID INTEGER, flip_col_sub INTEGER)";
		String department = "CREATE TABLE DEPARTMENT (DEPT_ID INTEGER, flip_col_dept INTEGER)";
		assertEquals(employee + "\r\n" + department + "\r\n", Files.readString(ddl));
		assertEquals("DROP TABLE EMPLOYEE\r\nDROP TABLE DEPARTMENT\r\n", Files.readString(drop));
		assertEquals(employee + System.lineSeparator() + department + System.lineSeparator(), printed);
	}

	@Test
	public void laterRuleOnTheSameFactTableAddsItsHeadColumns(@TempDir Path dir) throws Throwable {
		// The two rule tables, top and placed, are typed rule. Both rules read EMPLOYEE, first t1
		// and then p1.
		Path xml = Files.writeString(dir.resolve("two.xml"), "<RecursiveExecutor version=\"1.1\"><tables>"
				+ "<table name=\"EMPLOYEE\" type=\"fact\"><fields><field name=\"EMP_ID\" type=\"INTEGER\"/>"
				+ "<field name=\"DEPT_ID\" type=\"INTEGER\"/></fields><primarykeys><key name=\"EMP_ID\"/></primarykeys>"
				+ "</table><table name=\"top\" type=\"rule\"><fields><field name=\"EMP_ID\" type=\"INTEGER\"/></fields>"
				+ "</table><table name=\"placed\" type=\"rule\"><fields><field name=\"EMP_ID\" type=\"INTEGER\"/>"
				+ "<field name=\"DEPT_ID\" type=\"INTEGER\"/></fields></table></tables><rules><rule id=\"t1\"><head><predicate name=\"top\"><var name=\"E\" field=\"EMP_ID\"/>"
				+ "</predicate></head><body><predicate name=\"EMPLOYEE\"><var name=\"E\" field=\"EMP_ID\"/></predicate>"
				+ "</body></rule><rule id=\"p1\"><head><predicate name=\"placed\"><var name=\"E\" field=\"EMP_ID\"/>"
				+ "<var name=\"D\" field=\"DEPT_ID\"/></predicate></head><body><predicate name=\"EMPLOYEE\">"
				+ "<var name=\"E\" field=\"EMP_ID\"/><var name=\"D\" field=\"DEPT_ID\"/></predicate></body></rule>"
				+ "</rules></RecursiveExecutor>");
		// Only one statement is printed, so the rule-typed tables get no CREATE. The column order
		// is EMP_ID, t1's flag, then DEPT_ID, which p1 first uses, and then p1's flag.
		assertEquals("CREATE TABLE EMPLOYEE (EMP_ID INTEGER, flip_col_top INTEGER, DEPT_ID INTEGER, flip_col_placed INTEGER)"
				+ System.lineSeparator(), TestSupport.printed(false, () -> DDLGenerator.main(new String[] { xml.toString() })));
	}

	@Test
	public void unwritableScriptIsAnError(@TempDir Path dir) throws Exception {
		// The folder named missing is never created, so opening ddl.sql for writing fails. The
		// drop path passed to processre is null.
		String ddl = dir.resolve("missing").resolve("ddl.sql").toString();
		UncheckedIOException e = assertThrows(UncheckedIOException.class, () -> new DDLGenerator()
				.processre(TestSupport.resource("employees.xml").toString(), ddl, null));
		assertEquals("Cannot write script file: " + ddl, e.getMessage());
	}

	@Test
	public void noArgumentsPrintsUsage() throws Throwable {
		// Usage goes to System.err, so printed captures the error stream here.
		assertTrue(TestSupport.printed(true, () -> DDLGenerator.main(new String[0])).startsWith("Usage:"));
	}
}
