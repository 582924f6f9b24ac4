/*
 * Loading scene that builds the logo bitmaps and their animation state, and on every update call
 * asks Game to switch to the COVER scene through Game.tranScene. draw does nothing until _time
 * passes 1000; after that it fades the two logos in and out according to _logoTime and draws the
 * line at _lineX with the _lineAlpha tint. The constructor starts every timer, frame and logo
 * alpha at zero.
 */
package com.melverio.defender2.game;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Loading extends Scene {

	/**
	 * Texture ids used, in order, as the frames of _logoDh; draw picks one of them with
	 * _logoFrame.
	 */
	private final static int[] MELVERIO_ID = { 142, 143, 144, 145, 146 };

	private Bitmap _logoDhLight;
	private Bitmap _line;

	private BitmapSeriesDiff _logoDh;

	private Bitmap _logoGame;
	private Bitmap _logoGameLight;

	private float _deltaY;

	private boolean _isLoading;
	private float _lineX;
	private float _lineAlpha;
	private int _time;

	private int _logoTime;
	private int _logoFrame;
	private float _logoAlpha;

	private GLTextures _textures;

	public Loading(GLTextures textures) {
		_textures = textures;

		_logoDh = new BitmapSeriesDiff(textures, MELVERIO_ID,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		_isLoading = true;
		_logoDhLight = new Bitmap(textures, 147, ScaleType.KeepRatio);
		_line = new Bitmap(textures, 150, ScaleType.KeepRatio);
		_logoGame = new Bitmap(textures, 148, ScaleType.KeepRatio);
		_logoGameLight = new Bitmap(textures, 149, ScaleType.KeepRatio);
		_deltaY = getY(69);
		_lineX = -_line.getWidth() / 2f;
		_lineAlpha = 1;

		_logoDh.setFrame(0);
		_time = 0;
		_logoTime = 0;
		_logoFrame = 0;
		_logoAlpha = 0;

		_musicFlag = true;

		AbstractGame.resume();

	}

	public void draw(GL10 gl) {

		if (_time > 1000) {
			if (_logoTime > 0) {
				gl.glPushMatrix();
				gl.glTranslatef(getX(400) - _logoDh.getWidth() / 2f, getY(240)
						- _deltaY, 0);

				_logoDh.setFrame(_logoFrame);
				
				// Between 3000 and 4000 ms of _logoTime the tint falls linearly to zero, so the
				// logo fades out; for example, 3500 gives 0.5.
				if(_logoTime > 3000){
					float alpha = (4000 - _logoTime)/1000f;
					gl.glColor4f(alpha, alpha, alpha, alpha);
				}
				
				_logoDh.draw(gl);
				gl.glColor4f(_logoAlpha, _logoAlpha, _logoAlpha, _logoAlpha);
				_logoDhLight.draw(gl);

				gl.glPopMatrix();

				if (_logoTime > 1000) {
					gl.glPushMatrix();
					gl.glTranslatef(getX(400) - _logoGame.getWidth() / 2f,
							getY(120), 0);
					gl.glColor4f(1f, 1f, 1f, 1f);
					
					if (_logoTime > 3000) {
						float alpha = (4000 - _logoTime) / 1000f;
						gl.glColor4f(alpha, alpha, alpha, alpha);
					}
					
					if (_logoTime > 1500) {
						_logoGame.draw(gl);
					}
					
					gl.glColor4f(_logoAlpha, _logoAlpha, _logoAlpha, _logoAlpha);
					_logoGame.draw(gl);
					
					_logoGameLight.draw(gl);
					gl.glPopMatrix();
				}
			}

			gl.glPushMatrix();
			gl.glTranslatef(_lineX - _line.getWidth() / 2f, getY(240)
					- _line.getHeight() / 2f, 0);
			gl.glColor4f(_lineAlpha, _lineAlpha, _lineAlpha, _lineAlpha);
			_line.draw(gl);
			gl.glPopMatrix();
			
			// Restores an opaque white tint so that later drawing is not faded by _lineAlpha.
			gl.glColor4f(1f, 1f, 1f, 1f);

		}
	}

	public boolean touch(MotionEvent event, float x, float y, float x2,
			float y2) {

		

		return false;
	}

	private boolean _musicFlag;
	public void update() {

		Game.tranScene(Game.COVER, 0);

	}

}
