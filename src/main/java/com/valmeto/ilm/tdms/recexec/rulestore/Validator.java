package com.valmeto.ilm.tdms.recexec.rulestore;

/**
 * Offers only a static entry point and keeps no state.
 */
public class Validator {

	/**
	 * Validates the given rule store. Currently performs no checks.
	 *   
	 * @param ruleStore object with all of the rules and tables
	 */
	public static void validate(RuleStore ruleStore) {
		return;
	}
}
