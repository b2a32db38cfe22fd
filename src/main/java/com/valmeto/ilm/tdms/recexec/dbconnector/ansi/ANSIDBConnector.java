/*
 * Generic JDBC backend: the constructor registers the named driver class and keeps the URL and
 * credentials, dbconnect opens one connection with them, and the execute methods run SQL on that
 * connection. dbconnect must be called before any execute method, since they all use the stored
 * connection.
 */
package com.valmeto.ilm.tdms.recexec.dbconnector.ansi;

import com.valmeto.ilm.tdms.recexec.dbconnector.DBConnector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ANSIDBConnector implements DBConnector {

	private String url;
	private String user;
	private String password;

	private Connection dbConnection;

	public ANSIDBConnector(String driver, String url, String user,
			String password) throws ClassNotFoundException {
		this.url = url;
		this.user = user;
		this.password = password;

		Class.forName(driver);
	}

	/**
	 * Always returns true; a failed connection surfaces as SQLException instead.
	 */
	public boolean dbconnect() throws SQLException {
		dbConnection = DriverManager.getConnection(url, user, password);
		return true;
	}

	public void dbdisconnect() throws java.sql.SQLException {
		if (dbConnection != null) {
			dbConnection.close();
		}

	}

	public int dbExecuteUpdateSql(String sql) throws SQLException {
		int ret = 0;
		Statement statement = dbConnection.createStatement();
		try {
			ret = statement.executeUpdate(sql);
		} finally {
			statement.close();
		}
		return ret;
	}

	public boolean dbExecuteSql(String sql) throws java.sql.SQLException {
		boolean ret = false;
		Statement statement = dbConnection.createStatement();
		try {
			ret = statement.execute(sql);
		} finally {
			statement.close();
		}
		return ret;
	}

	/**
	 * The statement is not closed here because closing it would also close the returned ResultSet.
	 */
	public ResultSet dbExecuteDisplaySql(String sql)
			throws java.sql.SQLException {
		Statement statement = dbConnection.createStatement();
		return statement.executeQuery(sql);
	}

}
