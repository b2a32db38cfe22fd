/*
 * Contract for turning a Query into SQL text, optionally without table constraints.
 */
package com.valmeto.ilm.tdms.recexec.sqltranslator;

import com.valmeto.ilm.tdms.recexec.sqlstore.Query;

public interface Translator {
       public String buildSQLQuery(Query query);
       public String buildSQLQuery(Query query, boolean needConstraints);
}
