/*
 * Checks Screen: setBounds returns true only when the size differs from the last call, and
 * isSupported needs the longer side at least 480 and the shorter at least 320.
 */
package com.melverio.game.layout;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreenTest {

	@Test
	public void setBoundsReportsOnlyChanges() {
		Screen screen = new Screen();
		assertTrue(screen.setBounds(800, 480));
		assertFalse(screen.setBounds(800, 480));
		// Swapping width and height counts as a change, so a rotation is reported.
		assertTrue(screen.setBounds(480, 800));
	}

	@Test
	public void refusesScreensSmallerThan480x320() {
		assertFalse(Screen.isSupported(320, 470, true));
		assertFalse(Screen.isSupported(470, 320, true));
		assertFalse(Screen.isSupported(480, 300, true));
		assertTrue(Screen.isSupported(480, 320, true));
		assertTrue(Screen.isSupported(800, 480, true));
		assertTrue(Screen.isSupported(480, 800, true));
	}
}
