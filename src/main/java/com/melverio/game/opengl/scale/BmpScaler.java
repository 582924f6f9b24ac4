/*
 * Ratios come from the base size set by setBitmapOriginal, which must precede any scaling, and
 * from the current Screen size.
 */
package com.melverio.game.opengl.scale;

import com.melverio.game.layout.Screen;

/**
 * Scales texture pixels, drawn for a base screen size, to the current screen.
 */
public enum BmpScaler {
	INSTANCE;

	private float _width;
	private float _height;

	public void setBitmapOriginal(int width, int height) {
		_width = width;
		_height = height;
	}

	public float scaleX(float x, ScaleType scaleType) {
		return x * ratio(Screen.CURRENT_SCREEN.getWidth() / _width, scaleType);
	}

	public float scaleY(float y, ScaleType scaleType) {
		return y * ratio(Screen.CURRENT_SCREEN.getHeight() / _height, scaleType);
	}

	/**
	 * FitScreen keeps the axis's own ratio; other types take the smaller one: base 800x480 on
	 * 1600x1200 gives 2 and 2.5, so KeepRatio uses 2.
	 */
	private float ratio(float axis, ScaleType scaleType) {
		if (scaleType == ScaleType.FitScreen) {
			return axis;
		}
		return Math.min(Screen.CURRENT_SCREEN.getWidth() / _width, Screen.CURRENT_SCREEN.getHeight() / _height);
	}
}
