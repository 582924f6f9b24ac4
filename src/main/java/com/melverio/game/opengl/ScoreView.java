/*
 * Shows a score as a row of digit images. The supplied strip holds ten equally wide glyphs, 0 to 9
 * from left to right, and setScore copies the matching glyphs into an offscreen bitmap that onDraw
 * paints. createBitmap must be called before setScore, which otherwise has no bitmap to erase or
 * draw into.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;

public class ScoreView extends ImageView {

	private Bitmap _scoreBmp;
	private Bitmap _digitStrip;
	private Canvas _canvas;
	private int _numSingleLength;
	private int _realSingleLength;
	private Rect numrect;
	private Rect scorerect;

	public ScoreView(Context context, Bitmap numBitmap) {
		super(context);
		_digitStrip = numBitmap;
		_numSingleLength = numBitmap.getWidth() / 10;
		
		numrect = new Rect();
		scorerect = new Rect();
		
		CoordinateMapper coordinateMapper = ScaleFactory.COORD_MAPPER;
		float scaleX = coordinateMapper.genGameLengthX(1);
		float scale = coordinateMapper.genGameLength(1);
		// Scales the glyph width by scaleX / scale, e.g. 20 * 2 / 1.5 truncates to 26 px.
		_realSingleLength = (int) (_numSingleLength * scaleX / scale);
	}

	public void createBitmap(int w, int h) {
		_scoreBmp = Bitmap.createBitmap(w, h, Config.ARGB_4444);
		_canvas = new Canvas(_scoreBmp);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (_scoreBmp != null) {
			canvas.drawBitmap(_scoreBmp, 0, 0, null);
		}
	}

	public void setScore(long score) {

		// Clears the previous score so a shorter number leaves no stale digits.
		_scoreBmp.eraseColor(Color.TRANSPARENT);
		
		long temp = score;
		// Digits are pushed at the front, so after splitting list[0] is the most significant digit
		// and -1 marks the end.
		int[] list = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
		
		numrect.top = 0;
		numrect.bottom = _digitStrip.getHeight();
		scorerect.top = 0;
		scorerect.bottom = _scoreBmp.getHeight();
		
		
		while (true) {

			// A score of 0 still pushes its one digit, so 0 is drawn.
			int value = temp == 0 && list[0] != -1 ? 0 : (temp < 0 ? -1 : 1);
			
			if (value == 0) {
				int posX = 0;

				for (; list[0] != -1; ) {
					value = list[0];
					
					// The source rectangle selects the glyph: with 20-pixel glyphs, digit 3 is
					// copied from x 60 to 80.
					numrect.left = value * _numSingleLength;
					numrect.right = numrect.left + _numSingleLength;
					
					scorerect.left = posX;
					scorerect.right = posX + _realSingleLength;
					
					_canvas.drawBitmap(_digitStrip, numrect, scorerect, null);
					
					posX += _realSingleLength;
					
					// Shifts the remaining digits left so the next one to draw sits in list[0].
					for (int i = 0; i < list.length - 1; i++) {
						list[i] = list[i + 1];
					}
				}
				break;
			}

			for (int i = list.length - 1; i > 0; i--) {
				list[i] = list[i - 1];
			}
			// Takes the lowest digit: 305 pushes 5, then 0, then 3, giving list 3, 0, 5 for
			// drawing left to right.
			list[0] = (int) (temp % 10);
			temp /= 10;
		}

	}

}
