/*
 * Reveals a text string gradually, like a typewriter. Each update call lengthens the visible
 * prefix by the last frame span divided by 10 and rebuilds the GLText. isEnd reports when the
 * whole string is shown. setText must be called before update or isEnd.
 */
package com.melverio.defender2.help;

import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.GLText;

import javax.microedition.khronos.opengles.GL10;

public class HelpTxt {
	
	private GLText _showText;
	private String _text;
	private float _width;
	private float _height;

	private int _pt = 0;

	public HelpTxt(int w, int h) {
		_showText = new GLText(w, h);
		_width = Scene.getX(w);
		_height = Scene.getY(h);
	}

	public void draw(GL10 gl) {
		_showText.draw(gl);
	}

	public float getHeight() {
		return _height;
	}

	public GLText getTxt() {
		return _showText;
	}

	public float getWidth() {
		return _width;
	}
	
	public boolean isEnd(){
		return _pt == _text.length();
	}

	public void setText(String text) {
		this._text = text;
		_showText.resetText();
		_pt = 0;
	}

	public void update() {
		if (_pt < _text.length()) {
			// The step is clamped to the text length: with length 20, _pt 18 and a step of 5, _pt
			// becomes 23 and then 20, so substring stays in range and isEnd can become true.
			_pt += AbstractGame.getLastSpanTime() / 10;
			if (_pt > _text.length()) {
				_pt = _text.length();
			}
			_showText.resetText();
			_showText.addText(_text.substring(0, _pt));
		}
	}

}
