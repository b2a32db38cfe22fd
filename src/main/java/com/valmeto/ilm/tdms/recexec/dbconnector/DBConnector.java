/*
 * Contract for a database backend: open and close a connection, then run update, generic or query
 * SQL strings through it.
 */
package com.valmeto.ilm.tdms.recexec.dbconnector;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface DBConnector {
	boolean dbconnect() throws SQLException;

	void dbdisconnect() throws SQLException;

	int dbExecuteUpdateSql(String sql) throws SQLException;

	boolean dbExecuteSql(String sql) throws SQLException;

	ResultSet dbExecuteDisplaySql(String sql) throws SQLException;

}
