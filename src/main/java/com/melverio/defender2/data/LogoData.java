/*
 * Maps logo ids to images that init builds from a texture set, and getLogo returns them by id.
 * These ids are a numbering of their own, not ItemParam's: fire level 1 is 10 here but 15 there,
 * so an ItemParam id cannot be passed unchanged.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

public class LogoData {
	
	public static final int NORMAL = 0;
	public static final int POWER_1 = 1;
	public static final int POWER_2 = 2;
	public static final int POWER_3 = 3;
	public static final int SPEED_1 = 4;
	public static final int SPEED_2 = 5;
	public static final int SPEED_3 = 6;
	public static final int MULTI_1 = 7;
	public static final int MULTI_2 = 8;
	public static final int MULTI_3 = 9;
	
	public static final int FIRE_1 = 10;
	public static final int FIRE_2 = 11;
	public static final int FIRE_3 = 12;
	public static final int ICE_1 = 13;
	public static final int ICE_2 = 14;
	public static final int ICE_3 = 15;
	public static final int LIGHT_1 = 16;
	public static final int LIGHT_2 = 17;
	public static final int LIGHT_3 = 18;
	
	public static final int TOWER = 19;
	public static final int WALL = 20;
	public static final int STRENGTH = 21;
	public static final int AGILITY = 22;
	
	public static final int POWER_SHOT = 23;
	public static final int FATAL_BLOW = 24;
	public static final int MULTI_ARROWS = 25;
	public static final int FINAL_WEAPON = 26;
	
	/**
	 * 30 slots, but init fills only ids 10 to 25. The others, including NORMAL, the POWER, SPEED
	 * and MULTI ids and FINAL_WEAPON, stay null.
	 */
	private static Bitmap[] _logoList = new Bitmap[30];
	
	/**
	 * The argument is used as a slot index. Before init or for an unfilled id it returns null, and
	 * outside 0..29 it throws.
	 */
	public static Bitmap getLogo(int level){
		return _logoList[level];
	}
	
	/**
	 * Each call builds new Bitmaps for the 16 filled slots and overwrites them, leaving the
	 * unfilled slots untouched.
	 */
	public static void init(GLTextures textures){
		_logoList[FIRE_1] = new Bitmap(textures, 328,ScaleType.KeepRatio);
		_logoList[FIRE_2] = new Bitmap(textures, 329,ScaleType.KeepRatio);
		_logoList[FIRE_3] = new Bitmap(textures, 330,ScaleType.KeepRatio);
		_logoList[ICE_1] = new Bitmap(textures, 331,ScaleType.KeepRatio);
		_logoList[ICE_2] = new Bitmap(textures, 332,ScaleType.KeepRatio);
		_logoList[ICE_3] = new Bitmap(textures, 333,ScaleType.KeepRatio);
		_logoList[LIGHT_1] = new Bitmap(textures, 334,ScaleType.KeepRatio);
		_logoList[LIGHT_2] = new Bitmap(textures, 335,ScaleType.KeepRatio);
		_logoList[LIGHT_3] = new Bitmap(textures, 336,ScaleType.KeepRatio);
		_logoList[TOWER] = new Bitmap(textures, 338,ScaleType.KeepRatio);
		_logoList[WALL] = new Bitmap(textures, 325,ScaleType.KeepRatio);
		_logoList[STRENGTH] = new Bitmap(textures, 342,ScaleType.KeepRatio);
		_logoList[AGILITY] = new Bitmap(textures, 324,ScaleType.KeepRatio);
		_logoList[POWER_SHOT] = new Bitmap(textures, 340,ScaleType.KeepRatio);
		_logoList[FATAL_BLOW] = new Bitmap(textures, 327,ScaleType.KeepRatio);
		_logoList[MULTI_ARROWS] = new Bitmap(textures, 339,ScaleType.KeepRatio);
	}
	
}
