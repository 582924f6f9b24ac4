/*
 * Draws a clickable bow icon at a scene-mapped position and tracks three flags that callers set:
 * selected, locked and obtained. draw shows the shared locked picture or the icon, grey-tinted
 * when not obtained, and then adds the shared selection overlay on top. contains hit-tests against
 * the icon's unscaled bounds.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class BowButton {
	private Bitmap _bgImg;
	/**
	 * Shared by all instances and loaded once by the first constructor, so later instances reuse
	 * the same bitmaps.
	 */
	private static Bitmap _selectImg;
	private static Bitmap _lockedImg;
	private boolean _isSelect;
	private boolean _isLocked;
	private boolean _isGet;
	private float _x;
	private float _y;
	private RectF _rect;

	public BowButton(GLTextures textures, int id, float x, float y) {
		if (_selectImg == null) {
			_selectImg = new Bitmap(textures, 249);
			_lockedImg = new Bitmap(textures, 258);
		}
		_bgImg = new Bitmap(textures, id);
		_x = Scene.getX(x);
		_y = Scene.getY(y);
		_isSelect = false;
		_isLocked = false;
		_isGet = false;
		_rect = new RectF();
		_rect.left = _x;
		_rect.right = _x + _bgImg.getWidth();

		_rect.top = _y;
		_rect.bottom = _y + _bgImg.getHeight();
	}

	public boolean contains(float x, float y) {
		return (_rect.contains(x, y));
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		if (_isLocked) {
			_lockedImg.draw(gl);
		} else {
			if (!_isGet) {
				// Halves the colour to grey out an icon not yet obtained; the reset to white below
				// keeps later draws untinted.
				gl.glColor4f(0.5f, 0.5f, 0.5f, 1);
			}
			_bgImg.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1);
		}
		if (_isSelect) {
			_selectImg.draw(gl);
		}
		gl.glPopMatrix();
	}

	public boolean isGet() {
		return _isGet;
	}

	public boolean isLock() {
		return _isLocked;
	}

	public boolean isPressed() {
		return _isSelect;
	}

	public void press() {
		_isSelect = true;
	}

	public void release() {
		_isSelect = false;
	}

	public void setGet(boolean isGet) {
		_isGet = isGet;
	}

	public void setLock(boolean lock) {
		_isLocked = lock;
	}
}
