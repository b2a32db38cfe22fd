/*
 * MySQL backend. Construction reads the driver, default database name, URL base and credentials
 * from a Configuration.properties resource beside the class and loads the driver. connect opens a
 * connection on a URL assembled from those values, and the execute methods reuse that connection.
 * disconnect just closes it, and connect must precede any execute call.
 */
package com.valmeto.ilm.tdms.recexec.dbconnector.mysql;

import com.valmeto.ilm.tdms.recexec.dbconnector.DBConnector;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class MysqlDB implements DBConnector {

	private Connection dbConnection;
	private Properties dbProperties;
	private boolean isConnected = false;
	private String dbName;

	public boolean dbconnect() throws SQLException {
		return connect();
	}

	public void dbdisconnect() throws java.sql.SQLException {
		disconnect();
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

	public ResultSet dbExecuteDisplaySql(String sql)
			throws java.sql.SQLException {
		Statement statement = dbConnection.createStatement();
		return statement.executeQuery(sql);
	}

	private void loadDatabaseDriver(String driverName) throws SQLException {
		try {
			Class.forName(driverName);
		} catch (ClassNotFoundException ex) {
			throw new SQLException("Driver not found: " + driverName, ex);
		}
	}

	private Properties loadDBProperties() {
		dbProperties = new Properties();
		try (InputStream in = MysqlDB.class
				.getResourceAsStream("Configuration.properties")) {
			dbProperties.load(in);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return dbProperties;
	}

	private void loadMysqlDriver() throws SQLException {
		dbProperties = loadDBProperties();
		String driverName = dbProperties.getProperty("mysql.driver");
		loadDatabaseDriver(driverName);
		// When this runs from a constructor the name is still null, so mysql.db is always taken
		// first.
		if (dbName == null) {
			dbName = dbProperties.getProperty("mysql.db");
		}
	}

	public MysqlDB() throws SQLException {
		loadMysqlDriver();
	}

	public MysqlDB(String dbName) throws SQLException {
		this();
		// Assigned after this() so the caller's name replaces the mysql.db default that
		// loadMysqlDriver put in.
		this.dbName = dbName;
	}

	public boolean connect() throws SQLException {
		String dbUrl = getDatabaseUrl();
		try {
			// The URL already holds the credentials, so no separate user or password is passed.
			dbConnection = DriverManager.getConnection(dbUrl);
			isConnected = (dbConnection != null);
		} catch (SQLException ex) {
			isConnected = false;
			throw ex;
		}

		return isConnected;
	}

	public void disconnect() throws SQLException {
		if (isConnected) {
			if (dbConnection != null) {
				dbConnection.close();
			}
			isConnected = false;
		}

	}

	public String getDatabaseUrl() {
		// Credentials travel as URL query parameters: with mysql.url base, name d, user x and
		// password y the result is base/d?user=x&password=y.
		String dbUrl = dbProperties.getProperty("mysql.url") + "/" + dbName;
		String user = dbProperties.getProperty("mysql.user");
		String pwd = dbProperties.getProperty("mysql.password");
		dbUrl += "?user=" + user + "&password=" + pwd;
		return dbUrl;
	}

}
