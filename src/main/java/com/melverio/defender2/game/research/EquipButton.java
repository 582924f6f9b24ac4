/*
 * Holds one equipment icon whose picture comes from two static tables that init fills: bow
 * pictures and magic pictures. Equipping swaps the picture and starts a 500-unit countdown, during
 * which draw fades the icon in from transparent and isShowEquip reports true. The scale factor
 * applies to both the drawing and the hit rectangle, so the two stay aligned. init must run before
 * any constructor, since the constructors index the static tables.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class EquipButton {
	/**
	 * Base offsets into magicList for each magic family; an entry is base plus level, so ICE at
	 * level 1 is entry 4.
	 */
	public static final int FIRE = 0;
	public static final int ICE = 3;
	public static final int LIGHT = 6;
	private Bitmap _bgImg;
	private static Bitmap _lockedImg;
	private static Bitmap[] bowList;
	private static Bitmap[] magicList;

	private int _showTime;
	private float _x;
	private float _y;
	private boolean _isPressed;
	private boolean _isLocked;
	private RectF _rect;
	private GLTextures _textures;
	private float _scale;

	public EquipButton(GLTextures textures, int id, float x, float y) {
		this(textures, id, x, y, true);
	}

	/**
	 * isBow chooses which table id indexes; if init was skipped, the table is null and this raises
	 * a NullPointerException.
	 */
	public EquipButton(GLTextures textures, int id, float x, float y,
			boolean isBow) {
		_textures = textures;
		if (isBow) {
			_bgImg = bowList[id];
		} else {
			_bgImg = magicList[id];
		}
		_x = Scene.getX(x);
		_y = Scene.getY(y);
		_scale = 1;
		_showTime = 0;
		_isPressed = false;
		_isLocked = false;
		_rect = new RectF();
		updateRect();
	}

	public static void init(GLTextures textures) {
		bowList = new Bitmap[] {
				new Bitmap(textures, 239, ScaleType.FitScreen),
				new Bitmap(textures, 240, ScaleType.FitScreen),
				new Bitmap(textures, 241, ScaleType.FitScreen),
				new Bitmap(textures, 242, ScaleType.FitScreen),
				new Bitmap(textures, 243, ScaleType.FitScreen),
				new Bitmap(textures, 244, ScaleType.FitScreen),
				new Bitmap(textures, 245, ScaleType.FitScreen),
				new Bitmap(textures, 246, ScaleType.FitScreen),
				new Bitmap(textures, 247, ScaleType.FitScreen),
				new Bitmap(textures, 248, ScaleType.FitScreen),
				new Bitmap(textures, 391, ScaleType.FitScreen),
				new Bitmap(textures, 392, ScaleType.FitScreen),
				new Bitmap(textures, 393, ScaleType.FitScreen),
				new Bitmap(textures, 394, ScaleType.FitScreen),
				new Bitmap(textures, 395, ScaleType.FitScreen),
				new Bitmap(textures, 396, ScaleType.FitScreen),
				new Bitmap(textures, 397, ScaleType.FitScreen),
				new Bitmap(textures, 398, ScaleType.FitScreen),
				new Bitmap(textures, 399, ScaleType.FitScreen),
				new Bitmap(textures, 259, ScaleType.FitScreen),
				new Bitmap(textures, 260, ScaleType.FitScreen),
				new Bitmap(textures, 261, ScaleType.FitScreen),
				new Bitmap(textures, 262, ScaleType.FitScreen),
				new Bitmap(textures, 263, ScaleType.FitScreen),
				new Bitmap(textures, 264, ScaleType.FitScreen),
				new Bitmap(textures, 265, ScaleType.FitScreen),
				new Bitmap(textures, 266, ScaleType.FitScreen),
				new Bitmap(textures, 267, ScaleType.FitScreen),
				new Bitmap(textures, 268, ScaleType.FitScreen), };
		magicList = new Bitmap[] {
				new Bitmap(textures, 400, ScaleType.FitScreen),
				new Bitmap(textures, 401, ScaleType.FitScreen),
				new Bitmap(textures, 402, ScaleType.FitScreen),
				new Bitmap(textures, 403, ScaleType.FitScreen),
				new Bitmap(textures, 404, ScaleType.FitScreen),
				new Bitmap(textures, 405, ScaleType.FitScreen),
				new Bitmap(textures, 406, ScaleType.FitScreen),
				new Bitmap(textures, 407, ScaleType.FitScreen),
				new Bitmap(textures, 408, ScaleType.FitScreen), };
		_lockedImg = new Bitmap(textures, 258,
				ScaleType.FitScreen);
	}

	/**
	 * Keeps the hit area equal to the drawn area: with a 60-unit-wide bitmap and scale 0.75, the
	 * rectangle spans 45 units from _x.
	 */
	private void updateRect() {
		_rect.left = _x;
		_rect.right = _x + _bgImg.getWidth() * _scale;
		_rect.top = _y;
		_rect.bottom = _y + _bgImg.getHeight() * _scale;
	}

	public boolean contains(float x, float y) {
		return (_rect.contains(x, y));
	}

	public void draw(GL10 gl) {
		// Alpha is (500 - _showTime) / 500: 0 right after equipping, 0.5 with 250 remaining, 1
		// once the countdown is spent.
		gl.glColor4f(1, 1, 1, (500 - _showTime) / 500.0f);
		gl.glPushMatrix();
		gl.glTranslatef(_rect.left, _rect.top, 0);
		// Scaling after translating keeps the top-left corner fixed, which matches the rectangle
		// built in updateRect.
		gl.glScalef(_scale, _scale, 1);
		if (_isLocked) {
			_lockedImg.draw(gl);
		} else {
			_bgImg.draw(gl);
		}

		gl.glPopMatrix();
		gl.glColor4f(1, 1, 1, 1);
		// The countdown only moves while drawing, so the fade advances with rendered frames and
		// can end below zero.
		if (_showTime > 0) {
			_showTime -= AbstractGame.getLastSpanTime();
		}

	}

	public void equipBow(int level) {
		_showTime = 500;
		// level indexes bowList directly, and equipping always clears the lock.
		_bgImg = bowList[level];
		_isLocked = false;
	}

	public void equipMagic(int id, int level) {
		_showTime = 500;
		// Callers pass the family base as id; for example, id 6 (LIGHT) with level 2 selects entry
		// 8.
		_bgImg = magicList[id + level];
		_isLocked = false;
	}

	public boolean isLocked() {
		return _isLocked;
	}

	public boolean isPressed() {
		return _isPressed;
	}

	public boolean isShowEquip() {
		return _showTime > 0;
	}

	public void press() {
		_isPressed = true;
	}

	public void release() {
		_isPressed = false;
	}

	public void setLock(boolean lock) {
		_isLocked = lock;
	}

	public void setScale(float scale) {
		_scale = scale;
		updateRect();
	}
}
