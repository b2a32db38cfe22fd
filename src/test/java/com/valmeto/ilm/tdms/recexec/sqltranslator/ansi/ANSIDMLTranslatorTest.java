/*
 * Builds DML objects by hand and checks the exact SQL the ANSI translator makes. An UPDATE pairs
 * each selected field with the value added in the same position, and a SELECT over a nested view
 * and a table joins them on fields that share a variable name.
 */
package com.valmeto.ilm.tdms.recexec.sqltranslator.ansi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.sqlstore.QueryDML.QueryDMLType;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.DML;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.QueryArgument;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.QueryArgument.QueryArgumentType;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectField;
import com.valmeto.ilm.tdms.recexec.sqlstore.datastructure.SelectTable;

import org.junit.jupiter.api.Test;

/**
 * DML shapes that no rule file makes yet: an UPDATE of two fields and a view joined with a table.
 */
public class ANSIDMLTranslatorTest {

	@Test
	public void eachUpdatedFieldTakesItsOwnValueAndAViewJoinsOnItsVariables() throws Exception {
		Table t = new Table("T", Table.TABLE_TYPE_FACT);
		t.addField("A", "INTEGER");
		t.addField("B", "INTEGER");
		DML update = new DML(QueryDMLType.DML_UPDATE);
		update.addSelectTable(new SelectTable(t));
		update.addSelectField(new SelectField("T", t.getField("A")));
		update.addSelectField(new SelectField("T", t.getField("B")));
		// Values match fields by order of addition: the first value goes to A, the second to B.
		update.addValue(new QueryArgument(QueryArgumentType.ARG_TYPE_STRING, "1"));
		update.addValue(new QueryArgument(QueryArgumentType.ARG_TYPE_STRING, "2"));
		assertEquals("UPDATE T SET A=1, B=2", new ANSISQLTranslator().buildSQLQuery(update));

		DML inner = new DML(QueryDMLType.DML_SELECT);
		inner.addSelectField(new SelectField("T", t.getField("A")));
		inner.addSelectTable(new SelectTable(t));
		SelectTable view = new SelectTable("V", inner);
		// Both variables are named X, which is what makes the translator join V.A to T.B.
		view.addVariable(new SelectField("V", t.getField("A"), "X"));
		SelectTable table = new SelectTable(t);
		table.addVariable(new SelectField("T", t.getField("B"), "X"));
		DML select = new DML(QueryDMLType.DML_SELECT);
		select.addSelectField(new SelectField("V", t.getField("A")));
		select.addSelectTable(view);
		select.addSelectTable(table);
		// The expected text keeps two spaces after FROM, as the translator emits them before the
		// parenthesised view.
		assertEquals("SELECT V.A FROM  (SELECT T.A FROM T) V INNER JOIN T ON V.A = T.B",
				new ANSISQLTranslator().buildSQLQuery(select));
	}
}
