/*
 * Describes one named region of a packed texture atlas and uploads the atlas image to OpenGL on
 * demand. The constructor only stores the item name. setParent must run before any other method,
 * because it fetches the item and image records from PlistCache and every accessor reads through
 * them. getTextureArray and getVertexArray turn the item's rectangle into texture and screen
 * coordinates. ensureLoad decodes the image file from assets and marks the image record loaded
 * until resetLoadFlag clears it.
 */
package com.melverio.game.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.melverio.game.global.GlobalSession;
import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class PlistTexture extends AbstractTexture {
	private PlistCache.ImageInfo _imageInfo;
	private PlistCache.PlistItemInfo _itemInfo;
	private boolean _linearFilter = true;
	private String _itemName;
	private String _imageName;
	private String _confName;

	public PlistTexture( String itemName) {
		// Passes -1 for both sizes, since width and height come from the item record instead.
		super(-1, -1);
		_itemName = itemName;
	}

	@Override
	public int width() {
		return _itemInfo.originalWidth;
	}

	@Override
	public int height() {
		return _itemInfo.originalHeight;
	}

	public int getTextureId() {
		return _imageInfo.textureId;
	}

	@Override
	public void resetLoadFlag() {
		_imageInfo.isLoaded = false;
	}

	public void setParent(AbstractGLTextures p) {
		super.setParent(p);
		_itemInfo = PlistCache.INSTANCE.get(_itemName);
		if (_itemInfo == null)
			throw new Error("get "+_itemName+" is null");
		_imageInfo = _itemInfo.imageInfo;
	}

	public float[] getTextureArray() {
		// Texture coordinates are the item's pixel rectangle x..x+width and y..y+height, measured
		// against the whole atlas size.
		return BoundUtil.setTextureArray(
				_itemInfo.x,
				_itemInfo.x + _itemInfo.width,
				_itemInfo.y,
				_itemInfo.y + _itemInfo.height,
				_imageInfo.totalWidth,
				_imageInfo.totalHeight);
	}

	public void delTextures(GL10 gl) {
		throw new UnsupportedOperationException();
	}

	public float[] getVertexArray(float cx, float cy, ScaleType scaleType) {
		BmpScaler bmpScaler = BmpScaler.INSTANCE;
		float width = bmpScaler.scaleX(_itemInfo.width, scaleType);
		float height = bmpScaler.scaleY(_itemInfo.height, scaleType);
		// Centres the trimmed region inside its untrimmed frame, then adds the stored offset:
		// offsetX 5, originalWidth 100 and width 60 give 5 + 50 - 30 = 25 before scaling.
		float offsetX = _itemInfo.offsetX + _itemInfo.originalWidth / 2.0f - _itemInfo.width / 2.0f;
		float offsetY = _itemInfo.offsetY + _itemInfo.originalHeight / 2.0f - _itemInfo.height / 2.0f;
		offsetX = bmpScaler.scaleX(offsetX,  scaleType);
		offsetY = bmpScaler.scaleY(offsetY, scaleType);
		return BoundUtil.setVertexArray(
				cx + offsetX, 
				cx + offsetX + width, 
				cy + offsetY + height, 
				cy + offsetY);
	}

	public void ensureLoad(GL10 gl) {
		// A negative resolutionId means nothing is decoded or uploaded for this image.
		if (_imageInfo.resolutionId < 0)
			return;
		if (!_imageInfo.isLoaded) {
			Bitmap bmp = null;
			try {
				InputStream inputStream = GlobalSession.getAssetMgr().open(
						_imageInfo.fileFullPath);
				bmp = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				if (bmp == null) {
					throw new Error("Bitmap decode failed "
							+ _imageInfo.fileFullPath);
				}
				try {
					gl.glBindTexture(GL10.GL_TEXTURE_2D, _imageInfo.textureId);

					// _linearFilter true picks linear filtering, false picks nearest.
					if (_linearFilter) {
						gl.glTexParameterx(GL10.GL_TEXTURE_2D,
								GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
						gl.glTexParameterx(GL10.GL_TEXTURE_2D,
								GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
					} else {
						gl.glTexParameterx(GL10.GL_TEXTURE_2D,
								GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
						gl.glTexParameterx(GL10.GL_TEXTURE_2D,
								GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
					}

					// Uploads into the texture bound just above, so the bind must come first; it
					// uses whatever textureId the image record holds.
					GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);

					gl.glGetError();
					bmp.recycle();
					// Set only after the upload succeeds; any failure is rethrown as an Error and
					// leaves isLoaded false.
					_imageInfo.isLoaded = true;
				} catch (Exception e) {
					throw new Error(e);
				}
			} catch (IOException e) {
				throw new Error(e);
			}
		}
	}

	@Override
	public int getFolderId() {
		return _imageInfo.folderId;
	}

	@Override
	public void setTextureId(int textureId) {
		// Only the first non-zero id is kept; later calls leave an assigned textureId unchanged.
		if (_imageInfo.textureId == 0) {
			_imageInfo.textureId = textureId;
		}
	}
}
