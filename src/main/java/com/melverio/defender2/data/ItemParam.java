/*
 * Keeps the level of every skill and the chosen equipment for two sides, the player's own state
 * and a replay copy, in two parallel arrays indexed by the constants below. Ids 0 to 23 are skills
 * and 24 to 27 are equipment slots, so one index space covers both. loadLevel fills only the own
 * array from saved data. The replay array changes only through initLevel with self set to false.
 */
package com.melverio.defender2.data;

import com.melverio.defender.Save;

public class ItemParam {
	
	public static final int WALL = 0;
	public static final int RIVER = 1;
	public static final int RIVER_ATK = 2;
	public static final int RIVER_SLOW = 3;
	public static final int TOWER = 4;
	public static final int TOWER_ATK = 5;
	public static final int TOWER_SPU = 6;
	public static final int STR = 7;
	public static final int AGI = 8;
	public static final int POWER_SHOT = 9;
	public static final int FATAL_BLOW = 10;
	public static final int MULTI_ARROW = 11;
	public static final int SENIOR_HUNTER = 12;
	public static final int POISON_ARROW = 13;
	public static final int MANA_RESEARCH = 14;
	
	/**
	 * The hex ids continue right after MANA_RESEARCH, so the skills fill 0 to 23 without gaps and
	 * fit LEVEL_SIZE.
	 */
	public static final int FIRE_1 = 0xf;
	public static final int FIRE_2 = 0x10;
	public static final int FIRE_3 = 0x11;
	public static final int ICE_1 = 0x12;
	public static final int ICE_2 = 0x13;
	public static final int ICE_3 = 0x14;
	public static final int LIGHT_1 = 0x15;
	public static final int LIGHT_2 = 0x16;
	public static final int LIGHT_3 = 0x17;
	
	public static final int EQUIP_SIZE = 4;
	public static final int LEVEL_SIZE = 24;
	
	/**
	 * Equipment ids start at LEVEL_SIZE, which is where the equipment slots sit in the level
	 * arrays.
	 */
	public static final int BOW_EQUIP = 24;
	public static final int MAGIC1_EQUIP = 25;
	public static final int MAGIC2_EQUIP = 26;
	public static final int MAGIC3_EQUIP = 27;
	
	private static int[] selfLevel;
	private static int[] replayLevel;
	
	// skill levels followed by the equipment slots
	static{
		selfLevel = new int[LEVEL_SIZE + EQUIP_SIZE];
		replayLevel = new int[LEVEL_SIZE + EQUIP_SIZE];
	}
	
	/**
	 * Reads the own array; an id outside 0..27 throws ArrayIndexOutOfBoundsException.
	 */
	public static int getLevel(int item){
		return getLevel(item, true);
	}
	
	public static int getLevel(int item, boolean self){
		int r;
		if(self){
			r = selfLevel[item];
		}
		else{
			r = replayLevel[item];
		}
		return r;
	}
	
	public static void initLevel(int item, int level){
		initLevel(item, level,true);
	}
	
	public static void initLevel(int item, int level, boolean self){
		if(self){
			selfLevel[item] = level;
		}else{
			replayLevel[item] =  level;
		}
	}
	
	/**
	 * The equipment slots load from the keys equipBow and equipMagic0 to equipMagic2. Skill i
	 * loads from skillLevel followed by i, e.g. skillLevel7 for STR.
	 */
	public static void loadLevel() {
		initLevel(BOW_EQUIP,Save.loadData("equipBow"));
		initLevel(MAGIC1_EQUIP,Save.loadData("equipMagic0"));
		initLevel(MAGIC2_EQUIP,Save.loadData("equipMagic1"));
		initLevel(MAGIC3_EQUIP,Save.loadData("equipMagic2"));
        for(int i=0;i<LEVEL_SIZE;i++){
    		initLevel(i, Save.loadData("skillLevel" + i));
    	}
	}
	
}
