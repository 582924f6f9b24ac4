package com.melverio.game.layout;

/**
 * The GL surface size in pixels, set when the surface changes.
 */
public class Screen {
	public static final Screen CURRENT_SCREEN = new Screen();

	private int _width;
	private int _height;

	/**
	 * Returns whether the size changed.
	 */
	public boolean setBounds(int width, int height) {
		boolean changed = width != _width || height != _height;
		_width = width;
		_height = height;
		return changed;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}

	/**
	 * The smallest art is for 480x320, so a long side below 480 or a short side below 320 is
	 * refused, whichever way the display is turned.
	 */
	public static boolean isSupported(int width, int height, boolean landscape) {
		return Math.max(width, height) >= 480 && Math.min(width, height) >= 320;
	}
}
