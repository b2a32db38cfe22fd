/*
 * Embedded Derby backend keyed by a database name. Construction puts the Derby home under the
 * user's home directory, reads the driver and URL prefix from a Configuration.properties resource
 * beside the class, loads the driver, and creates the database if its directory is missing.
 * connect opens a connection from the URL prefix plus the name, and disconnect closes it and shuts
 * that database down. The shared dbProperties object carries temporary create and shutdown flags
 * only while those calls run.
 */
package com.valmeto.ilm.tdms.recexec.dbconnector.javadb;

import com.valmeto.ilm.tdms.recexec.dbconnector.DBConnector;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class JavaDB implements DBConnector {
	private Connection dbConnection;
	private Properties dbProperties;
	/**
	 * Set only by connect and cleared by disconnect; disconnect does nothing while it is false.
	 */
	private boolean isConnected = false;
	private String dbName;

	@Override
	public boolean dbconnect() throws SQLException {
		return connect();
	}

	@Override
	public void dbdisconnect() throws java.sql.SQLException {
		disconnect();
	}

	@Override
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

	@Override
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

	@Override
	public ResultSet dbExecuteDisplaySql(String sql)
			throws java.sql.SQLException {
		Statement statement = dbConnection.createStatement();
		return statement.executeQuery(sql);
	}

	public JavaDB(String dbName) throws SQLException {
		this.dbName = dbName;
		// Runs first so that derby.system.home is set before the driver loads and before dbExists
		// resolves the database directory from it.
		setDBSystemDir();
		dbProperties = loadDBProperties();
		String driverName = dbProperties.getProperty("derby.driver");
		loadDatabaseDriver(driverName);
		if (!dbExists()) {
			createDatabase();
		}
	}

	private boolean dbExists() {
		boolean bExists = false;
		String dbLocation = getDatabaseLocation();
		File dbFileDir = new File(dbLocation);
		if (dbFileDir.exists()) {
			bExists = true;
		}
		return bExists;
	}

	private void setDBSystemDir() {
		String userHomeDir = getHomeDir();
		String systemDir = userHomeDir + "/.rejavadb";
		System.setProperty("derby.system.home", systemDir);

		// The result of mkdir is ignored, so an existing directory is not an error.
		File fileSystemDir = new File(systemDir);
		fileSystemDir.mkdir();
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
		try (InputStream in = JavaDB.class
				.getResourceAsStream("Configuration.properties")) {
			dbProperties.load(in);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return dbProperties;
	}

	private void createDatabase() throws java.sql.SQLException {
		String dbUrl = getDatabaseUrl();
		// The create flag is added only for this one connection and removed afterwards, so later
		// shutdown requests do not carry it.
		dbProperties.put("create", "true");
		DriverManager.getConnection(dbUrl, dbProperties).close();
		dbProperties.remove("create");
	}

	public boolean connect() throws SQLException {
		String dbUrl = getDatabaseUrl();
		try {
			// Connects by URL alone without dbProperties, so the database must already exist,
			// which the constructor ensures.
			dbConnection = DriverManager.getConnection(dbUrl);
			isConnected = (dbConnection != null);
		} catch (SQLException ex) {
			isConnected = false;
			throw ex;
		}

		return isConnected;
	}

	private String getHomeDir() {
		return System.getProperty("user.home", ".");
	}

	public void disconnect() throws SQLException {
		if (isConnected) {
			dbProperties.put("shutdown", "true");
			dbConnection.close();
			try {
				DriverManager.getConnection(getDatabaseUrl(), dbProperties);
			} catch (SQLException ex) {
				// Derby reports a database it has shut down with SQLState 08006.
				if (!"08006".equals(ex.getSQLState()))
					throw ex;
			}
			dbProperties.remove("shutdown");
			isConnected = false;
		}
	}

	/**
	 * Yields the Derby home plus the name, e.g. home /h/.rejavadb and name rules give
	 * /h/.rejavadb/rules.
	 */
	public String getDatabaseLocation() {
		String dbLocation = System.getProperty("derby.system.home") + "/"
				+ dbName;
		return dbLocation;
	}

	public String getDatabaseUrl() {
		String dbUrl = dbProperties.getProperty("derby.url") + dbName;
		return dbUrl;
	}

}
