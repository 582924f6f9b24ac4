package com.kytomaki.openslsoundpool;

import android.content.Context;
import android.media.SoundPool;

/**
 * Stands in for the OpenSL ES sound pool library, which no registry serves: every sound goes to
 * android.media.SoundPool, and openslFirst is ignored.
 */
public class ComposedSoundPool {
	private SoundPool _pool;

	public ComposedSoundPool(int maxStreams) {
		_pool = new SoundPool.Builder().setMaxStreams(maxStreams).build();
	}

	public int load(Context context, int resId, boolean openslFirst) {
		return _pool.load(context, resId, 1);
	}

	public void play(int soundId, float volume, boolean openslFirst) {
		_pool.play(soundId, volume, volume, 1, 0, 1f);
	}
}
