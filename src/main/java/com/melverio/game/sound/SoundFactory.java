/*
 * Returns the SoundManager that SoundManagerImpl.getInstance gives for these sounds.
 */
package com.melverio.game.sound;

import android.content.Context;

public class SoundFactory {

	public static SoundManager getInstance(Context context, SoundType[] resList) {
		return SoundManagerImpl.getInstance(context, resList);
	}
}
