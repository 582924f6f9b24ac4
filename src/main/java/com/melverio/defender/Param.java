/*
 * Holds the game's shared settings and mutable state as static fields: design screen size, texture
 * folder indexes, combat constants and the per-run player, battle and sound values that Game,
 * GameActivity and other classes read and write directly.
 */
package com.melverio.defender;

import com.melverio.game.sound.SoundType;

public class Param {

    /**
     * These values index textureFolder: ALWAYS 0 "always", COVER 1 "cover", MODE 2 "mode", up to
     * ONLINE_DATA 9 "onlinedata"; they differ from the scene indexes in Game.
     */
    public static final int MODE = 2;
    public static final int COVER = 1;
    public static final int GAME = 6;
    public static final int RESEARCH = 3;
    public static final int STATS = 7;
    public static final int ONLINE_DATA = 9;
    public static final int ACHIEVE = 4;
    public static final int SHOP = 5;
    public static final int NEEDED = 8;

    public static final int COVER_BUTTON_CLICK = 10;

    public static final int MORE_BUTTON = 0;
    public static final int SHARE_BUTTON = 1;

    public static final int SHOW_RECOMMEND = 500;
    /**
     * Shares the value 4 with ACHIEVE.
     */
    public static final int SHOW_RATE = ACHIEVE;

    public static final String[] textureFolder = {"always", "cover", "mode",
            "research", "achieve", "shop", "game", "stats", "needed",
            "onlinedata"};

    public static final int STONE_ORIGINAL = 2;
    public static final int GOLD_ORIGINAL = 100;

    public static final boolean IS_FAKE_LANDSCAPE = false;

    public static final boolean GAME_LANDSCAPE = true;

    /**
     * Landscape gives an 800 by 480 design space, used by Game for coordinate mapping and for
     * flipping touch y.
     */
    public static final int DESIGNED_SCREEN_WIDTH = GAME_LANDSCAPE ? 800 : 480;
    public static final int DESIGNED_SCREEN_HEIGHT = GAME_LANDSCAPE ? 480 : 854;

    /**
     * False in landscape, true in portrait.
     */
    public static boolean CLIP_EXTRA_AREA = GAME_LANDSCAPE ? false : true;

    public static final int GAME_FRAME_LIMIT = 50;

    public static final int WALL_X = 150;
    public static final int BOW_X = 10;
    public static final int BOW_Y = 240;
    public static final int MAGIC_FRAME_TIME = 80;

    public static final int BE_HIT_TIME = 200;
    public static final int DIE_SHOW_TIME = 2000;

    public static final int ALWAYS = 0;

    public static final int ID_MAX_LENGTH = 12;

    public static final float ARROW_WIDTH_MID_FIX = 0.1f;

    public static final int MISSILE_SPEED = 500;
    public static final int METEOR_SPEED = 1000;

    public static final int CURRENT_REP_VESION = 200;

    public static float Density = 0;

    public static boolean isWin = false;
    
    /**
     * Set in the Game constructor from saved data.
     */
    public static boolean isShowAd;

    public static int stage;
    public static int repMp;
    public static int repHp;
    public static int repMpPercent;
    public static int repHpPercent;

    public static int castFire;
    public static int castIce;
    public static int castLight;

    public static int multi_power;
    public static int atkSpd_decRate;
    public static int fatalBlow_rate;
    public static int powerShot_dis;
    public static int addManaData;

    public static int extraGold;
    public static int extraFire;
    public static int extraIce;
    public static int extraLight;

    public static int extraDmg;
    public static int extraMana;
    public static int extraBattleXp;
    public static int extraLocalXp;

    public static int level;
    public static int gold;
    public static int stone;
    public static int xp;

    public static int costCoin;
    public static int costStone;

    public static int shopEnterScene;

    public static int singleBattleTime;

    /**
     * Millisecond timestamp taken in onStart and used by onStop to log play time.
     */
    public static long singeGameTime;

    public static long randomSeed1;

    public static long randomSeed2;

    public static long randomSeed3;

    public static int[] spellData = new int[9];

    public static int lifePercent;

    /**
     * Chooses the online branch in retryAct, stagePassDataSend and onPause.
     */
    public static boolean isOnlineMode;

    public static int time;
    public static int totalKills;
    public static int kills;

    public static boolean isMoreHighLight;

    public static boolean IS_TOWARDS_LEFT = true;

    public static int btTime;
    public static int btLevel;
    public static int win;
    /**
     * retryAct adds one on each online retry and saves it under "loseGame".
     */
    public static int lose;

    /**
     * Replayed when window focus returns and cleared in onDestroy.
     */
    public static SoundType CURRENT_MUSIC = null;
    /**
     * True once onCreate has set the layout, false again after onPause.
     */
    public static boolean isCreate;
    public static boolean MUSIC_FLAG = true;
    public static boolean SOUND_EFFECT_FLAG = true;
    

}
