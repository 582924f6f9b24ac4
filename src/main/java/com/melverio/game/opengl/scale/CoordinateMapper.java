package com.melverio.game.opengl.scale;

import com.melverio.game.layout.Screen;

/**
 * Maps lengths of the designed screen to pixels of the current one.
 */
public enum CoordinateMapper {
	INSTANCE;

	private float _designedWidth;
	private float _designedHeight;

	public void setDesigned(float width, float height) {
		_designedWidth = width;
		_designedHeight = height;
	}

	public float genGameLengthX(float x) {
		return x * Screen.CURRENT_SCREEN.getWidth() / _designedWidth;
	}

	public float genGameLengthY(float y) {
		return y * Screen.CURRENT_SCREEN.getHeight() / _designedHeight;
	}

	/**
	 * The same on both axes: by the smaller of the two ratios.
	 */
	public float genGameLength(float length) {
		return length * Math.min(genGameLengthX(1), genGameLengthY(1));
	}
}
