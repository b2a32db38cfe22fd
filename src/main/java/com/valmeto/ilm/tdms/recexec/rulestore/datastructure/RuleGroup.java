/*
 * Collects rule ids that share one GroupType and tracks dependencies at two levels. For each rule
 * it keeps the list of rules that rule depends on. For the group it keeps the names of groups it
 * depends on and the names of groups that depend on it. Both group lists refuse the group's own
 * name and ignore duplicates. The visited flag starts false; setVisited sets it to true and no
 * method clears it.
 */
package com.valmeto.ilm.tdms.recexec.rulestore.datastructure;

import java.util.ArrayList;
import java.util.HashMap;

public class RuleGroup {
	
	public enum GroupType {
		INVALID,
		RECURSIVE,
		NON_RECURSIVE,
		FACT_ONLY
	}
	private String groupName;
	private GroupType type;
	private boolean isVisited=false;
	
	private HashMap<String, ArrayList<String>> ruleDependensOnList;
	private ArrayList<String> groupRules;
	private ArrayList<String> groupDependensOnList;
	private ArrayList<String> groupsDependingOnThisList;
	
	public RuleGroup(String groupName,GroupType type) {
		this.groupName = groupName;
		this.type = type;
		this.groupRules = new ArrayList<String>();
		this.ruleDependensOnList = new HashMap<String, ArrayList<String>>();
		this.groupDependensOnList = new ArrayList<String>();
		this.groupsDependingOnThisList = new ArrayList<String>();
		
	}
	
	/**
	 * @return the groupType
	 */
	public GroupType getGroupType() {
		return type;
	}
	
	/**
	 * @return the isVisited
	 */
	public boolean isVisited() {
		return isVisited;
	}
	
	
	
	/**
	 * Marks this group as visited.
	 */
	public void setVisited() {
		this.isVisited = true;
	}

	/**
	 * @return the number of rules in the group
	 */
	public int getRuleListSize() {
		return groupRules.size();
	}
	public String getRuleId(int index) {
		return groupRules.get(index);
	}
	
	/**
	 * Returns the internal list itself, so a caller's changes alter the group.
	 */
	public ArrayList<String> getRuleIdList()
	{
		return groupRules;
	}
	/**
	 * Returns null for a rule id that was never added.
	 */
	public ArrayList<String> getRuleDependencyList(String ruleId) {
		return ruleDependensOnList.get(ruleId);
	}
	
	/**
	 * A type mismatch throws NullPointerException. A rule id already present is skipped, so its
	 * first dependency list is kept.
	 */
	public void addRuleToGroup(String ruleId,ArrayList<String> dependensOnrules,GroupType groupType) {
		if(this.type != groupType) {
			throw new NullPointerException("Group type must match Rule type being added");
		}
		if(!groupRules.contains(ruleId)) {
			groupRules.add(ruleId);
			ruleDependensOnList.put(ruleId,dependensOnrules);
		}
	}
	
	/**
	 * Naming this group throws; a name already listed is ignored, so each group appears once.
	 */
	public void addGroupToDependensOnList(String groupName) {
		if(this.groupName.equals(groupName))
			throw new NullPointerException("Group cannot have self as a dependent");
		if(!groupDependensOnList.contains(groupName))
			groupDependensOnList.add(groupName);
	}

	/**
	 * Applies the same self and duplicate checks as addGroupToDependensOnList, for the reverse
	 * direction.
	 */
	public void addGroupToDependingOnThisList(String groupName) {
		if(this.groupName.equals(groupName))
			throw new NullPointerException("Group cannot have self as a dependent");
		if(!groupsDependingOnThisList.contains(groupName))
			groupsDependingOnThisList.add(groupName);
		
	}
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}


	/**
	 * @return the groupDependensOnList
	 */
	public ArrayList<String> getGroupDependensOnList() {
		return groupDependensOnList;
	}

	/**
	 * @return the groupsDependingOnThisList
	 */
	public ArrayList<String> getGroupsDependingOnThisList() {
		return groupsDependingOnThisList;
	}

	public boolean containsRule(String ruleId) {
		return groupRules.contains(ruleId);
	}
	
	
	
}
