package com.melverio.game.opengl;

import java.nio.ByteBuffer;

/**
 * The indices of one quad: two triangles over BoundUtil's corner order top-left, bottom-left,
 * bottom-right, top-right.
 */
public class BitmapConstants {
	protected static final short[] INDEX_ARRAY = {0, 1, 2, 0, 2, 3};
	protected static final ByteBuffer indicesBytes = ByteUtil.byteBuffer(12);

	static {
		ByteUtil.asShortBuffer(indicesBytes).put(INDEX_ARRAY);
	}
}
