/*
 * Groups the rules of a RuleStore into RuleGroups and orders the groups so that each one comes
 * before the groups that depend on it. buildDependencyOrder runs the steps in order. For every
 * rule it collects the transitive set of rules whose head predicate names match its body
 * predicates. It then puts the rule into a fact-only, recursive or non-recursive group and links
 * groups whose rules depend on each other. Finally it sorts the groups topologically, starting
 * from the groups that depend on no other group. buildDependencyOrderAllRecursive instead puts
 * every rule into one recursive group, and callers read the results through getGroupExecutionOrder
 * and getRuleGroupList.
 */
package com.valmeto.ilm.tdms.recexec.rulestore;

import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Predicate;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.RuleGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DependencyGraph {

	private RuleStore ruleStore;
	/**
	 * Maps each rule id to its sorted transitive dependency list; it is filled by
	 * buildDependencyOrder but not read anywhere else in this class.
	 */
	private HashMap<String, ArrayList<String>> ruleDependencyMap;
	private HashMap<String, RuleGroup> groupDependencyMap = null;
	/**
	 * Maps a grouping key built in buildGroup to a group name, so rules that produce the same key
	 * share one group.
	 */
	private HashMap<String, String> tmpGroupNameMap = null;
	private ArrayList<String> groupExecutionOrder; 
	/**
	 * Counter for the next group name; groups are named "0", "1", and so on, in creation order.
	 */
	private Integer groupNameInt = 0;
	private ArrayList<String> startNodes = null;

	public DependencyGraph(RuleStore ruleStore){
		this.ruleStore = ruleStore;
		startNodes = null;
		groupExecutionOrder = null;
		ruleDependencyMap = null;
		groupDependencyMap = null;
		tmpGroupNameMap = null;
	}

	private void addDependentRulesForPredicate(ArrayList<String> ruleList, Predicate p){
		for(int i=0;i<ruleStore.getRuleSize();i++){
			Rule rule = ruleStore.getRule(i);
			if(rule.getHeadPredicate().getPredicateName().equals(p.getPredicateName())){
				String ruleId = rule.getRuleId();
				// The membership check ends the recursion on cyclic rules, because a rule id
				// already in the list is not expanded again; a rule that reaches itself therefore
				// appears in its own dependency list.
				if (!ruleList.contains(ruleId)){
					ruleList.add(ruleId); 
					buildRuleDependencyList(rule, ruleList);
				}
			}
		}
	}


	/**
	 * Returns ruleList extended with every rule reachable through body predicates, and creates the
	 * list when given null, so the result is never null.
	 */
	private ArrayList<String> buildRuleDependencyList(Rule rule, ArrayList<String> ruleList){
		if(ruleList==null){
			ruleList = new ArrayList<String>();
		}
		for(int i=0; i<rule.getBodyPredicateSize(); i++){
			Predicate p = rule.getBodyPredicate(i);
			addDependentRulesForPredicate(ruleList, p);

		}

		return ruleList;		
	}


	private void visitNode(RuleGroup rg){
		if(!rg.isVisited()){
			rg.setVisited();
		} else {
			return;
		} 

		// Depth-first walk over the groups that depend on this one; a group is appended only after
		// all its dependents. For example, group 0 with dependent 1 yields [1, 0], which the
		// reverse turns into [0, 1].
		for(int i=0; i<rg.getGroupsDependingOnThisList().size() ; i++){
			String depGroupName = rg.getGroupsDependingOnThisList().get(i);
			visitNode(groupDependencyMap.get(depGroupName));
		}

		groupExecutionOrder.add(rg.getGroupName());
	}

	private void buildGroupExecutionOrder(){
		// startNodes is set only in buildGroupDependency; when every group depends on another, the
		// order is not built here.
		if(startNodes == null) {
			System.err.println("No Start Nodes found for Execution Ordering.");
			return;
		}

		groupExecutionOrder = new ArrayList<String>();
		RuleGroup rg = null;
		for(int i=0;i<startNodes.size();i++){
			rg = groupDependencyMap.get(startNodes.get(i));
			visitNode(rg);
		}

		Collections.reverse(groupExecutionOrder);
	}

	private void buildGroupDependsOnList(String ruleId, RuleGroup rg){
		Map.Entry<String, RuleGroup> e;
		String dependsOnRuleId;
		ArrayList<String> rules = rg.getRuleDependencyList(ruleId);
		if(rules == null || rules.isEmpty()) return;
		for(int i=0; i<rules.size(); i++){
			dependsOnRuleId = rules.get(i);
			Iterator<Map.Entry<String, RuleGroup>> itr = groupDependencyMap.entrySet().iterator();
			while (itr.hasNext()) {
				e = itr.next();
				RuleGroup rg1 = e.getValue();

				if(!rg1.getGroupName().equals(rg.getGroupName())){
					// The break links each depended-on rule to the first other group found holding
					// it; a dependency on a rule in the same group adds no edge.
					if(rg1.containsRule(dependsOnRuleId)){
						rg.addGroupToDependensOnList(rg1.getGroupName());
						rg1.addGroupToDependingOnThisList(rg.getGroupName());						
						break;
					}
				}
			}
		}
	}

	/**
	 * This method will build the groupDependencyMap.<GroupId, RuleGroup>.
	 * This is done by build the dependency among the rules to build the
	 * order of groups.
	 * If the depends-on list of a group is empty, the group depends on 
	 * no other group and becomes a starting point.
	 */
	private void buildGroupDependency(){
		Iterator<Map.Entry<String, RuleGroup>> itr = groupDependencyMap.entrySet().iterator();
		Map.Entry<String, RuleGroup> e;
		String ruleId;
		RuleGroup rg;

		while (itr.hasNext()) {
			e = itr.next();
			rg = e.getValue();
			for(int i=0; i<rg.getRuleListSize();i++){
				ruleId = rg.getRuleId(i);
				buildGroupDependsOnList(ruleId, rg);
			}

			if(rg.getGroupDependensOnList().size() == 0){
				if(startNodes == null){
					startNodes = new ArrayList<String>();
				}
				startNodes.add(rg.getGroupName());
			}

		}
	}	

	/**
	 * This method will join the rules into a rule group based on the dependency of the rules.
	 * Rules with their body depending on the fact only will be grouped into FACTONLY group.
	 * 
	 * @param rule - a rule in the rule store
	 * @param dependsOnRules - rules where "rule" is depending on. 
	 */
	private void buildGroup(Rule rule, ArrayList<String> dependsOnRules){
		String gName = null;
		RuleGroup.GroupType gType = RuleGroup.GroupType.INVALID;
		// All fact-only rules share the null key, which HashMap accepts, so they form a single
		// group. A rule found in its own closure keys on the closure alone, so r3 and r4, each
		// with [r3, r4], land in one RECURSIVE group. Any other rule keys on its own id plus its
		// list, such as r2[r1], so it gets a group to itself.
		if(dependsOnRules.isEmpty()){
			gType = RuleGroup.GroupType.FACT_ONLY;
		} else if(dependsOnRules.contains(rule.getRuleId())){
			gName = dependsOnRules.toString();
			gType = RuleGroup.GroupType.RECURSIVE;
		} else {
			gType = RuleGroup.GroupType.NON_RECURSIVE;
			gName = rule.getRuleId() + dependsOnRules.toString();
		}

		RuleGroup rg = null;
		// For an unseen key both lookups return null, and a new group is created and registered
		// under the next number.
		if((rg = groupDependencyMap.get(tmpGroupNameMap.get(gName))) == null) {
			String groupName = groupNameInt.toString();
			rg = new RuleGroup(groupName, gType);
			tmpGroupNameMap.put(gName, groupName);
			groupDependencyMap.put(groupName,rg);
			groupNameInt = groupNameInt + 1;
		}
		rg.addRuleToGroup(rule.getRuleId(), dependsOnRules, gType);
	}

	@Override
	public String toString(){
		// Needs a build method to have run first, since groupDependencyMap is null until then;
		// groups print in HashMap iteration order, not by name.
		String result = "groups:\n";

		Iterator<Map.Entry<String, RuleGroup>> itr = groupDependencyMap.entrySet().iterator();
		Map.Entry<String, RuleGroup> e;
		RuleGroup rg;
		String type;

		while (itr.hasNext()) {
			e = itr.next();
			rg = e.getValue();
			switch (rg.getGroupType()) {
			case RECURSIVE:
				type = "RECURSIVE";
				break; 
			case NON_RECURSIVE:
				type = "NON_RECURSIVE";
				break;
			case FACT_ONLY:
				type = "FACT_ONLY";
				break;
			default:
				type =  "INVALID";
				break;
			}
			result += rg.getGroupName() + ": " + type;
			result += "\nRules: " + rg.getRuleIdList().toString();
			if(rg.getGroupDependensOnList() != null){
				result += "\nDepends on: " + rg.getGroupDependensOnList().toString();
			}
			if(rg.getGroupsDependingOnThisList() != null){
				result += "\nDepends on this: " + rg.getGroupsDependingOnThisList().toString();
			}
			result += "\n";
		}

		result += "\nGroup Execution Order:\n";
		if(groupExecutionOrder != null){
			for(int i=0; i<groupExecutionOrder.size(); i++){
				result += groupExecutionOrder.get(i) + "\n";
			}
		}

		return result;
	}

	public void buildDependencyOrder(){
		// Resets the state, so a repeat call starts again from fresh groups and from the name "0".
		startNodes = null;
		groupNameInt = 0;
		ruleDependencyMap = new HashMap<String, ArrayList<String>>();
		groupDependencyMap = new HashMap<String, RuleGroup>();
		tmpGroupNameMap = new HashMap<String, String>();

		for(int i=0;i<ruleStore.getRuleSize();i++){
			Rule r = ruleStore.getRule(i);
			ArrayList<String> ruleIds = buildRuleDependencyList(r, null);
			if(ruleIds != null){
				// Sorting makes the list's string form independent of discovery order, and
				// buildGroup relies on that string for its grouping keys.
				Collections.sort(ruleIds);
			}
			ruleDependencyMap.put(r.getRuleId(), ruleIds);
			buildGroup(r, ruleIds);
		}

		buildGroupDependency();
		buildGroupExecutionOrder();
	}

	/**
	 * Skips dependency analysis: every rule goes into group "0" with an empty dependency list, and
	 * the order is just ["0"]; startNodes and the other maps are left as they were.
	 */
	public void buildDependencyOrderAllRecursive(){
		groupExecutionOrder = new ArrayList<String>();
		groupExecutionOrder.add("0");
		RuleGroup ruleGroup = new RuleGroup("0",RuleGroup.GroupType.RECURSIVE);

		for(int i=0;i<ruleStore.getRuleSize();i++){
			Rule r = ruleStore.getRule(i);
			ruleGroup.addRuleToGroup(r.getRuleId(), new ArrayList<String>(), RuleGroup.GroupType.RECURSIVE);
		}

		groupDependencyMap = new HashMap<String, RuleGroup>();
		groupDependencyMap.put("0", ruleGroup);
	}


	public ArrayList<String> getGroupExecutionOrder(){
		return groupExecutionOrder;
	}

	public HashMap<String, RuleGroup> getRuleGroupList(){
		return groupDependencyMap;
	}
}
