/*
 * Picks a translator by query type: DDL goes to a new ANSIDDLTranslator with the constraint flag,
 * DML goes to a new ANSIDMLTranslator, which takes no flag, and any other type gives null.
 */
package com.valmeto.ilm.tdms.recexec.sqltranslator.ansi;

import com.valmeto.ilm.tdms.recexec.sqlstore.Query;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DDL;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DML;
import com.valmeto.ilm.tdms.recexec.sqltranslator.Translator;

public class ANSISQLTranslator implements Translator {
	public String buildSQLQuery(Query query){
		// Constraints are included by default.
		return buildSQLQuery(query, true);
	}
	
	public String buildSQLQuery(Query query, boolean needConstraints){
		if(query.getQueryType() == Query.QueryType.DDL)
			return new ANSIDDLTranslator((DDL)query, needConstraints).toString();
		else if(query.getQueryType() == Query.QueryType.DML)
			return new ANSIDMLTranslator().toString((DML) query);
		return null;
	}
	
}
