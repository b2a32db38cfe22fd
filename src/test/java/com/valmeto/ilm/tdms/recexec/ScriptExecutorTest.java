/*
 * Checks that ScriptExecutor runs a script against embedded Derby. The DDL script from
 * DDLGenerator creates the tables, a data script fills them and the drop script removes them. A
 * call with the wrong number of arguments is rejected.
 */
package com.valmeto.ilm.tdms.recexec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.valmeto.ilm.tdms.recexec.utils.PDMDSStringEncryptorUtil;

import java.nio.file.Path;
import java.sql.SQLException;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ScriptExecutorTest {

	@Test
	public void runsEachLineAsOneStatement(@TempDir Path dir) throws Exception {
		String ddl = dir.resolve("ddl.sql").toString();
		String drop = dir.resolve("drop.sql").toString();
		DDLGenerator.main(new String[] { TestSupport.resource("employees.xml").toString(), ddl, drop });
		String url = TestSupport.derbyUrl(dir);
		String password = PDMDSStringEncryptorUtil.encrypt("");

		// The order matters: the data script inserts into the tables the DDL script has just
		// created.
		ScriptExecutor.main(new String[] { ddl, TestSupport.DERBY_DRIVER, url, "app", password });
		ScriptExecutor.main(new String[] { TestSupport.resource("employees-data.sql").toString(),
				TestSupport.DERBY_DRIVER, url, "app", password });
		// The last column of each row is the flag column added by the DDL, still null because only
		// the data script has run.
		assertEquals(List.of("1 null 10 null", "2 1 10 null", "3 2 20 null", "4 3 30 null", "5 null 40 null",
				"6 5 40 null"), TestSupport.rows(url, "app", "SELECT * FROM EMPLOYEE ORDER BY EMP_ID"));
		assertEquals(List.of("4"), TestSupport.rows(url, "app", "SELECT COUNT(*) FROM DEPARTMENT"));

		ScriptExecutor.main(new String[] { drop, TestSupport.DERBY_DRIVER, url, "app", password });
		// After the drop script has run, EMPLOYEE no longer exists, so querying it throws.
		assertThrows(SQLException.class, () -> TestSupport.rows(url, "app", "SELECT * FROM EMPLOYEE"));
	}

	@Test
	public void wrongArgumentCountIsRejected() {
		// Four arguments are one too few. Unlike Main, which prints usage, ScriptExecutor throws
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> ScriptExecutor.main(new String[] { "script.sql", TestSupport.DERBY_DRIVER, "jdbc:derby:x", "app" }));
	}
}
