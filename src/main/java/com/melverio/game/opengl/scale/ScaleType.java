package com.melverio.game.opengl.scale;

/**
 * FitScreen stretches each axis to the screen; KeepRatio scales both axes by the smaller ratio.
 */
public enum ScaleType {
	FitScreen, KeepRatio
}
