/*
 * Runs an SQL script file against a database. main requires exactly five arguments and decrypts
 * the password, then run opens an ANSI connection and sends each line of the file as a separate
 * statement. Each failure kind is logged as severe with its own message and then rethrown.
 */
package com.valmeto.ilm.tdms.recexec;

import com.valmeto.ilm.tdms.recexec.dbconnector.ansi.ANSIDBConnector;
import com.valmeto.ilm.tdms.recexec.logging.Logger;
import com.valmeto.ilm.tdms.recexec.utils.PDMDSStringEncryptorUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Simple script executor
 *
 */
public class ScriptExecutor 
{
	private void run(String scriptFile, String driver, String url, String user, String password) throws ClassNotFoundException, SQLException, IOException
	{
			// The connection opens before the try, so a failed dbconnect leaves nothing to
			// disconnect. Once open, it is closed in the finally even when a line fails.
			ANSIDBConnector con = new ANSIDBConnector(driver, url, user, password);
			con.dbconnect();
			BufferedReader br = null;
			try
			{
				br = new BufferedReader(new FileReader(scriptFile));
				String line = null;
				// Every line, blank ones included, goes to dbExecuteSql as it stands, so a
				// statement split across lines is sent in pieces. The first failing line ends the
				// script.
				while((line=br.readLine()) != null)
					con.dbExecuteSql(line);
			}
			finally
			{
				if(br != null)
					br.close();
				con.dbdisconnect();
			}
	}

	public static void main(String[] args) throws Exception 
	{
		// A wrong argument count is logged and thrown, not only printed, so the caller sees the
		// run fail.
		if(args.length != 5)
		{
			System.err.println("Usage:");
			System.err.println("\n\t<script file> <driver> <url> <user> <encrypted_password>");
			Logger.fLogger.log(Level.SEVERE, "Illegal aruments to the executor. Script execution failed!");
			throw new IllegalArgumentException("Usage:\n\t<script file> <driver> <url> <user> <encrypted_password>");
		}

		try
		{
			new ScriptExecutor().run(args[0], args[1], args[2], args[3], PDMDSStringEncryptorUtil.decrypt(args[4]));
		}
		catch(ClassNotFoundException cnf)
		{
			Logger.fLogger.log(Level.SEVERE, "Driver or a dependency class not found.Script execution failed!", cnf);
			throw cnf;
		}
		catch (SQLException se)
		{
			Logger.fLogger.log(Level.SEVERE, "Sql error.Script execution failed!", se);
			throw se;
		}
		catch (IOException ie) 
		{
			Logger.fLogger.log(Level.SEVERE, "Error reading or writing to scirpt file. Script execution failed.", ie);
			throw ie;
		}
		catch (Exception e) 
		{
			Logger.fLogger.log(Level.SEVERE, "Unknown error found.Script execution failed!", e);
			throw e;
		}
	}
}
