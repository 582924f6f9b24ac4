/*
 * Stores integer game progress and settings in four private SharedPreferences files, one per save
 * slot plus a global file that the one-argument calls use. init(Context) must run first, because
 * every read and write goes through the cached _saves handles and the stored Context. Keys with no
 * stored value fall back to a lazily built table of new-game defaults. Gold and stone are each
 * saved alongside an MD5 of the value joined with the device's ANDROID_ID. On load, a value whose
 * hash no longer matches wipes its whole file and comes back as 0.
 */
package com.melverio.defender;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.provider.Settings;

import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.onlinedata.AchvData;

import java.util.HashMap;

public class Save{
	/**
	 * Built on first use by getDefaultValue; keys it lacks default to 0.
	 */
	private static HashMap	_defaultValues;

	public static final String	HELP				= "help";	
	public static final String	KILLS				= "killMonster";
	public static final String COST_COIN = "costCoin";
	public static final String COST_STONE = "costStone";
	 
	public static final String FIRE_CAST= "fireCast"; // 火法术 发动次数
	public static final String ICE_CAST= "iceCast"; // 冰法术 发动次数
	 
	public static final String LIGHT_CAST= "lightCast"; // 电法术 发动次数
	  
	

	
	
	public static final String GOLD				= "gold";
	public static final String NAME				= "playerName";


	public static final String STAGE			= "stage";
	public static final String WIN				= "winGame";	
	public static final String LOSE				= "loseGame";	

	public static final String LEVEL			= "level";
	public static final String XP				= "exp";
	public static final String STONE			= "magicStone";
	public static final String BTL_LEVEL		= "battleLevel";
	public static final String BTL_TIME		    = "battleTime";

	public static final String MUSIC_FLAG		= "musicFlag";
	public static final String SOUND_FLAG		= "soundFlag";	

	
	public static final String HARD_MODE        = "hardMode";  
	
	public static final String BOW_GET			= "bowGet";
	public static final String BOW_LOCK			= "bowLock";
	public static final String EQUIPED_BOW	    = "equipBow";
	public static final String EQUIPED_MAGIC	= "equipMagic";
	
	public static final String SKILL_LEVEL 		= "skillLevel";
	public static final String DEVICEID = "deviceID";
	public static final String CHECK_DEVICEID = "checkDeviceID";	
	public static final String CHECK_VALUE = "checkValue";
	public static final String CHECK_KEY = "checkChar";	
	
	public static final String HIDE_AD			= "isShowAd";
	
	
/********************************************/
/******** sharedpreference db operation ****/
/******************************************/
	public static final int GLOBAL_DATA			= 3;
	
	public static final int SAVE_INDEX_1 = 0;
	public static final int SAVE_INDEX_2 = 1;
	public static final int SAVE_INDEX_3 = 2;
	
	
	/**
	 * Each slot number equals its position here, so _saves[GLOBAL_DATA] is the fourth handle and
	 * the files are named "save0" to "save3".
	 */
	private static final int[]					SaveFiles		= new int[] { SAVE_INDEX_1, SAVE_INDEX_2, SAVE_INDEX_3, GLOBAL_DATA };
	private static SharedPreferences[]			_saves			= new SharedPreferences[SaveFiles.length];
	private static Context						_context;

	
	private static void addValue(final String key, final int value) {
		_defaultValues.put(key, value);
	}
	
	// compares the stored hash of a value with md5(value + ANDROID_ID)
	private static boolean checkSum(int value, String md5) {
		String androidId = Settings.System.getString(_context.getContentResolver(), Settings.System.ANDROID_ID);
		return (Game.md5(value+""+androidId).equals(md5));
	}
	
	public static void clearData() {
		clearData(GLOBAL_DATA);
	}
	
	/**
	 * Wipes every key in one file, including the stored hashes and the device-ID flag.
	 */
	public static void clearData(int index) {
		final Editor editor = _saves[index].edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Writes hashes of the new-game defaults for gold (100) and stone (5). A fresh install then
	 * passes checkSum: loadData(GOLD) falls back to 100 and finds md5("100"+androidId) already
	 * stored.
	 */
	private static void encrypt() {
		String androidId = Settings.System.getString(_context.getContentResolver(), Settings.System.ANDROID_ID);
		 Editor e = _saves[GLOBAL_DATA].edit();
		
		  e.putString(CHECK_VALUE+ GOLD,  Game.md5(100+""+androidId));
		  e.putString(CHECK_VALUE+ STONE,  Game.md5(5+""+androidId));

		  e.commit();
	}
	
	public static int getDefaultValue(final String key) {
		if (_defaultValues == null) {
			_defaultValues = new HashMap();
			newGameInit();
		}

		final Integer defaultValue = (Integer) _defaultValues.get(key);

		// Any key not entered by newGameInit, for example "hardMode", yields 0.
		return (defaultValue == null) ? 0 : defaultValue.intValue();
	}	
	
	private static void init() {		
		for (int index = 0; index < SaveFiles.length; index++) {
			_saves[index] = _context.getSharedPreferences("save" + index, Context.MODE_PRIVATE);
		}
	}

	public static void init(final Context context) {
		_context = context;
		init();
	}
	
	public static int loadData(String key) {
		return loadData(key, GLOBAL_DATA);
	}
	
	public static int loadData(String key, int index) {
		
		int defValue = getDefaultValue(key);
		int value = _saves[index].getInt(key, defValue);
		
		// Matches only when key is the very String object GOLD or STONE, because == compares
		// references.
		if( key == GOLD || key == STONE)
		{
			// With no stored hash the empty string never equals an MD5, so the file is cleared
			// unless encrypt or saveData wrote one.
			boolean isOK = checkSum(value, _saves[index].getString(CHECK_VALUE+key, ""));
			if(!isOK){
				
				clearData(index);
				
				value = 0;
			}
			
		}
		 
		return value;
 
	}
  

	
	public static String loadDeviceID() {
		String deviceID = "";
	  
		// The first call finds the flag unset (default 0). It builds the ID from ANDROID_ID plus a
		// random int, sets the flag, and seeds the gold and stone hashes, so later calls just read
		// the stored ID.
		if(loadData(CHECK_DEVICEID) == 0
				&& _saves[GLOBAL_DATA] != null) {
			
			String androidId = Settings.System.getString(_context.getContentResolver(), Settings.System.ANDROID_ID);
			  
			deviceID = androidId + Game.Random.nextInt();
			//保存到数据库
			
			final Editor editor = _saves[GLOBAL_DATA].edit();		
			
			editor.putString(DEVICEID, deviceID);
			
			editor.commit();
			 
			saveData(CHECK_DEVICEID, 1);
		
			
			encrypt();
		}
		
		// Falls back to the local value only if nothing is stored under DEVICEID.
		return _saves[GLOBAL_DATA].getString(DEVICEID, deviceID);
	} 
	 
	
	public static String loadName() {
		return _saves[GLOBAL_DATA].getString(NAME, "player");
	}
 
	private static void newGameInit() {

		addValue(STAGE, 1);
		addValue(WIN, 0);
		addValue(LOSE, 0);
		addValue(LEVEL, 1);
		addValue(XP, 0);
		addValue(GOLD, 100);
		addValue(STONE, 5);
		
		addValue(BTL_LEVEL, 1);	
		// Gives "bowGet0" to "bowGet9" a default of 1.
		for(int i =0; i < 10; i++)
		{
			addValue(BOW_GET+i, 1);	
		}
		
		addValue(EQUIPED_BOW, 0);
		// Magic slot 0 starts at 0, and slots 1 and 2 start at -1.
		addValue(EQUIPED_MAGIC + 0, 0);
		addValue(EQUIPED_MAGIC + 1, -1);
		addValue(EQUIPED_MAGIC + 2, -1);		
		addValue(KILLS, 0);
		
		addValue(COST_COIN, 0);
		addValue(COST_STONE, 0);
		
		addValue(FIRE_CAST, 0);
		addValue(ICE_CAST, 0);
		addValue(LIGHT_CAST, 0);

		addValue(SKILL_LEVEL+ItemParam.STR, 1);
		addValue(SKILL_LEVEL+ItemParam.AGI, 1);
	 
		addValue(SKILL_LEVEL+ItemParam.WALL, 1);
		addValue(SKILL_LEVEL+ItemParam.MANA_RESEARCH, 1);
		addValue(SKILL_LEVEL+ItemParam.FIRE_1, 1);
	}
	
	
	/**
	 * Copies the in-memory gold and stone into the global file, each with its matching hash, then
	 * saves achievement data.
	 */
	public static void pauseSaveData()
	{
		saveData(GOLD, Param.gold);
		saveData(STONE, Param.stone);
		AchvData.saveAchvData();
	}
	
	public static void saveData(String key, int value) {
		saveData(key, value, GLOBAL_DATA);
	}
	
	public static void saveData(String key, int value, int index) {
		
		// Does nothing if init has not filled this slot yet.
		if (_saves[index] != null) {
			
			final Editor editor = _saves[index].edit();
			editor.putInt(key, value);
			
			if(key == GOLD || key == STONE)
			{
				String androidId = Settings.System.getString(_context.getContentResolver(), Settings.System.ANDROID_ID);
				 
				// Written in the same commit as the value, so the pair stays consistent for
				// checkSum.
				editor.putString(CHECK_VALUE+key, Game.md5(value+""+androidId));
			}
			
			editor.commit();
		}
	}
	
	public static void saveName(String name) {
		
		if (_saves[GLOBAL_DATA] != null) {
			final Editor editor = _saves[GLOBAL_DATA].edit();
			editor.putString(NAME, name);
			editor.commit();
		}
	} 
	
}
