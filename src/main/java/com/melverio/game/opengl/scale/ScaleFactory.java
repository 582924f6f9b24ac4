/*
 * Gives callers the one CoordinateMapper instance as a constant.
 */
package com.melverio.game.opengl.scale;

public class ScaleFactory {
	public static final CoordinateMapper COORD_MAPPER = CoordinateMapper.INSTANCE;
}
