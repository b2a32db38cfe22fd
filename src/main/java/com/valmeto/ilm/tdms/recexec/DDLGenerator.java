/*
 * Parses a rule XML into a rule store and passes it through the NaiveFlip algorithm to get an SQL
 * store. Each DDL entry is rendered to ANSI SQL text. Every rendered DDL is printed, appended to a
 * create script and wrapped as a StagingTable keyed by its name, and each table also gets a DROP
 * TABLE line in a drop script. Both scripts go to the given paths, and getStagingTables returns
 * the map, which is null until processre has run.
 */
package com.valmeto.ilm.tdms.recexec;

import com.valmeto.ilm.tdms.recexec.algorithm.Algorithm;
import com.valmeto.ilm.tdms.recexec.algorithm.naiveflip.NaiveFlip;
import com.valmeto.ilm.tdms.recexec.ruleimport.xml.XMLImport;
import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.sqlstore.SQLStore;
import com.valmeto.ilm.tdms.recexec.sqlstore.StagingTable;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DDL;
import com.valmeto.ilm.tdms.recexec.sqltranslator.Translator;
import com.valmeto.ilm.tdms.recexec.sqltranslator.ansi.ANSISQLTranslator;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes in an XML and generates the DDL of the staging tables to which the live
 * data satisfying the rules will be flipped to. 
 * 
 */
public class DDLGenerator
{	
	private XMLImport im;
	private RuleStore ruleStore;
	private Algorithm algo;
	private SQLStore sqlStore;
	private Translator tl;
	
	private Map<String, StagingTable> stagingTableMap; // maps table name to staging tables 
	/**
	 * Set only after a script file is actually written. Once true, later processre calls return at
	 * once and keep the earlier map. If both paths are null it stays false, so a later call parses
	 * again.
	 */
	private boolean scriptsGenerated = false;
	
	public void processre(String ruleXML, String ddlScriptFile, String dropScriptFile)
	{
		if(scriptsGenerated)
			return;
		
		String ddlString = "";
		String dropString = "";
		
		// LinkedHashMap keeps tables in DDL order. A second DDL with the same table name replaces
		// the earlier map entry, but each DDL still adds its own DROP line.
		stagingTableMap = new LinkedHashMap<String, StagingTable>();
		
		im = new XMLImport();
		
		ruleStore = im.buildRuleStore(ruleXML);
		
		algo = new NaiveFlip();
		sqlStore = algo.buildSqlStore(ruleStore);
		
		tl = new ANSISQLTranslator(); //TODO use abstract factory instead
		
		for(int i=0; i < sqlStore.getDDLSQLSize(); i++)
		{
			String ddl = tl.buildSQLQuery(sqlStore.getDDLSQL(i), false);
			System.out.println(ddl);
			ddlString += ddl + "\r\n";
			// The SQL store entry is cast to DDL, so any non-DDL object in the DDL list throws
			// ClassCastException here.
			StagingTable table = new StagingTable((DDL) sqlStore.getDDLSQL(i));
			stagingTableMap.put(table.getName(), table);
			// Drop lines end in CRLF and carry no semicolon, one statement per line, which is the
			// form ScriptExecutor reads and runs line by line.
			dropString += "DROP TABLE " + table.getName() + "\r\n";
		}
		
		createScriptFile(ddlScriptFile, ddlString);
		createScriptFile(dropScriptFile, dropString);
	}

	private void createScriptFile(String scriptFile, String scriptContent)
	{
		// A null path skips that script, so main with one argument writes no files and with two
		// writes only the create script.
		if(scriptFile != null)
		{
			BufferedWriter writer = null;
			try 
			{
				writer = new BufferedWriter(new FileWriter(scriptFile));
				writer.write(scriptContent);
				writer.close();
				scriptsGenerated = true;
			} 
			catch (IOException e) 
			{ 
				// The IOException is rethrown unchecked, so if the create script fails, processre
				// stops before the drop script is written.
				throw new UncheckedIOException("Cannot write script file: " + scriptFile, e); 
			}
			finally
			{
				try
				{
					if (writer != null) writer.close();
				}
				catch (IOException ex) {}
			}
		}
	}
	
	
	public Map<String, StagingTable> getStagingTables()
	{
		return stagingTableMap;
	}
	
	
	public static void main(String[] args) 
	{
		if(args.length < 1 || args.length > 3)
		{
			System.err.println("Usage:");
			System.err.println("\t<xml>");
			System.err.println("\n\t<xml> <output ddl file> <output drop sql file>");
			return;
		}
		if(args.length == 1)
			new DDLGenerator().processre(args[0], null, null);
		else if (args.length ==2)
			new DDLGenerator().processre(args[0], args[1], null);
		else
			new DDLGenerator().processre(args[0], args[1], args[2]);
	}
}
