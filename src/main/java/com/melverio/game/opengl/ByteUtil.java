/*
 * Makes NIO buffers for GL calls; float and short views made from these byte buffers share their
 * native byte order.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ByteUtil {

	/**
	 * Direct and in native order, as GL reads it.
	 */
	public static ByteBuffer byteBuffer(int size) {
		return ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
	}

	public static FloatBuffer asFloatBuffer(ByteBuffer bytes) {
		return bytes.asFloatBuffer();
	}

	public static ShortBuffer asShortBuffer(ByteBuffer bytes) {
		return bytes.asShortBuffer();
	}

	/**
	 * count is in floats of 4 bytes each, so 3 floats take 12 bytes.
	 */
	public static FloatBuffer floatBuffer(int count) {
		return byteBuffer(count * 4).asFloatBuffer();
	}
}
