/*
 * Shows a popup for one achievement: logo, progress bar with count, title, next-level text and
 * current reward. show fills the four text blocks and starts a fade in, and close starts a fade
 * out. draw advances the fade on each call and then paints. While fading, the popup grows from 80%
 * to full size around a fixed centre, and all colours scale by the same alpha.
 */
package com.melverio.defender2.onlinedata;

import android.graphics.Color;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class AchvFrame {

	private Bitmap _bg, _logo;
	private Bitmap _panelBg, _piece, _panelFg;

	private float _expX, _expY;
	private float _logoX, _logoY;
	private float _frameX, _frameY;

	private boolean _isShow;
	/**
	 * Runs from 0 to 1; the popup draws while this is above 0, so after close it keeps drawing
	 * until the fade ends.
	 */
	private float _showAlpha;

	private int _maxNum;
	private int _curNum;

	private GLText _expTxt, _titleTxt, _desTxt, _rwdTxt;

	public AchvFrame(GLTextures res) {
		_bg = new Bitmap(res, 163);
		_logoX = Scene.getX(80);
		_logoY = Scene.getY(143);

		_expX = Scene.getX(61);
		_expY = Scene.getY(55);

		_frameX = Scene.getX(400);
		_frameY = Scene.getY(200);

		_panelBg = new Bitmap(res, 165);
		_panelFg = new Bitmap(res, 166);
		_piece = new Bitmap(res, 164);

		_expTxt = new GLText(340, 20);
		_expTxt.setFontSize(18);
		_expTxt.setFontColor(Color.BLACK);
		_expTxt.setAligh(AlignType.CENTER);
		_expTxt.setLineSpace(-4);
		_expTxt.setShadowLayer(3, 0, 0, Color.WHITE);

		_titleTxt = new GLText(260, 30);
		_titleTxt.setFontColor(Color.YELLOW);
		_titleTxt.setAligh(AlignType.CENTER);
		_titleTxt.setShadowLayer(1, 2, 2, Color.BLACK);
		_titleTxt.setLineSpace(2);

		_desTxt = new GLText(275, 68);
		_desTxt.setFontSize(18);
		_desTxt.setShadowLayer(1, 2, 2, Color.BLACK);
		_desTxt.setLineSpace(-2);

		_rwdTxt = new GLText(343, 25);
		_rwdTxt.setFontSize(18);
		_rwdTxt.setShadowLayer(1, 2, 2, Color.BLACK);

		// Starts hidden with the first type's level-0 logo, so draw has a bitmap even before show.
		reset();
	}

	private void update() {
		if (_isShow) {
			if (_showAlpha < 1.0f) {
				// Steps by elapsed time over 100, so fade speed tracks the time getLastSpanTime
				// reports rather than the frame count; the value is clamped at both ends.
				_showAlpha += AbstractGame.getLastSpanTime() / 100.0f;
				if (_showAlpha > 1.0f) {
					_showAlpha = 1.0f;
				}
			}
		} else {
			if (_showAlpha > 0.0f) {
				_showAlpha -= AbstractGame.getLastSpanTime() / 100.0f;
				if (_showAlpha < 0.0f) {
					_showAlpha = 0.0f;
				}
			}
		}
	}

	public void close() {
		_isShow = false;
	}

	public void draw(GL10 gl) {
		update();
		if (_showAlpha > 0.0f) {
			gl.glPushMatrix();
			gl.glTranslatef(_frameX, _frameY, 0);
			// Scale 0.8 + alpha/5 runs from 0.8 at alpha 0 to 1.0 at alpha 1; the next translate
			// keeps the background centred on _frameX, _frameY at any scale.
			gl.glScalef(0.8f + _showAlpha / 5, 0.8f + _showAlpha / 5, 0);
			gl.glTranslatef(-_bg.getWidth() / 2.0f, -_bg.getHeight() / 2.0f, 0);
			gl.glColor4f(_showAlpha, _showAlpha, _showAlpha, _showAlpha);
			_bg.draw(gl);
			gl.glPushMatrix();
			gl.glTranslatef(_logoX - _logo.getWidth() / 2.0f, _logoY
					- _logo.getHeight() / 2.0f, 0);
			_logo.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(_expX, _expY, 0);
			_panelBg.draw(gl);
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(1), 0, 0);
			// Stretches the bar piece by 42.5 times the filled fraction, e.g. 100 of 200 gives
			// 21.25.
			gl.glScalef((42.5f * _curNum) / (_maxNum * 1.0f), 1, 1);
			_piece.draw(gl);
			gl.glPopMatrix();
			gl.glTranslatef(-Scene.getX(1), 0, 0);
			_panelFg.draw(gl);
			_expTxt.draw(gl);

			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(166), Scene.getY(155), 0);
			_titleTxt.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(166), Scene.getY(87), 0);
			_desTxt.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(60), Scene.getY(27), 0);
			_rwdTxt.draw(gl);
			gl.glPopMatrix();

			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}
	}

	public void reset() {
		_showAlpha = 0.0f;
		_isShow = false;
		_logo = AchvData.getLogo(0, 0);
	}

	public void show(int type, int level, int num) {
		_logo = AchvData.getLogo(type, level);
		_curNum = num;
		_maxNum = AchvData.getMaxAmount(type, level);

		_expTxt.resetText();
		// A counter above the threshold occurs only at level 3, where getMaxAmount clamps. It is
		// capped so the bar is full and the label reads Max; an exact match still shows the ratio.
		if (_curNum > _maxNum) {
			_curNum = _maxNum;
			_expTxt.addText("Max");
		} else {
			_expTxt.addText(_curNum + "/" + _maxNum);
		}

		_titleTxt.resetText();
		_titleTxt.addText(AchvData.getTitle(type, level));

		_desTxt.resetText();
		AchvData.setDes(_desTxt, type, level);

		_rwdTxt.resetText();
		AchvData.setRwd(_rwdTxt, type, level);
		_isShow = true;
	}

}
