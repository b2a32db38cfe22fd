/*
 * Checks that the no-argument MySQL connector and one named "test" reach the same database: a
 * table created and filled through one is read back through the other.
 */
package com.valmeto.ilm.tdms.recexec.dbconnector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valmeto.ilm.tdms.recexec.TestSupport;
import com.valmeto.ilm.tdms.recexec.dbconnector.mysql.MysqlDB;

import java.util.List;

import org.junit.jupiter.api.Test;

public class MysqlDBTest {

	@Test
	public void defaultAndNamedDatabaseReachTheConfiguredServer() throws Exception {
		MysqlDB byDefault = new MysqlDB();
		MysqlDB byName = new MysqlDB("test");
		byDefault.dbconnect();
		byName.dbconnect();
		try {
			byDefault.dbExecuteSql("CREATE TABLE MYSQLDB_ROUND_TRIP (ID INTEGER, NAME VARCHAR(10))");
			assertEquals(2, byDefault.dbExecuteUpdateSql("INSERT INTO MYSQLDB_ROUND_TRIP VALUES (1, 'a'), (2, 'b')"));
			assertEquals(List.of("1 a", "2 b"),
					TestSupport.rows(byName.dbExecuteDisplaySql("SELECT * FROM MYSQLDB_ROUND_TRIP ORDER BY ID")));
		} finally {
			byDefault.dbExecuteSql("DROP TABLE IF EXISTS MYSQLDB_ROUND_TRIP");
			byDefault.dbdisconnect();
			byName.dbdisconnect();
		}
	}
}
