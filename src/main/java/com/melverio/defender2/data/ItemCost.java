/*
 * Prices each upgradeable item from its current level, read through ItemParam.getLevel for the
 * player's own levels, and tells which items are paid in gold. Most prices follow base + step *
 * level from a two-entry array, where entry 0 is the base and entry 1 the per-level step. STR,
 * AGI, POWER_SHOT, MULTI_ARROW and FATAL_BLOW add steeper surcharges past a threshold level.
 * Nothing here changes a level, so a price moves only after ItemParam is updated.
 */
package com.melverio.defender2.data;

public class ItemCost {
	
    /**
     * Each pair is {base, step}. For example, with cityWallCost, level 0 costs 700 and level 3
     * costs 700 + 800 * 3 = 3100.
     */
    private static int[] cityWallCost = {700, 800};
    private static int[] lavaCost = {10, 140};
    private static int[] lavaAtkCost = {1000, 500};
    private static int[] lavaSlowCost = {10, 5};
	
	private static int[] strCost = {300, 200};
    private static int[] agiCost = {300, 200};
	private static int[] magicTowerCost = {10, 140};
	private static int[] towerAtkCost = {1000, 500};
	private static int[] towerSplCost = {10, 5};
    private static int[] manaResrchCost = {5, 5};

    private static int[] seniorHunterCost = {2000, 2000};
    private static int[] poisonArrowCost = {3000, 4000};
    
    private static int[] multiArrowCost = {5000, 10000};
    private static int[] fatalBlowCost = {1500, 1500};
    private static int[] powShotCost = {1000, 800};
    
    private static int[] magic1Cost = {5, 2};
    private static int[] magic2Cost = {9, 3};
    private static int[] magic3Cost = {13, 4};

    /**
     * The level is read once before the switch. A type of 24 to 27, the equipment slots, has a
     * level but no case and so returns 0. A type outside 0..27 throws inside ItemParam.getLevel
     * before the switch runs.
     */
    public static int getCost(int type) {
        int level = ItemParam.getLevel(type);
        int r = 0;

        switch (type) {
            case ItemParam.WALL:
                r = cityWallCost[0] + cityWallCost[1] * level;
                break;
            case ItemParam.RIVER:
                r = lavaCost[0] + lavaCost[1] * level;
                break;
            case ItemParam.RIVER_ATK:
                r = lavaAtkCost[0] + lavaAtkCost[1] * level;
                break;
            case ItemParam.RIVER_SLOW:
                r = lavaSlowCost[0] + lavaSlowCost[1] * level;
                break;
            case ItemParam.TOWER:
                r = magicTowerCost[0] + magicTowerCost[1] * level;
                break;
            case ItemParam.TOWER_ATK:
                r = towerAtkCost[0] + towerAtkCost[1] * level;
                break;
            case ItemParam.TOWER_SPU:
                r = towerSplCost[0] + towerSplCost[1] * level;
                break;
            case ItemParam.STR:
                r = strCost[0] + strCost[1] * level;
                // From level 90 an extra 20 steps per level above 89. For example, level=90 gives
                // 300+18000+4000 = 22300.
                if(level >= 90){
                	r += (level - 89) * 20 * strCost[1];
                }
                break;
            case ItemParam.AGI:
                // The two surcharges add to the linear price, so from level 35 on each extra level
                // raises the cost by 200 + 2500 + 20000.
                r = agiCost[0] + agiCost[1] * level;
                // Two stacked surcharges. For example, level=35 gives 300+7000 + 6*2500 + 1*20000 =
                // 42300.
                if(level >= 30){
                	r += (level - 29) * 2500;
                }
                if(level >= 35){
                	r += (level - 34) * 20000;
                }
                break;
            case ItemParam.MANA_RESEARCH:
                r = manaResrchCost[0] + manaResrchCost[1] * level;
                break;
            case ItemParam.SENIOR_HUNTER:
                r = seniorHunterCost[0] + seniorHunterCost[1] * level;
                break;
            case ItemParam.POWER_SHOT:
                r = powShotCost[0] + powShotCost[1] * level;
                // For example, level=5 gives 1000+4000 + 1*10*800 = 13000.
                if(level >= 5 ){
                	r += (level - 4) * 10 * powShotCost[1];
                }
                break;
            case ItemParam.MULTI_ARROW:
                r = multiArrowCost[0] + multiArrowCost[1] * level;
                // For example, level=5 gives 5000+50000 + 1*2*10000 = 75000.
                if(level >= 5 ){
                	r += (level - 4) * 2 * multiArrowCost[1];
                }
                break;
            case ItemParam.POISON_ARROW:
                r = poisonArrowCost[0] + poisonArrowCost[1] * level;
                break;
            case ItemParam.FATAL_BLOW:
                r = fatalBlowCost[0] + fatalBlowCost[1] * level;
                // For example, level=5 gives 1500+7500 + 1*10*1500 = 24000, while level=4 gives
                // only 1500+6000 = 7500.
                if(level >= 5 ){
                	r += (level - 4) * 10 * fatalBlowCost[1];
                }
                break;
            // The three elements share one price table per tier. For example, FIRE_2, ICE_2 and
            // LIGHT_2 at level 2 each cost 9 + 3 * 2 = 15, each read at its own stored level.
            case ItemParam.FIRE_1:
            case ItemParam.ICE_1:
            case ItemParam.LIGHT_1:
                r = magic1Cost[0] + magic1Cost[1] * level;
                break;
            case ItemParam.FIRE_2:
            case ItemParam.ICE_2:
            case ItemParam.LIGHT_2:
                r = magic2Cost[0] + magic2Cost[1] * level;
                break;
            case ItemParam.FIRE_3:
            case ItemParam.ICE_3:
            case ItemParam.LIGHT_3:
                r = magic3Cost[0] + magic3Cost[1] * level;
                break;

        }
        return r;
    }

    /**
     * Starts from true, so only the listed types return false. Every other id, including one with
     * no price case, is reported as gold-paid.
     */
    public static boolean isGoldPay(int type) {
        boolean r = true;

        switch (type) {
            case ItemParam.RIVER:
            case ItemParam.RIVER_SLOW:
            case ItemParam.TOWER:
            case ItemParam.TOWER_SPU:
            case ItemParam.MANA_RESEARCH:
            case ItemParam.FIRE_1:
            case ItemParam.FIRE_2:
            case ItemParam.FIRE_3:
            case ItemParam.ICE_1:
            case ItemParam.ICE_2:
            case ItemParam.ICE_3:
            case ItemParam.LIGHT_1:
            case ItemParam.LIGHT_2:
            case ItemParam.LIGHT_3:

                r = false;
                break;
        }
        return r;
    }
}
