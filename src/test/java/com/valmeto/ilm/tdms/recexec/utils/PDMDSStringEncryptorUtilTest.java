/*
 * Checks that encrypt changes the text and that decrypt turns its output back into the original
 * string.
 */
package com.valmeto.ilm.tdms.recexec.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

public class PDMDSStringEncryptorUtilTest {

	@Test
	public void decryptGivesBackWhatEncryptMade() throws Exception {
		String encrypted = PDMDSStringEncryptorUtil.encrypt("s3cret pass");
		assertNotEquals("s3cret pass", encrypted);
		assertEquals("s3cret pass", PDMDSStringEncryptorUtil.decrypt(encrypted));
	}
}
