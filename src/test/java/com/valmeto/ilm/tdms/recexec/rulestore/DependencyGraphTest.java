/*
 * Checks the rule groups that DependencyGraph builds from the employee rules. In normal mode each
 * rule here gets its own group, typed by what it reads, and groups are ordered after the groups
 * they depend on. In all-recursive mode every rule lands in one recursive group named 0.
 */
package com.valmeto.ilm.tdms.recexec.rulestore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.valmeto.ilm.tdms.recexec.TestSupport;
import com.valmeto.ilm.tdms.recexec.ruleimport.xml.XMLImport;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.RuleGroup;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.RuleGroup.GroupType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class DependencyGraphTest {

	private DependencyGraph graph() throws Exception {
		return new DependencyGraph(new XMLImport().buildRuleStore(TestSupport.resource("employees.xml").toString()));
	}

	@Test
	public void groupsComeAfterTheGroupsTheyDependOn() throws Exception {
		DependencyGraph dg = graph();
		dg.buildDependencyOrder();
		List<GroupType> types = new ArrayList<GroupType>();
		List<List<String>> rules = new ArrayList<List<String>>();
		// Group names come in execution order and are looked up in the group map, so both lists
		// built here follow that order.
		for (String name : dg.getGroupExecutionOrder()) {
			RuleGroup group = dg.getRuleGroupList().get(name);
			types.add(group.getGroupType());
			rules.add(group.getRuleIdList());
		}
		assertEquals(List.of(GroupType.FACT_ONLY, GroupType.RECURSIVE, GroupType.NON_RECURSIVE), types);
		assertEquals(List.of(List.of("r1"), List.of("r2"), List.of("r3")), rules);
		RuleGroup last = dg.getRuleGroupList().get(dg.getGroupExecutionOrder().get(2));
		// The last group, holding r3, depends on two earlier groups.
		assertEquals(2, last.getGroupDependensOnList().size());
	}

	@Test
	public void allRecursivePutsEveryRuleIntoGroupZero() throws Exception {
		DependencyGraph dg = graph();
		dg.buildDependencyOrderAllRecursive();
		assertEquals(List.of("0"), dg.getGroupExecutionOrder());
		RuleGroup group = dg.getRuleGroupList().get("0");
		assertEquals(GroupType.RECURSIVE, group.getGroupType());
		assertEquals(List.of("r1", "r2", "r3"), group.getRuleIdList());
	}
}
