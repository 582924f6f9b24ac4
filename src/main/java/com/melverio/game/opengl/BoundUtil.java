package com.melverio.game.opengl;

/**
 * Quad corners in the order top-left, bottom-left, bottom-right, top-right, so that texture corner
 * i goes with vertex i.
 */
public class BoundUtil {

	/**
	 * Pixel bounds in the image (top above bottom, so top is the smaller) to 8 floats u,v.
	 */
	public static float[] setTextureArray(float left, float right, float top, float bottom, float totalWidth, float totalHeight) {
		return setTextureArray(left, right, top, bottom, totalWidth, totalHeight, new float[8]);
	}

	public static float[] setTextureArray(float left, float right, float top, float bottom, float totalWidth, float totalHeight, float[] out) {
		left /= totalWidth;
		right /= totalWidth;
		top /= totalHeight;
		bottom /= totalHeight;
		out[0] = left;
		out[1] = top;
		out[2] = left;
		out[3] = bottom;
		out[4] = right;
		out[5] = bottom;
		out[6] = right;
		out[7] = top;
		return out;
	}

	/**
	 * Bounds with y up (top greater than bottom) to 12 floats x,y,z; z stays 0.
	 */
	public static float[] setVertexArray(float left, float right, float top, float bottom) {
		return setVertexArray(left, right, top, bottom, new float[12]);
	}

	public static float[] setVertexArray(float left, float right, float top, float bottom, float[] out) {
		out[0] = left;
		out[1] = top;
		out[3] = left;
		out[4] = bottom;
		out[6] = right;
		out[7] = bottom;
		out[9] = right;
		out[10] = top;
		return out;
	}
}
