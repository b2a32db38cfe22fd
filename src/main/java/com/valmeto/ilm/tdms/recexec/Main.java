/*
 * Drives one full run against a live database. The rule XML becomes a rule store, NaiveFlip builds
 * the SQL store with the chosen join type and unset flag, and every DDL and DML statement is
 * rendered to ANSI SQL and logged with its rule id. A dependency graph of the rules is built and
 * logged. An Executor sharing the same importer, algorithm and translator then runs the rules over
 * an ANSI database connection, after main has parsed the arguments, decrypted the password and
 * opened a log file beside the XML.
 */
package com.valmeto.ilm.tdms.recexec;

import com.valmeto.ilm.tdms.recexec.algorithm.Algorithm;
import com.valmeto.ilm.tdms.recexec.algorithm.naiveflip.NaiveFlip;
import com.valmeto.ilm.tdms.recexec.dbconnector.DBConnector;
import com.valmeto.ilm.tdms.recexec.dbconnector.ansi.ANSIDBConnector;
import com.valmeto.ilm.tdms.recexec.executor.Executor;
import com.valmeto.ilm.tdms.recexec.logging.Logger;
import com.valmeto.ilm.tdms.recexec.ruleimport.xml.XMLImport;
import com.valmeto.ilm.tdms.recexec.rulestore.DependencyGraph;
import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.sqlstore.RuleDMLSQL;
import com.valmeto.ilm.tdms.recexec.sqlstore.SQLStore;
import com.valmeto.ilm.tdms.recexec.sqltranslator.Translator;
import com.valmeto.ilm.tdms.recexec.sqltranslator.ansi.ANSISQLTranslator;
import com.valmeto.ilm.tdms.recexec.utils.PDMDSStringEncryptorUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

/**
 * The driver class.
 *
 */
public class Main 
{
	private XMLImport im;
	private RuleStore ruleStore;
	private Algorithm algo;
	private SQLStore sqlStore;
	private Translator tl;
	private DBConnector db;
	
	/**
	 * 
	 * @param driver
	 * @param url
	 * @param user
	 * @param password 
	 * @param xml
	 * @param dq true to run with the unset flag and the full recursive dependency order
	 * @param joinType
	 * @throws Exception
	 */
	private void processre(String driver, String url, String user, String password, String xml, boolean dq, String joinType) throws Exception
	{	
		im = new XMLImport();
		ruleStore = im.buildRuleStore(xml);
		Logger.fLogger.info("\n" + ruleStore.toString());
		
		algo = new NaiveFlip();
		// The casts hold because algo was just created as a NaiveFlip. The join type is set
		// whether or not dq is on.
		if(dq)
			((NaiveFlip) algo).setUnsetFlag(true);
		((NaiveFlip) algo).setJoinType(joinType);
		sqlStore = algo.buildSqlStore(ruleStore);
		
		
		tl = new ANSISQLTranslator();
		for(int i=0; i < sqlStore.getDDLSQLSize(); i++)
		{
			Logger.fLogger.info("\n" + tl.buildSQLQuery(sqlStore.getDDLSQL(i), false));
		}
		
		// DML statements and their rule ids are read by the same index, so getRuleDMLSQL(i) is
		// taken to belong to getDMLSQL(i).
		for(int i=0; i < sqlStore.getDMLSQLSize(); i++)
		{
			RuleDMLSQL rdmlsql = sqlStore.getRuleDMLSQL(i);
			Logger.fLogger.info("\nRule ID: " + rdmlsql.getRuleId());
			Logger.fLogger.info("\n" + tl.buildSQLQuery(sqlStore.getDMLSQL(i)));
		}
		
		// The graph is built and logged here only; it is not handed to the Executor.
		DependencyGraph dg = new DependencyGraph(ruleStore);
		if(dq)
			dg.buildDependencyOrderAllRecursive();
		else
			dg.buildDependencyOrder();
		
		Logger.fLogger.info("\n" + dg.toString());
		
		Executor ex = new Executor(im, algo, tl);
		// dbconnect runs before the try, so a failed connect propagates without dbdisconnect. Any
		// failure after a successful connect still disconnects.
		db = new ANSIDBConnector(driver, url, user, password);	
		db.dbconnect();
		try
		{
			ex.buildRuleToSQL(xml); //set rule to sql map
			ex.execute(db);
		}
		finally
		{
			db.dbdisconnect();
		}
	}

	
	public static void main(String[] args) throws Exception
	{
		try
		{
			if(args.length < 5)
			{
				System.err.println("Usage:");
				System.err.println("\t<driver> <url> <user> <encrypted_password> <xml>");
				return;
			}
			String driver = args[0];
			String url  = args[1];
			String user	= args[2];
			String password = PDMDSStringEncryptorUtil.decrypt(args[3]);
			String xml  = args[4];
			String joinType = "IN";
			boolean dq = false;
			// A sixth argument is taken as the join type unless it is DQ. For example, six
			// arguments ending in EXISTS give joinType EXISTS with dq false, and six ending in DQ
			// keep IN with dq true.
			if(args.length >= 6)
			{
				if(!args[5].equalsIgnoreCase("DQ"))
					joinType = args[5];
			}
			
			// DQ counts only as the sixth of exactly six arguments or the seventh of exactly
			// seven. So seven arguments ending EXISTS DQ set both, while with eight or more dq
			// stays false.
			if(args.length == 6 && args[5].equalsIgnoreCase("DQ")
				|| (args.length == 7 && args[6].equalsIgnoreCase("DQ")))
				dq = true;
			
			initLogger(xml, dq? "recexecDQ.log" : "recexec.log");
			
			new Main().processre(driver, url, user, password, xml, dq, joinType);
		}
		catch(Exception e)
		{
			// The full stack trace is logged and the exception rethrown. A failure before
			// initLogger, such as decrypting the password, reaches the logger before the file
			// handler is added.
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			Logger.fLogger.severe(sw.toString());
			throw e;
		}
	}


	/**
	 * File handler to use with the Logger
	 * @param path file path of the xml
	 * @param fileName log file name
	 * @throws SecurityException
	 * @throws IOException
	 */
	private static void initLogger(String path, String fileName) throws SecurityException, IOException
	{
		File file = new File(path).getAbsoluteFile();
		
		// The log is written beside the xml file, also when the xml is given by its bare name.
		FileHandler fileHandler = new FileHandler(file.getParent()+ File.separator + fileName);
		fileHandler.setFormatter(new SimpleFormatter());
		Logger.fLogger.addHandler(fileHandler);
		// FINE on the logger lets messages down to fine level reach the file handler.
		Logger.fLogger.setLevel(Level.FINE);
		
	}
}
