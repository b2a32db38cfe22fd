package com.valmeto.ilm.tdms.recexec.algorithm.naiveflip;

import com.valmeto.ilm.tdms.recexec.rulestore.RuleStore;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Field;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Predicate;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Rule;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Table;
import com.valmeto.ilm.tdms.recexec.rulestore.datastructure.Variable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Derives one fact table per source fact table, holding the head-argument columns and one INTEGER
 * flag column for each head predicate mapped to it.
 */
public class NaiveFlipDDL {
	/* Rule store on which this fact builder will process */
	private RuleStore ruleStore;
	/* Mapping of head predicates to their respective fact tables */
	private HashMap<String,Table> headPredicateNameFactMap;
	/* Mapping of fact tables names to their respective fact tables */
	private HashMap<String,Table> factTableNameFactMap;
	/* Contains fact table names used */
	private ArrayList<String> factTableNames;
	/* Flip column prefix */
	public static final String FLIP_COLUMN_PREFIX = "flip_col_";
	
	public NaiveFlipDDL(RuleStore ruleStore) {
		this.ruleStore = ruleStore;
		headPredicateNameFactMap = new HashMap<String, Table>();
		factTableNameFactMap = new HashMap<String,Table>();
		factTableNames = new ArrayList<String>();
	}
	
	/**
	 * Returns the rule store this object works on
	 * @return : Rule store
	 */
	public RuleStore getRuleStore() {
		return ruleStore;
	}	

	/**
	 * Returns all the names of fact tables created
	 * @return : return ArrayList<String> of fact table names
	 */
	public ArrayList<String> getFactTableNames() {
		return factTableNames;
	}
	
	public Table getFactTable(String tableName){
		return factTableNameFactMap.get(tableName);
	}
	
	/**
	 * Returns the fact table mapped to the head predicate argument
	 * @param predicateName 
	 * 			: head predicate name
	 * @return
	 * 		: Table mapped to the given predicate name
	 */
	public Table getHeadPredicateMappedFactTable(String predicateName) {
		// A predicate that is not a rule head falls back to its rule store table, and the result
		// is null if that is missing too.
		Table table = headPredicateNameFactMap.get(predicateName);
		if (table == null) {
			table =  ruleStore.getTable(predicateName);
		}
		return table;
	}
	
	/**
	 * For example, the head predicate "cust" gives the column "flip_col_cust".
	 */
	public String getFlipFieldName(String predicateName) {
		return FLIP_COLUMN_PREFIX +predicateName;
	}
	
	/**
	 * Returns null when a head variable is absent from the body predicate or when no head variable
	 * maps to a primary key, so the caller skips this body predicate. Throws when the head is
	 * already mapped to a different fact table by an earlier rule.
	 */
	private Table verifyHeadArgsinFactTable(Predicate head, Predicate body, Table table, 
			String ruleId) {
		boolean isPrimaryKeyPresent = false;
		Table factTable = null;
		ArrayList<Field> fields = new ArrayList<Field>();
		ArrayList<String> primaryKeys = new ArrayList<String>();
		/* making sure that all variables of headPredicate are found in the body 
		 * predicate, and that at least one of them is a primary key field */
		for(int i=0;i<head.getArgumentsSize();i++) {
			Variable var = body.getArgument(head.getArgument(i).getVarName());
			if(var == null)
				return null;
			Field f = table.getField(var.getFieldName());
			fields.add(f);
			if(table.getPrimaryKeys().contains(var.getFieldName())) {
				isPrimaryKeyPresent = true;
				primaryKeys.add(var.getFieldName());
			}
		}
		if(!isPrimaryKeyPresent)
			return null;
		
		/* a given head predicate can be found as a subset in only one fact table,
		 * if found in more than one fact tables, then the algo cannot work */
		Table headFactTable = headPredicateNameFactMap.get(head.getPredicateName());
		if(headFactTable != null && !headFactTable.getTableName().equals(table.getTableName())){
			String msg = "Same Predicate cannot be a subset of more than one fact table\n\n" +
					" Rule Id: " +ruleId+
					"\nPredicate: " +head.getPredicateName()+
					"\nTable 1: " +headFactTable.getTableName()+"\nTable 2: "+table.getTableName() +
					"\n...";
			throw new NullPointerException(msg);
		}
		
		// The fact table is created once per table name. Each rule that reaches it adds the head
		// fields and keys the table does not hold yet.
		factTable = factTableNameFactMap.get(table.getTableName());
		if(factTable == null) {
			factTable = new Table(table.getTableName(), Table.TABLE_TYPE_FACT);
			factTableNameFactMap.put(factTable.getTableName(), factTable);
			factTableNames.add(factTable.getTableName());
		}
		for(int i=0;i<fields.size();i++)
			if(factTable.getField(fields.get(i).getFieldName()) == null)
				factTable.addField(fields.get(i));

		for(int i=0;i<primaryKeys.size();i++)
			if(!factTable.getPrimaryKeys().contains(primaryKeys.get(i)))
				factTable.addPrimaryKey(primaryKeys.get(i));
		return factTable;
	}
	
	/**
	 * At most one fact-typed body predicate may cover all head arguments. Non-fact tables and
	 * uncovered predicates are ignored.
	 */
	private Table verifyRuleForFlipAsYouGo(Rule rule) {
		Predicate head = rule.getHeadPredicate();
		ArrayList<Table> varInFactTables = new ArrayList<Table>();
		/* checking MATCHING_SUBSET properties */
		for(int i=0;i<rule.getBodyPredicateSize();i++) {
			Predicate body = rule.getBodyPredicate(i);
			Table table = ruleStore.getTable(body.getPredicateName());
			if(table != null && table.getTableType().equals(Table.TABLE_TYPE_FACT)) {

				Table processedFactTable = verifyHeadArgsinFactTable(head, body, table, 
						rule.getRuleId());

				if(processedFactTable == null)
					continue;

				// Stopping at the second match is enough, because the check below rejects any
				// count above one.
				varInFactTables.add(processedFactTable);
				/* Head predicate can not be subset of more than one fact table */
				if(varInFactTables.size() > 1)
					break;
			}
		}
		/* varInFactTables should not contain more that one entry, because the 
		 * head predicates will be co-related to one fact table only */
		if(varInFactTables.size() > 1) {
			String msg = "Head Predicate cannot be a subset of more than one predicate in body\n\n" +
					"Predicate: " +head.getPredicateName()+
					"\nRule Id: " +rule.getRuleId()+
					"\nTable 1: " +varInFactTables.get(0).getTableName()+"\nTable 2: "+varInFactTables.get(1).getTableName() +
					"\n...";
			throw new NullPointerException(msg);
		}
		/* varInFactTables  should contain at least one fact table */
		if(varInFactTables.size() == 0) {
			String msg = "No Subset for Head Predicate in Body found\n" +
					"Predicate: " +head.getPredicateName()+
					"\nRule Id: " +rule.getRuleId();
			throw new NullPointerException(msg);
		}
		return varInFactTables.get(0);
	}
	
	public void buildFactTableDDL(){
		for(int i=0;i<ruleStore.getRuleSize();i++) {
			Table factTable = verifyRuleForFlipAsYouGo(ruleStore.getRule(i));
			/* add flip column only when the algorithm is able to process the given rule */
			String flipFieldName = getFlipFieldName(ruleStore.getRule(i).getHeadPredicate().getPredicateName());
			// Several rules can share a head predicate, so the column is added only once.
			if(factTable.getField(flipFieldName) == null) {
				factTable.addField(new Field(flipFieldName,"INTEGER"));
			}
			// The first mapping wins. A later rule that would map the same head to another table
			// has already been rejected in verifyHeadArgsinFactTable.
			if(headPredicateNameFactMap.get(ruleStore.getRule(i).getHeadPredicate().getPredicateName()) == null) {
				headPredicateNameFactMap.put(ruleStore.getRule(i).getHeadPredicate().getPredicateName(), factTable);
			}
		}
	}
}
