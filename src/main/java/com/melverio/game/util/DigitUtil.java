package com.melverio.game.util;

public class DigitUtil {

	/**
	 * Writes the decimal digits right-aligned and returns where they start: 42 into 10 slots gives
	 * 4, 2 in slots 8 and 9 and returns 8. 0 gives the one digit 0.
	 */
	public static int intToDigits(int number, int[] digits) {
		int start = digits.length;
		do {
			digits[--start] = number % 10;
			number /= 10;
		} while (number > 0);
		return start;
	}
}
