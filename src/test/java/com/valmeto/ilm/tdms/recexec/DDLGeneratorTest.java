package com.valmeto.ilm.tdms.recexec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class DDLGeneratorTest {

	@Test
	public void printsStagingTablesAndWritesBothScripts(@TempDir Path dir) throws Exception {
		Path ddl = dir.resolve("ddl.sql");
		Path drop = dir.resolve("drop.sql");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DDLGenerator.main(new String[] { TestSupport.resource("employees.xml").toString(), ddl.toString(),
					drop.toString() });
		} finally {
			System.setOut(out);
		}

		String employee = "CREATE TABLE EMPLOYEE (EMP_ID INTEGER, MGR_ID INTEGER, DEPT_ID INTEGER, flip_col_sub INTEGER)";
		String department = "CREATE TABLE DEPARTMENT (DEPT_ID INTEGER, flip_col_dept INTEGER)";
		assertEquals(employee + "\r\n" + department + "\r\n", Files.readString(ddl));
		assertEquals("DROP TABLE EMPLOYEE\r\nDROP TABLE DEPARTMENT\r\n", Files.readString(drop));
		assertEquals(employee + System.lineSeparator() + department + System.lineSeparator(), printed.toString());
	}

	@Test
	public void noArgumentsPrintsUsage() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			DDLGenerator.main(new String[0]);
		} finally {
			System.setErr(err);
		}
		assertTrue(printed.toString().startsWith("Usage:"));
	}
}
