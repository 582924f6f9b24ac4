/*
 * Decodes a drawable resource to a Bitmap with default options, density scaling included.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRes {

	public static Bitmap load(Resources res, int id) {
		return BitmapFactory.decodeResource(res, id);
	}
}
