/*
 * Opens one JDBC connection with fixed settings, runs the same UPDATE 3000 times over it, then
 * closes the connection.
 */
package com.valmeto.ilm.tdms.recexec;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class TestCursorProblem {
	public static void main(String args[]) throws SQLException, ClassNotFoundException {
		Class.forName("com.valmeto.jdbc.oracle.OracleDriver");
		Connection dbConnection = DriverManager.getConnection(
							    		"jdbc:informatica:oracle://db-host.example:1521;SID=ORA11G",
							    		"SRC_SUBSET","<password>");
		for(int i=0; i < 3000; i++ ) {
			test(dbConnection);
		}
		dbConnection.close();
	}
	
	public static void test(Connection dbConnection) throws ClassNotFoundException,
							    SQLException {
	    // A new Statement is created on every call and left for the connection close to release.
	    Statement statement = dbConnection.createStatement();
	    statement.executeUpdate("UPDATE EMPLOYEE SET  EMAIL=EMAIL WHERE EXISTS (SELECT DEPT_ID FROM DEPARTMENT WHERE DEPT_ID <> 100)");
	    // The value from getResultSet is discarded; executeUpdate already made the update count
	    // the statement's result.
	    statement.getResultSet();
	}
}
