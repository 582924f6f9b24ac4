/*
 * Alignment choices: left, right, top or bottom edge, or CENTER.
 */
package com.melverio.game.util;

public enum AlignType {
	Left, CENTER, Right, Top, Bottom
}
