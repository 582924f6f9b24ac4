/*
 * Plays, stops and resets sounds named by SoundType values.
 */
package com.melverio.game.sound;

public interface SoundManager {
	void playSound(SoundType sound);

	void stopAll();

	void stopBackground(SoundType sound);

	void resetBackground(SoundType sound);
}
