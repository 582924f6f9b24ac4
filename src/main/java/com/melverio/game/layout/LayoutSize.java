/*
 * Holds a rectangle as left, top, width and height; the values stay fixed once built, since only
 * the constructor writes the four fields.
 */
package com.melverio.game.layout;

/**
 * A view's place in pixels.
 */
public class LayoutSize {
	private int _left;
	private int _top;
	private int _width;
	private int _height;

	public LayoutSize(int left, int top, int width, int height) {
		_left = left;
		_top = top;
		_width = width;
		_height = height;
	}

	public int getLeft() {
		return _left;
	}

	public int getTop() {
		return _top;
	}

	public int getWidth() {
		return _width;
	}

	public int getHeight() {
		return _height;
	}
}
