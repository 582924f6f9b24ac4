/*
 * Checks that DigitUtil.intToDigits writes digits into the array's tail and returns the first
 * one's index: 42 starts at 8, zero takes one slot, ten digits start at 0.
 */
package com.melverio.game.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigitUtilTest {

	@Test
	public void writesDigitsRightAlignedAndReturnsTheirStart() {
		int[] digits = new int[10];
		assertEquals(8, DigitUtil.intToDigits(42, digits));
		assertEquals(4, digits[8]);
		assertEquals(2, digits[9]);

		assertEquals(9, DigitUtil.intToDigits(0, digits));
		assertEquals(0, digits[9]);

		assertEquals(0, DigitUtil.intToDigits(1234567890, digits));
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 0}, digits);
	}
}
