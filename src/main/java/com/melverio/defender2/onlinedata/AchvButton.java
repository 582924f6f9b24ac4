/*
 * Draws one achievement icon at a scene-scaled position and tests whether a point falls inside it.
 * The logo follows the level given to resetLevel, and the pressed flag only dims the drawing.
 */
package com.melverio.defender2.onlinedata;

import android.graphics.RectF;

import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class AchvButton {

	private Bitmap _bg;
	private Bitmap _logo;

	private boolean _isPressed;

	private float _x;
	private float _y;

	private RectF _rect;

	private int _type;

	/**
	 * Needs AchvData.initLogo to have run, since the background and logo come from its static
	 * bitmaps; the logo starts at level 0.
	 */
	public AchvButton(int type, float x, float y) {

		_bg = AchvData.getLogoBG();
		_logo = AchvData.getLogo(type, 0);
		_rect = new RectF();

		_isPressed = false;

		_x = Scene.getX(x);
		_y = Scene.getY(y);

		_type = type;

		setRect();
	}

	private void setRect() {
		_rect.left = _x;
		_rect.right = _x + _bg.getWidth();

		_rect.top = _y;
		_rect.bottom = _y + _bg.getHeight();
	}

	public boolean contains(float x, float y) {
		return _rect.contains(x, y);
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		// A pressed button draws at 70% alpha; the colour is set back to opaque white before
		// returning.
		if (_isPressed) {
			gl.glColor4f(1, 1, 1, 0.7f);
		}
		_bg.draw(gl);
		gl.glTranslatef(_bg.getWidth() / 2.0f - _logo.getWidth() / 2.0f
				, _bg.getHeight() / 2.0f - _logo.getHeight() / 2.0f, 0);
		_logo.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
	}

	public boolean isPressed() {
		return _isPressed;
	}

	public void press() {
		_isPressed = true;
	}

	public void release() {
		_isPressed = false;
	}

	public void resetLevel(int level) {
		_logo = AchvData.getLogo(_type, level);
	}

}
