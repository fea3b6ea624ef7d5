/*
 * Expects getOrderNo to add the CG11 prefix and advance the last character from 0 to 1 and from 9
 * to A. After Z it resets that character to 1 and advances the first one.
 */
package com.braverel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImportOrderNoTest {
	@Test
	public void getOrderNoStepsDigitsThenLettersThenFirstCharacter() throws Exception {
		ImportOrderNo t = new ImportOrderNo();
		assertEquals("CG11A1", t.getOrderNo("A0"));
		assertEquals("CG11AA", t.getOrderNo("A9"));
		assertEquals("CG11B1", t.getOrderNo("AZ"));
	}
}
