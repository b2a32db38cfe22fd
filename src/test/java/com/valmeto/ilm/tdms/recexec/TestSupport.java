package com.valmeto.ilm.tdms.recexec;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.function.Executable;

/**
 * Shared by the tests: test resources, Derby folders and reading rows back.
 */
public class TestSupport {
	public static final String DERBY_DRIVER = "org.apache.derby.jdbc.EmbeddedDriver";
	public static final String MARIADB_URL = "jdbc:mysql://127.0.0.1:3306/test";

	public static Path resource(String name) throws Exception {
		return Paths.get(TestSupport.class.getResource("/" + name).toURI());
	}

	public static String derbyUrl(Path folder) {
		return "jdbc:derby:" + folder.resolve("db") + ";create=true";
	}

	/** What the call prints on System.err, or on System.out when toErr is false. */
	public static String printed(boolean toErr, Executable call) throws Throwable {
		PrintStream original = toErr ? System.err : System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(printed, true);
		if (toErr)
			System.setErr(capture);
		else
			System.setOut(capture);
		try {
			call.execute();
		} finally {
			if (toErr)
				System.setErr(original);
			else
				System.setOut(original);
		}
		return printed.toString();
	}

	/** Each row as its column values joined by single spaces, in the order the query gives. */
	public static List<String> rows(ResultSet rs) throws SQLException {
		List<String> rows = new ArrayList<String>();
		int columns = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			StringBuilder row = new StringBuilder();
			for (int i = 1; i <= columns; i++)
				row.append(i > 1 ? " " : "").append(rs.getString(i));
			rows.add(row.toString());
		}
		rs.close();
		return rows;
	}

	public static List<String> rows(String url, String user, String sql) throws SQLException {
		try (Connection c = DriverManager.getConnection(url, user, "")) {
			return rows(c.createStatement().executeQuery(sql));
		}
	}
}
