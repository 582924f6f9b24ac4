package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleType;

/**
 * resolutionId and folderId pick the asset folder through AbstractGLTextures.getFolder; folderId
 * is also the texture's load group.
 */
public abstract class AbstractTexture implements Texture {
	protected int _resolutionId;
	protected int _folderId;
	protected AbstractGLTextures _parent;

	public AbstractTexture(int resolutionId, int folderId) {
		_resolutionId = resolutionId;
		_folderId = folderId;
	}

	public void setParent(AbstractGLTextures p) {
		_parent = p;
	}

	public int getFolderId() {
		return _folderId;
	}

	public float[] getVertexArray(ScaleType scaleType) {
		return getVertexArray(0, 0, scaleType);
	}
}
