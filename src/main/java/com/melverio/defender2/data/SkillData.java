/*
 * Maps skill IDs 0 to 14 to an effective numeric value computed from the skill's stored level,
 * taken from ItemParam.getLevel, plus an optional level offset. Most skills are linear, giving
 * (stored level + offset) * table[1] + table[0]; the formula reads only those two entries of each
 * four-entry table. Three skills return 0 at total level 0 instead of their base, and MULTI_ARROW
 * looks its value up by level. An unknown ID yields -1.
 */
package com.melverio.defender2.data;

public class SkillData {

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
    public static final int MANA_BASIC = 14;
    /**
     * Example: a total level of 3 gives 3 * 10 + 90 = 120.
     */
    private static int[] wallValue = {90/*1st value*/, 10/*every level add*/, 0, 21};
    private static int[] riverValue = {0, 1, 0, 3};
    private static int[] riverAtkValue = {20, 5, 0, 30};
    private static int[] riverSlowValue = {10, 2, 0, 10};
    private static int[] towerValue = {0, 1, 0, 2};
    private static int[] towerAtkValue = {40, 5, 0, 30};
    private static int[] towerSplValue = {5, 5, 0, 10};
    private static int[] strValue = {20, 4, 0, 90};
    private static int[] agiValue = {15, 2, 0, 30};
    private static int[] psValue = {3, 5, 0, 0};
    private static int[] fbValue = {5, 5, 0, 0};
    /**
     * Indexed by total level minus 1, so levels 1 to 16 map to entries 0 to 15; level 1 gives 55
     * and level 5 gives 50. A total level above 16, or a negative one, throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] maValue = {55, 60, 65, 70, 50, 55, 60, 65, 50, 60, 65, 70, 60, 65, 70, 75};
    private static int[] shValue = {0, 5, 0, 20};
    private static int[] paValue = {0, 5, 0, 10};
    private static int[] manaValue = {80, 20, 0, 11};

    public static int getValue(int skillid) {
        return getValue(skillid, 0);
    }

    /**
     * level is added to the stored level, so passing 1 returns the value one level above the
     * current one.
     */
    public static int getValue(int skillid, int level) {
        switch (skillid) {
            case WALL:return (ItemParam.getLevel(skillid) + level) * wallValue[1] + wallValue[0];
            case RIVER:return (ItemParam.getLevel(skillid) + level) * riverValue[1] + riverValue[0];
            case RIVER_ATK:return (ItemParam.getLevel(skillid) + level) * riverAtkValue[1] + riverAtkValue[0];
            // At total level 0 this returns 0 instead of the base 10; at total level 2 it returns
            // 2 * 2 + 10 = 14.
            case RIVER_SLOW:
                if ((ItemParam.getLevel(skillid) + level) == 0) {
                    return 0;
                } else {
                    return (ItemParam.getLevel(skillid) + level) * riverSlowValue[1] + riverSlowValue[0];
                }
            case TOWER:return (ItemParam.getLevel(skillid) + level) * towerValue[1] + towerValue[0];
            case TOWER_ATK:return (ItemParam.getLevel(skillid) + level) * towerAtkValue[1] + towerAtkValue[0];
            // At total level 0 this returns 0 instead of the base 5; at total level 1 it returns 1
            // * 5 + 5 = 10.
            case TOWER_SPU:
                if ((ItemParam.getLevel(skillid) + level) == 0) {
                    return 0;
                } else {
                    return (ItemParam.getLevel(skillid) + level) * towerSplValue[1] + towerSplValue[0];
                }
            case STR:return (ItemParam.getLevel(skillid) + level) * strValue[1] + strValue[0];
            case AGI:return (ItemParam.getLevel(skillid) + level) * agiValue[1] + agiValue[0];
            case POWER_SHOT:return (ItemParam.getLevel(skillid) + level) * psValue[1] + psValue[0];
            // Same zero guard as the other two; a total level of 1 gives 1 * 5 + 5 = 10.
            case FATAL_BLOW:
                if ((ItemParam.getLevel(skillid) + level) == 0) {
                    return 0;
                } else {
                    return (ItemParam.getLevel(skillid) + level) * fbValue[1] + fbValue[0];
                }
            // At total level 0 this returns the fixed value 100; every other level reads maValue.
            case MULTI_ARROW:
                if ((ItemParam.getLevel(skillid) + level) == 0) {
                    return 100;
                } else {
                    return maValue[ItemParam.getLevel(skillid) - 1 + level];
                }
            case SENIOR_HUNTER:return (ItemParam.getLevel(skillid) + level) * shValue[1] + shValue[0];
            case POISON_ARROW:return (ItemParam.getLevel(skillid) + level) * paValue[1] + paValue[0];
            case MANA_BASIC:return (ItemParam.getLevel(skillid) + level) * manaValue[1] + manaValue[0];
        }
        // Reached only for IDs outside 0 to 14.
        return -1;
    }
}
