/*
 * Checks what XMLImport builds from the employee rules file. Tables and rules keep their order in
 * the file and can be fetched by index or by name, with field types, sizes, keys, head and body
 * predicates and filter conditions as written. A missing or malformed file is reported as an
 * IllegalArgumentException whose message carries the path.
 */
package com.valmeto.ilm.tdms.recexec.ruleimport.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valmeto.ilm.tdms.recexec.TestSupport;
import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.FilterClause;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class XMLImportTest {

	@Test
	public void readsTablesAndRulesInFileOrder() throws Exception {
		RuleStore store = new XMLImport().buildRuleStore(TestSupport.resource("employees.xml").toString());

		assertEquals(4, store.getTableSize());
		Table employee = store.getTable(0);
		assertEquals("EMPLOYEE", employee.getTableName());
		assertEquals(Table.TABLE_TYPE_FACT, employee.getTableType());
		assertEquals("[EMP_ID, MGR_ID, DEPT_ID, PAY]", employee.getFieldsOrder().toString());
		Field pay = employee.getField("PAY");
		assertEquals("PAY DECIMAL(10,2)", pay.toString());
		// EMP_ID is declared without a size, so isValidSize is false, while PAY prints both its
		// size and scale.
		assertFalse(employee.getField("EMP_ID").isValidSize());
		assertEquals("NAME VARCHAR(30)", store.getTable("DEPARTMENT").getField("NAME").toString());
		assertEquals("[EMP_ID]", employee.getPrimaryKeys().toString());
		assertEquals("FOREIGN KEY (DEPT_ID) REFERENCES DEPARTMENT(DEPT_ID)", employee.getForeignKeys().get(0).toString());
		assertTrue(store.getTable("sub").getForeignKeys().isEmpty());
		assertEquals(Table.TABLE_TYPE_RULE, store.getTable("sub").getTableType());

		assertEquals(3, store.getRuleSize());
		Rule r1 = store.getRule(0);
		assertEquals("r1", r1.getRuleId());
		assertEquals("sub", r1.getHeadPredicate().getPredicateName());
		// Head arguments are indexed from zero, so argument 2 is the third variable, D bound to
		// DEPT_ID.
		assertEquals("D (DEPT_ID)", r1.getHeadPredicate().getArgument(2).toString());
		assertEquals(1, r1.getBodyPredicateSize());
		assertEquals("M (MGR_ID)", r1.getBodyPredicate("EMPLOYEE").getArgument("M").toString());
		FilterClause condition = r1.getFilter(0);
		// The filter names the variable M, not the column; getFieldName maps it back to MGR_ID
		// through the body predicate that binds it.
		assertEquals("EMPLOYEE.M = [1]", condition.toString());
		assertEquals("MGR_ID", condition.getFieldName(r1.getBodyPredicate(0)));
		Rule r2 = store.getRule("r2");
		// r2 reads sub, the table r1 fills, as its second body predicate, and has no filters.
		assertEquals("sub", r2.getBodyPredicate(1).getPredicateName());
		assertEquals(0, r2.getFiltersSize());
	}

	@Test
	public void unreadableFileIsAnErrorNamingIt(@TempDir Path dir) throws Exception {
		String missing = dir.resolve("missing.xml").toString();
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> new XMLImport().buildRuleStore(missing));
		// A missing file must give exactly this message, while a truncated XML only has to name
		// the path somewhere in its message.
		assertEquals("Cannot read rules file: " + missing, e.getMessage());

		Path broken = Files.writeString(dir.resolve("broken.xml"), "<RecursiveExecutor><tables>");
		e = assertThrows(IllegalArgumentException.class, () -> new XMLImport().buildRuleStore(broken.toString()));
		assertTrue(e.getMessage().contains(broken.toString()));
	}
}
