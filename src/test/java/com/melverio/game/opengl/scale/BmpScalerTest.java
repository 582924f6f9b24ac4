/*
 * Checks BmpScaler on the shared Screen.CURRENT_SCREEN, from an 800x480 design to 1600x720:
 * FitScreen scales x by 2 and y by 1.5, while KeepRatio uses 1.5, the smaller ratio, on both.
 */
package com.melverio.game.opengl.scale;

import static org.junit.Assert.assertEquals;

import com.melverio.game.layout.Screen;

import org.junit.Test;

public class BmpScalerTest {

	@Test
	public void fitScreenScalesEachAxisAndKeepRatioBothByTheSmallerRatio() {
		BmpScaler scaler = BmpScaler.INSTANCE;
		scaler.setBitmapOriginal(800, 480);
		Screen.CURRENT_SCREEN.setBounds(1600, 720);

		assertEquals(200f, scaler.scaleX(100, ScaleType.FitScreen), 1e-4f);
		assertEquals(150f, scaler.scaleY(100, ScaleType.FitScreen), 1e-4f);
		assertEquals(150f, scaler.scaleX(100, ScaleType.KeepRatio), 1e-4f);
		assertEquals(150f, scaler.scaleY(100, ScaleType.KeepRatio), 1e-4f);
	}
}
