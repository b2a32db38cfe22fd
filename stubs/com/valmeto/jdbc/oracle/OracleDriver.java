/*
 * Stand-in for the vendor JDBC driver that TestCursorProblem loads, which can't be had here. It is
 * no driver of its own: it accepts the URLs with ":oracle:" in them and hands each connection on,
 * with the user and password, to the real JDBC URL in the system property stub.target.url (for
 * example jdbc:derby:/tmp/cursordb;create=true). Built as test source only.
 */
package com.valmeto.jdbc.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {
	public static final String TARGET_URL_PROPERTY = "stub.target.url";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.contains(":oracle:");
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url))
			return null;
		return DriverManager.getConnection(System.getProperty(TARGET_URL_PROPERTY), info);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
