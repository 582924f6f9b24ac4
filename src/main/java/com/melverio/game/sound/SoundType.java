/*
 * Holds the settings of one sound: raw resource id, effect flag, a volume defaulting to 1.0 and an
 * OpenSL preference defaulting to false.
 */
package com.melverio.game.sound;

public class SoundType {
	private int _rawId;
	
	public int getResId(){
		return _rawId;
	}
	/**
	 * Assigned by the sound manager after loading: a pool id for effects, a player index
	 * otherwise.
	 */
	private int _soundId;
	public int getSoundId(){
		return _soundId;
	}
	public void setSoundId(int id){
		_soundId = id;
	}
	private float _volume;
	public float volume(){
		return _volume;
	}
	
	private boolean _isEffect;
	private boolean _openslFirst;
	public boolean isEffect(){
		return _isEffect;
	}
	
	public boolean isOpenslFirst(){
		return _openslFirst;
	}
	
	public SoundType(int resId, boolean isEffect){
		this(resId, isEffect, 1.0f);
	}
	
	public SoundType(int resId, boolean isEffect, float volume){
		this(resId, isEffect, volume, false);
	}
	
	public SoundType(int resId, boolean isEffect, float volume, boolean isOpenslFirst){
		_rawId = resId;
		_isEffect = isEffect;
		_volume = volume;
		_openslFirst = isOpenslFirst;
	}
	
}
