/*
 * Renders text into an Android bitmap with a Canvas, uploads it as a GL texture and draws it as
 * one quad. addText splits strings into segments tagged with line numbers, wrapping at the text
 * width. drawText later lays those segments out line by line with the chosen alignment. draw
 * rasterizes and uploads lazily on the GL thread whenever the load flag is clear. Each instance
 * registers in a static list so all load flags can be cleared at once, and segment objects are
 * pooled across resetText calls.
 */
package com.melverio.game.opengl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLUtils;

import com.melverio.defender2.sprite.Scene;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class GLText extends BitmapConstants
{
	private static Typeface _defaultTypeface = null;
	private static final int ALPHA = 255;
	/**
	 * Added to each instance's counter value to form the GL texture name, so names come from this
	 * class's counter rather than from GL.
	 */
	private static final int TEXTURE_ID = 10000;
	private static final boolean IS_BOLD = false;
	private static final int FONTSIZE = 20;
	private static final boolean IS_ANTIALIAS = true;

	private float _x;
	private float _y;
	private RectF _rect = new RectF();
	private float _drawX;
	private float _drawY;
	private boolean _isLoaded;
	private int _strSize;
	private AlignType _align;
	private int mTextWidth = 0;
	private int mTextHeight = 0;
	private int mWrapWidth = 0;
	private int mWrapHeight = 0;
	private int mFontHeight = 0;
	private int mLineNum = 0;
	private int mLineSpace = 0;
	private int showLine = 0;

	/**
	 * Shared by all instances; each constructor takes the next value.
	 */
	private static int nextTextureId = 0;
	private int textureId;
	private ArrayList strList = new ArrayList();
	private android.graphics.Bitmap bmp;

	private Paint mPaint = new Paint();
	private ScaleType _scaleType;

	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;
	protected ByteBuffer tBy = null;
	protected ByteBuffer vBy = null;

	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer verticesBuffer = null;
	protected FloatBuffer vBu = null;
	protected FloatBuffer tBu = null;

	public GLText(int width, int height, ScaleType scaleType) {

		mTextWidth = width;
		mTextHeight = height;

		_scaleType = scaleType;

		// Rounds each side up to a power of two starting at 2; e.g. width 100 grows 2, 4, … 128.
		// Text occupies only the top-left mTextWidth by mTextHeight part of the bitmap.
		mWrapWidth = 2;
		mWrapHeight = 2;
		while (mWrapWidth < width) {
			mWrapWidth *= 2;
		}
		while (mWrapHeight < height) {
			mWrapHeight *= 2;
		}

		bmp = android.graphics.Bitmap.createBitmap(mWrapWidth, mWrapHeight, android.graphics.Bitmap.Config.ARGB_8888);

		textureId = nextTextureId++;

		// reset clears the typeface, so it runs before the default typeface is applied; any later
		// reset call also drops that default.
		reset();

		textureInit();

		textManage.add(this);

		if (_defaultTypeface != null) {
			mPaint.setTypeface(_defaultTypeface);
		}
	}

	public GLText(int width, int height) {

		this(width, height, 0, 0);

	}

	public GLText(int width, int height, int x, int y) {

		this(width, height, ScaleType.FitScreen);

		// Position and hit rectangle pass through Scene, so contains compares against converted
		// values, not the raw x and y.
		_x = Scene.getX(x);
		_y = Scene.getY(y);

		_rect.left = _x;
		_rect.right = _x + Scene.getX(width);
		_rect.top = _y;
		_rect.bottom = _y + Scene.getY(height);
	}

	private void addSingleText(String str, float sWidth, float sHeight, int line) {

		// Reuses the pooled segment at _strSize when one exists, so repeated resetText and addText
		// cycles allocate only when more segments are needed than before.
		if (strList.size() > (_strSize)) {
			((GLSingleText) strList.get(_strSize)).reset(mPaint, str, sWidth, sHeight, line);
		} else {
			strList.add(new GLSingleText(mPaint, str, sWidth, sHeight, line));
		}
		_strSize++;
	}

	private void bindTexture(GL10 gl) {

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId + TEXTURE_ID);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

		_isLoaded = true;
	}

	private void drawText() {

		bmp.eraseColor(Color.TRANSPARENT);

		Canvas canvas = new Canvas(bmp);

		_drawY = 0;

		int lineNum;

		if (showLine > 0 && showLine < mLineNum + 1) {
			lineNum = showLine - 1;
		} else {
			lineNum = mLineNum;
		}

		for (int line = 0; line <= lineNum; line++) {

			float lineHeight = 0;
			float lineWidth = 0;

			// Segments are stored in increasing line order, so the scan can stop at the first one
			// belonging to a later line.
			for (int i = 0; i < _strSize; i++) {
				if (((GLSingleText) strList.get(i)).lineID == line) {
					if (((GLSingleText) strList.get(i)).sHeight > lineHeight) {
						lineHeight = ((GLSingleText) strList.get(i)).sHeight;
					}
					lineWidth += ((GLSingleText) strList.get(i)).sWidth;
				}
				if (((GLSingleText) strList.get(i)).lineID > line) {
					break;
				}
			}

			// A line with no segments ends drawing, e.g. the empty last line left by a trailing
			// newline.
			if (lineHeight == 0) {
				return;
			}

			// This is half the leftover width: centre starts there and right uses the whole
			// leftover; e.g. width 100 and a 60-wide line give x 20 for centre and 40 for right.
			float freeSpace = (mTextWidth - lineWidth) / 2;

			if (_align == AlignType.CENTER) {

				_drawX = freeSpace;
			} else if (_align == AlignType.Right) {

				_drawX = freeSpace * 2;
			} else {

				_drawX = 0;
			}

			// Canvas.drawText takes y as the baseline, so the line height is added before drawing.
			_drawY += lineHeight;

			for (int i = 0; i < _strSize; i++) {
				if (((GLSingleText) strList.get(i)).lineID == line) {
					canvas.drawText(((GLSingleText) strList.get(i)).getText(), _drawX, _drawY,
							((GLSingleText) strList.get(i)).getPaint());
					_drawX = _drawX + ((GLSingleText) strList.get(i)).sWidth;
				}
				if (((GLSingleText) strList.get(i)).lineID > line) {
					break;
				}
			}
		}
	}

	public GLText addText(String str) {

		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Line height is the ascent-to-descent span of the current paint, rounded up, plus the
		// line spacing.
		mFontHeight = (int) (Math.ceil(fm.descent - fm.ascent) + mLineSpace);

		int drawWidth = 0;

		int strLength = str.length();

		int indexBegin = 0;

		int indexSpace = 0;
		int indexSpaceWidth = 0;

		for (int i = 0; i < strLength; i++) {
			char _char = str.charAt(i);

			float[] sWidth = new float[1];
			String sChar = String.valueOf(_char);

			mPaint.getTextWidths(sChar, sWidth);

			// A newline closes the current segment without adding its own width and starts the
			// next line.
			if (_char == '\n') {

				addSingleText(str.substring(indexBegin, i), drawWidth, mFontHeight, mLineNum);
				mLineNum++;
				indexBegin = i + 1;

				drawWidth = 0;
				_drawX = 0;

				indexSpace = 0;

			} else {

				// Remembers the last space and the width before it as the preferred wrap point.
				if (_char == ' ') {

					indexSpace = i;
					indexSpaceWidth = drawWidth;
				}
				drawWidth += (int) Math.ceil(sWidth[0]);

				// _drawX holds the width already used on the current line, including segments from
				// earlier addText calls, so consecutive calls continue the same line.
				if (drawWidth + _drawX > mTextWidth) {
					// wrap: rewind i so scanning resumes at the start of the new line
					if (indexSpace != 0) {
						// Breaks at the last space and drops that space; e.g. with width 45 and 10
						// per char, "ab cd" overflows at 'd', emits "ab" 20 wide, and the loop's
						// increment resumes at 'c'. A space at index 0 is never taken as a break
						// point.
						addSingleText(str.substring(indexBegin, indexSpace), indexSpaceWidth, mFontHeight, mLineNum);
						indexBegin = indexSpace + 1;
						i = indexSpace;
					} else {
						// With no space to break at, the overflowing character moves to the next
						// line, and its width is taken back out of the segment.
						addSingleText(str.substring(indexBegin, i), drawWidth - (int) Math.ceil(sWidth[0]),
								mFontHeight, mLineNum);
						indexBegin = i;
						// Set to i-1 so the loop's increment revisits the overflowing character as
						// the first one of the new line.
						i = i - 1;
					}

					mLineNum++;
					_drawX = 0;
					drawWidth = 0;
					indexSpace = 0;

				} else {

					// Only the last character flushes the pending segment, and its width goes into
					// _drawX for the next addText call.
					if (i == strLength - 1) {

						addSingleText(str.substring(indexBegin, strLength), drawWidth, mFontHeight, mLineNum);
						_drawX += drawWidth;
						drawWidth = 0;
					}
				}
			}
		}
		return this;
	}

	public boolean contains(float x, float y) {
		return _rect.contains(x, y);
	}

	public void draw(GL10 gl) {

		// Runs after construction, after resetText, or after a new GL context clears the flag.
		if (!_isLoaded) {
			drawText();
			bindTexture(gl);
		}

		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId + TEXTURE_ID);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		// Six indices draw the single quad set up by textureInit.
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indicesBytes);

		gl.glPopMatrix();
	}

	public void reset() {

		mPaint.setTextSize(FONTSIZE);
		mPaint.setColor(0xffffffff);
		mPaint.setFakeBoldText(IS_BOLD);
		mPaint.setAntiAlias(IS_ANTIALIAS);
		mPaint.setAlpha(ALPHA);

		mPaint.setTypeface(null);
		mPaint.setShadowLayer(0, 0, 0, Color.BLACK);
		mPaint.setTextSkewX(0);

		_align = AlignType.Left;
		showLine = 0;

		resetText();
	}
	
	/**
	 * Clears segments and line state but keeps paint and alignment; without it, addText appends to
	 * the existing lines.
	 */
	public void resetText(){
		_strSize = 0;
		_isLoaded = false;
		_drawX = 0;
		_drawY = 0;
		mFontHeight = 0;
		mLineNum = 0;
	}

	public GLText setFontSize(int fontSize) {
		mPaint.setTextSize(fontSize);
		return this;
	}

	public GLText setAligh(AlignType align) {
		_align = align;
		return this;
	}

	public GLText setAntiAlias(boolean isAntiAlias) {
		mPaint.setAntiAlias(isAntiAlias);
		return this;
	}

	public GLText setBold(boolean isBold) {
		mPaint.setFakeBoldText(isBold);
		return this;
	}

	public GLText setFontColor(int color) {
		mPaint.setColor(color);
		return this;
	}

	public GLText setAlpha(float alpha) {
		// Maps a fraction to 0..255 and clamps; e.g. 0.5 gives 127 and 1.5 gives 255.
		int mAlpha = (int) (ALPHA * alpha);
		if (mAlpha > ALPHA) {
			mAlpha = ALPHA;
		}
		if (mAlpha < 0) {
			mAlpha = 0;

		}
		mPaint.setAlpha(mAlpha);
		return this;
	}

	public GLText setLineSpace(int lineSpace) {
		this.mLineSpace = lineSpace;
		return this;
	}

	public GLText setShowLine(int line) {
		this.showLine = line;
		return this;
	}

	public GLText setSkew(boolean isSkew) {
		if (isSkew) {
			mPaint.setTextSkewX((float) -0.3);
		} else {
			mPaint.setTextSkewX(0);
		}
		return this;
	}

	public GLText setShadowLayer(float radius, float dx, float dy, int color) {
		mPaint.setShadowLayer(radius, dx, dy, color);
		return this;
	}

	public GLText setShadow(boolean isShadow) {
		if (isShadow) {
			mPaint.setShadowLayer((float) 3, 1, 2, Color.BLACK);
		} else {
			mPaint.setShadowLayer(0, 0, 0, Color.BLACK);
		}
		return this;
	}

	public GLText setFont(String path) {
		Typeface tf = Typeface.createFromAsset(GlobalSession.getAssetMgr(), path);
		mPaint.setTypeface(tf);
		return this;
	}

	public static void setDefaultTypeface(String path) {
		_defaultTypeface = Typeface.createFromAsset(GlobalSession.getAssetMgr(), path);
	}

	private void textureInit() {
		// 32 bytes hold 8 floats (4 corners × 2 coords), and 48 bytes hold 12 floats (4 × 3).
		textureBytes = ByteUtil.byteBuffer(32);
		verticesBytes = ByteUtil.byteBuffer(48);
		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		textureBuffer = ByteUtil.asFloatBuffer(textureBytes);

		BmpScaler scale = BmpScaler.INSTANCE;
		// Texture coordinates cover only the used part of the power-of-two bitmap, so the padding
		// is never shown.
		float[] textureArray = BoundUtil.setTextureArray(0, mTextWidth, 0, mTextHeight, mWrapWidth, mWrapHeight);
		textureBuffer.put(textureArray);
		((Buffer) textureBuffer).position(0);

		// The quad is sized through the scale type, so its on-screen size can differ from the
		// bitmap's pixel size.
		float w = scale.scaleX(mTextWidth, _scaleType);
		float h = scale.scaleY(mTextHeight, _scaleType);

		float[] vertexArray = BoundUtil.setVertexArray(0, w, h, 0);
		verticesBuffer.put(vertexArray);
		((Buffer) verticesBuffer).position(0);
	}

	private static ArrayList textManage = new ArrayList();

	public static void resetAllLoadState() {

		for (int i = 0; i < textManage.size(); i++) {
			((GLText) textManage.get(i)).resetLoad();
		}
	}

	public void resetLoad() {
		_isLoaded = false;
	}

}
