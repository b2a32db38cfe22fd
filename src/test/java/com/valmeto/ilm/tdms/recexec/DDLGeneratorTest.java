package com.valmeto.ilm.tdms.recexec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

		String employee = "CREATE TABLE EMPLOYEE (EMP_ID INTEGER, MGR_ID INTEGER, DEPT_ID INTEGER, flip_col_sub INTEGER)";
		String department = "CREATE TABLE DEPARTMENT (DEPT_ID INTEGER, flip_col_dept INTEGER)";
		assertEquals(employee + "\r\n" + department + "\r\n", Files.readString(ddl));
		assertEquals("DROP TABLE EMPLOYEE\r\nDROP TABLE DEPARTMENT\r\n", Files.readString(drop));
		assertEquals(employee + System.lineSeparator() + department + System.lineSeparator(), printed);
	}

	@Test
	public void noArgumentsPrintsUsage() throws Throwable {
		assertTrue(TestSupport.printed(true, () -> DDLGenerator.main(new String[0])).startsWith("Usage:"));
	}
}
