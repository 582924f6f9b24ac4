/*
 * Each texture first learns only its size: a drawable in its constructor, an asset in setParent
 * once the parent can name its folder. ensureLoad later decodes the pixels, pads them to
 * power-of-two sides and uploads them under the GL name given by setTextureId. getTextureArray
 * then maps just the image's own part of that padded texture. delTextures and resetLoadFlag clear
 * the loaded flag, so the next ensureLoad uploads again.
 */
package com.melverio.game.opengl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import com.melverio.game.global.GlobalSession;
import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

/**
 * One image, an asset PNG or a drawable, uploaded into a power-of-two texture. Its size is read
 * without the pixels, so it is known before GL exists.
 */
public class SimpleTexture extends AbstractTexture {
	/**
	 * Must be set through setTextureId before ensureLoad, which binds it.
	 */
	public int _textureId;
	/**
	 * Glyph columns of equal width; one column of the whole width unless a count is given.
	 */
	public int[] _colWidths;

	private String _fileName;
	private String _path;
	private int _columns = 1;
	private Resources _res;
	private int _drawableId;
	private int _width;
	private int _height;
	private boolean _isLoaded;

	public SimpleTexture(int resolutionId, int folderId, String fileName) {
		this(resolutionId, folderId, fileName, 1);
	}

	public SimpleTexture(int resolutionId, int folderId, String fileName, int columns) {
		super(resolutionId, folderId);
		_fileName = fileName;
		_columns = columns;
	}

	/**
	 * A drawable needs no folder, so its size is read at once here.
	 */
	public SimpleTexture(int folderId, Resources res, int drawableId) {
		super(-1, folderId);
		_res = res;
		_drawableId = drawableId;
		decode(true);
	}

	@Override
	public void setParent(AbstractGLTextures p) {
		super.setParent(p);
		// An asset's path needs the parent's folders, so its size is read here.
		if (_res == null) {
			_path = p.getFolder(_resolutionId, _folderId) + _fileName;
			decode(true);
		}
	}

	/**
	 * With boundsOnly the decoder returns null and fills only outWidth and outHeight. Column
	 * widths are recomputed on each call by integer division: 100 pixels in 3 columns gives 33
	 * each.
	 */
	private Bitmap decode(boolean boundsOnly) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Keeps the file's pixel size, with no density scaling of drawables.
		o.inScaled = false;
		o.inJustDecodeBounds = boundsOnly;
		Bitmap bmp;
		if (_res != null) {
			bmp = BitmapFactory.decodeResource(_res, _drawableId, o);
		} else {
			try {
				InputStream in = GlobalSession.getAssetMgr().open(_path);
				bmp = BitmapFactory.decodeStream(in, null, o);
				in.close();
			} catch (IOException e) {
				throw new Error(_path, e);
			}
		}
		_width = o.outWidth;
		_height = o.outHeight;
		_colWidths = new int[_columns];
		Arrays.fill(_colWidths, _width / _columns);
		return bmp;
	}

	public int width() {
		return _width;
	}

	public int height() {
		return _height;
	}

	public int wrapWidth() {
		return pow2(_width);
	}

	public int wrapHeight() {
		return pow2(_height);
	}

	/**
	 * Smallest power of two not below n: 100 gives 128, 128 stays 128, 0 gives 1.
	 */
	private static int pow2(int n) {
		int p = 1;
		while (p < n) {
			p *= 2;
		}
		return p;
	}

	public int getTextureId() {
		return _textureId;
	}

	public void setTextureId(int textureId) {
		_textureId = textureId;
	}

	public void resetLoadFlag() {
		_isLoaded = false;
	}

	/**
	 * u and v stop at the image edge: 100 pixels in a 128 wide texture end at 0.78125.
	 */
	public float[] getTextureArray() {
		return BoundUtil.setTextureArray(0, _width, 0, _height, wrapWidth(), wrapHeight());
	}

	/**
	 * y is the bottom edge, since vertex y grows upward.
	 */
	public float[] getVertexArray(float x, float y, ScaleType scaleType) {
		BmpScaler scaler = BmpScaler.INSTANCE;
		return BoundUtil.setVertexArray(x, x + scaler.scaleX(_width, scaleType),
				y + scaler.scaleY(_height, scaleType), y);
	}

	public void ensureLoad(GL10 gl) {
		if (_isLoaded) {
			return;
		}
		Bitmap bmp = decode(false);
		// The padding beyond the image stays transparent in the new bitmap.
		Bitmap wrap = Bitmap.createBitmap(wrapWidth(), wrapHeight(), Bitmap.Config.ARGB_8888);
		// Without a density the canvas copies the pixels unscaled.
		bmp.setDensity(Bitmap.DENSITY_NONE);
		new Canvas(wrap).drawBitmap(bmp, 0, 0, null);
		bmp.recycle();

		gl.glBindTexture(GL10.GL_TEXTURE_2D, _textureId);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, wrap, 0);
		wrap.recycle();
		_isLoaded = true;
	}

	public void delTextures(GL10 gl) {
		gl.glDeleteTextures(1, new int[] {_textureId}, 0);
		_isLoaded = false;
	}
}
