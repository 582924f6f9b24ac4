package com.melverio.game.opengl;

import android.graphics.Paint;

/**
 * One segment of a GLText line. It keeps its own copy of the paint, so segments added between
 * style changes keep their styles.
 */
public class GLSingleText {
	public int lineID;
	public float sWidth;
	public float sHeight;
	private String _text;
	private Paint _paint = new Paint();

	public GLSingleText(Paint paint, String text, float sWidth, float sHeight, int line) {
		reset(paint, text, sWidth, sHeight, line);
	}

	public void reset(Paint paint, String text, float sWidth, float sHeight, int line) {
		_paint.set(paint);
		_text = text;
		this.sWidth = sWidth;
		this.sHeight = sHeight;
		lineID = line;
	}

	public String getText() {
		return _text;
	}

	public Paint getPaint() {
		return _paint;
	}
}
