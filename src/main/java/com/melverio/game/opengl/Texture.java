package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image the engine draws. Sizes are in texture pixels; vertex arrays are scaled to the screen.
 */
public interface Texture {
	int width();

	int height();

	int getTextureId();

	float[] getTextureArray();

	float[] getVertexArray(ScaleType scaleType);

	float[] getVertexArray(float x, float y, ScaleType scaleType);

	void ensureLoad(GL10 gl);

	void delTextures(GL10 gl);

	void setParent(AbstractGLTextures p);

	void setTextureId(int textureId);

	void resetLoadFlag();

	int getFolderId();
}
