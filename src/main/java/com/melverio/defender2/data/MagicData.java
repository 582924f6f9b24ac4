/*
 * Holds the game's spell table and the shared images for magic balls, filled in once by
 * init(GLTextures) and then read through static getters. init first calls magicBallInit to build
 * the status animations and the normal-element ball images, then fills slots 1 to 9 of magicList
 * with a SigMagic each, setting its stats and building its animations from fixed id arrays. All
 * state is static and shared, so every getter returns null or throws NullPointerException until
 * init has run, and callers get the same mutable objects back rather than copies.
 */
package com.melverio.defender2.data;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

public class MagicData {

    public static final int LOCKED = 0;

    public static final int NORMAL = 0;

    /**
     * Indexes a 10-entry table directly by spell id, so valid ids are 0 to 9; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int getButtonImgID(int id) {
        return MAGIC_BUTTON_IMG_ID[id];
    }

    /**
     * The element picks one of four 3-entry arrays, and any value other than FIRE, ICE or LIGHT
     * falls to the normal array; star must be 0, 1 or 2.
     */
    public static Bitmap getMagicBall(int element, int star) {
        switch (element) {
            case ICE:
                return iceBall[star];
            case FIRE:
                return fireBall[star];
            case LIGHT:
                return lightBall[star];
            default:
                return normalBall[star];
        }
    }

    /**
     * Uses the same element rule as getMagicBall, so an unknown element gets normalBG.
     */
    public static BitmapSeriesDiff getMagicBallBg(int element) {
        switch (element) {
            case ICE:
                return iceBG;
            case FIRE:
                return fireBG;
            case LIGHT:
                return lightBG;
            default:
                return normalBG;
        }
    }

    /**
     * Any element other than FIRE, ICE or LIGHT returns normalRing.
     */
    public static Bitmap getMagicBallRing(int element) {
        switch (element) {
            case ICE:
                return iceRing;
            case FIRE:
                return fireRing;
            case LIGHT:
                return lightRing;
            default:
                return normalRing;
        }
    }

    /**
     * One star animation is shared by every element.
     */
    public static BitmapSeriesDiff getMagicBallStar() {
        return star;
    }

    /**
     * Returns the shared entry itself, so changing its fields changes it for every caller; only
     * ids 1 to 9 are filled by init, and any other index below 50 returns null.
     */
    public static SigMagic getMagicData(int id) {
        return magicList[id];
    }

    /**
     * Must run before the getters; calling it again builds new images and replaces all nine
     * entries, while INSTANCE is kept.
     */
    public static void init(GLTextures t) {
        // SigMagic is a non-static inner class, so each entry is created through an enclosing
        // MagicData instance, made once here.
        if (INSTANCE == null) {
            INSTANCE = new MagicData();
        }

        // Runs before the spell entries, so burn, shock and the ball images exist once any spell
        // does.
        magicBallInit(t);

        // FIRE
        magicList[FIRE_BALL] = INSTANCE.new SigMagic();
        // magic is a static scratch reference that points at the entry just created, so the lines
        // below fill that entry; each block repoints it.
        magic = magicList[FIRE_BALL];
        magic.power = new int[] {50, 30, 0, 0};
        magic.range = 105;
        magic.goldCost = new int[] {5, 0, 0, 0};
        magic.manaCost = new int[] {35, 0, 0, 0};
        magic.speTime = new int[] {2000, 1000, 0, 0};
        magic.img[0] = new BitmapSeriesDiff(t, FIRE_BALL_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        // The frame count always equals the length of the id array passed above, one frame per id,
        // here 4.
        magic.imgFrameNum[0] = FIRE_BALL_ID.length;
        // Slot 1 holds a second animation; the three light spells set only slot 0, so their img[1]
        // stays null and imgFrameNum[1] stays 0.
        magic.img[1] = new BitmapSeriesDiff(t, FIRE_BLAST_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[1] = FIRE_BLAST_ID.length;

        // METEOR
        magicList[METEOR] = INSTANCE.new SigMagic();
        magic = magicList[METEOR];
        magic.power = new int[] {150, 50, 0, 0};
        magic.goldCost = new int[] {7, 0, 0, 0};
        magic.range = 105;
        magic.manaCost = new int[] {65, 0, 0, 0};
        magic.speTime = new int[] {3000, 1000, 0, 0};
        // Built from the same ids as FIRE_BALL, but as a separate BitmapSeriesDiff object, so the
        // three fire spells share no animation objects.
        magic.img[0] = new BitmapSeriesDiff(t, FIRE_BALL_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = FIRE_BALL_ID.length;
        magic.img[1] = new BitmapSeriesDiff(t, FIRE_BLAST_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[1] = FIRE_BLAST_ID.length;

        // ARMAGEDDON
        magicList[ARMAGEDDON] = INSTANCE.new SigMagic();
        magic = magicList[ARMAGEDDON];
        magic.power = new int[] {140, 60, 0, 0};
        magic.goldCost = new int[] {15, 0, 0, 0};
        magic.range = 105;
        magic.manaCost = new int[] {125, 0, 0, 0};
        magic.speTime = new int[] {5000, 1000, 0, 0};
        magic.img[0] = new BitmapSeriesDiff(t, FIRE_BALL_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = FIRE_BALL_ID.length;
        magic.img[1] = new BitmapSeriesDiff(t, FIRE_BLAST_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[1] = FIRE_BLAST_ID.length;

        // ICE
        // GLACIAL_SPIKE
        magicList[GLACIAL_SPIKE] = INSTANCE.new SigMagic();
        magic = magicList[GLACIAL_SPIKE];
        magic.power = new int[] {20, 20, 0, 0};
        magic.goldCost = new int[] {3, 0, 0, 0};
        // The ice spells share range 130, against 105 for the fire spells and 120 for the light
        // spells.
        magic.range = 130;
        magic.manaCost = new int[] {35, 0, 0, 0};
        magic.speTime = new int[] {2000, 1000, 0, 0};
        magic.img[0] = new BitmapSeriesDiff(t, ICE_PITON_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = ICE_PITON_ID.length;
        magic.img[1] = new BitmapSeriesDiff(t, ICE_PITON_BLAST_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[1] = ICE_PITON_BLAST_ID.length;

        // FROST_NOVA
        magicList[FROST_NOVA] = INSTANCE.new SigMagic();
        magic = magicList[FROST_NOVA];
        magic.power = new int[] {35, 20, 0, 0};
        magic.goldCost = new int[] {7, 0, 0, 0};
        magic.range = 130;
        magic.manaCost = new int[] {65, 0, 0, 0};
        magic.speTime = new int[] {4000, 1000, 0, 0};
        magic.img[0] = new BitmapSeriesDiff(t, ICE_PITON_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = ICE_PITON_ID.length;
        magic.img[1] = new BitmapSeriesDiff(t, ICE_PITON_BLAST_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[1] = ICE_PITON_BLAST_ID.length;

        // ICE_AGE
        magicList[ICE_AGE] = INSTANCE.new SigMagic();
        magic = magicList[ICE_AGE];
        magic.power = new int[] {60, 30, 0, 0};
        magic.goldCost = new int[] {15, 0, 0, 0};
        magic.range = 130;
        magic.manaCost = new int[] {125, 0, 0, 0};
        magic.speTime = new int[] {7000, 1000, 0, 0};
        magic.img[0] = new BitmapSeriesDiff(t, ICE_PITON_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = ICE_PITON_ID.length;
        magic.img[1] = new BitmapSeriesDiff(t, ICE_PITON_BLAST_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[1] = ICE_PITON_BLAST_ID.length;

        // LIGHT
        // LIGHTNING_STRIKE
        magicList[LIGHTNING_STRIKE] = INSTANCE.new SigMagic();
        magic = magicList[LIGHTNING_STRIKE];
        magic.power = new int[] {35, 25, 0, 0};
        magic.goldCost = new int[] {3, 0, 0, 0};
        magic.range = 120;
        magic.manaCost = new int[] {35, 0, 0, 0};
        magic.speTime = new int[] {3000, 1000, 0, 0};
        // The light spells fill only animation slot 0, with 6 frames.
        magic.img[0] = new BitmapSeriesDiff(t, LIGHTING_STRIKE_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = LIGHTING_STRIKE_ID.length;

        // THUNDER_STORM
        magicList[THUNDER_STORM] = INSTANCE.new SigMagic();
        magic = magicList[THUNDER_STORM];
        magic.power = new int[] {45, 20, 0, 0};
        magic.goldCost = new int[] {7, 0, 0, 0};
        magic.range = 120;
        magic.manaCost = new int[] {65, 0, 0, 0};
        // The only entry whose second speTime value is 500 rather than 1000.
        magic.speTime = new int[] {6500, 500, 0, 0};
        magic.img[0] = new BitmapSeriesDiff(t, LIGHTING_STRIKE_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = LIGHTING_STRIKE_ID.length;

        // RAGNAROK
        magicList[RAGNAROK] = INSTANCE.new SigMagic();
        magic = magicList[RAGNAROK];
        magic.power = new int[] {100, 40, 0, 0};
        magic.goldCost = new int[] {15, 0, 0, 0};
        magic.range = 120;
        magic.manaCost = new int[] {125, 0, 0, 0};
        magic.speTime = new int[] {9000, 1000, 0, 0};
        magic.img[0] = new BitmapSeriesDiff(t, LIGHTING_STRIKE_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        magic.imgFrameNum[0] = LIGHTING_STRIKE_ID.length;

    }

    /**
     * Builds the burn and shock animations, the shared star and the normal-element background,
     * balls and ring.
     */
    private static void magicBallInit(GLTextures t) {
        shock = new BitmapSeriesDiff(t, LIGHT_SHOCK_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
        burn = new BitmapSeriesDiff(t, BURN_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);

        normalBG = new BitmapSeriesDiff(t, MAGIC_BALL_NORMAL_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);

        star = new BitmapSeriesDiff(t, MAGIC_BALL_STAR_ID, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);

        // One bitmap per star index 0 to 2, the range getMagicBall accepts.
        normalBall[0] = new Bitmap(t, 420, ScaleType.KeepRatio);
        normalBall[1] = new Bitmap(t, 421, ScaleType.KeepRatio);
        normalBall[2] = new Bitmap(t, 422, ScaleType.KeepRatio);
        normalRing = new Bitmap(t, 458, ScaleType.KeepRatio);
    }

    /**
     * Spell ids run 1 to 9, three per element: fire 1 to 3, ice 4 to 6, light 7 to 9; they index
     * magicList and MAGIC_BUTTON_IMG_ID.
     */
    public static final int RAGNAROK = 9;
    public static final int THUNDER_STORM = 8;
    public static final int LIGHTNING_STRIKE = 7;
    public static final int ICE_AGE = 6;
    public static final int FROST_NOVA = 5;
    /**
     * Size of magicList, so every spell id must stay below 50.
     */
    private static final int MAGIC_MAX_NUMBER = 50;

    public static final int GLACIAL_SPIKE = 4;
    public static final int FIRE_BALL = 1;
    public static final int METEOR = 2;
    public static final int ARMAGEDDON = 3;
    /**
     * Element codes switched on by the ball getters; they form a separate set from the spell ids,
     * though FIRE, ICE and LIGHT share values 1 to 3 with FIRE_BALL, METEOR and ARMAGEDDON.
     */
    public static final int FIRE = 1;
    public static final int ICE = 2;
    public static final int LIGHT = 3;
    private static final int[] FIRE_BALL_ID = { 203, 204, 205, 206 };
    private static final int[] BURN_ID = { 105, 106, 107, 108, 109, 110 };
    private static final int[] FIRE_BLAST_ID = { 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, };
    private static final int[] LIGHTING_STRIKE_ID = { 313, 314, 315, 316, 317, 318 };
    private static final int[] LIGHT_SHOCK_ID = { 466, 467, 468, 469 };
    private static final int[] ICE_PITON_ID = { 250, 251, 252, 253 };
    private static final int[] ICE_PITON_BLAST_ID = { 254, 255, 256, 257 };
    private static final int[] MAGIC_BALL_NORMAL_ID = { 410, 411, 412, 413, 414, 415, 416, 417, 418, 419 };
    private static final int[] MAGIC_BALL_STAR_ID = { 66, 67, 68, 69, 70, 71, 72, 73, 74, 75 };

    /**
     * Indexed directly by spell id, including entry 0, which no spell in magicList uses.
     */
    private static final int[] MAGIC_BUTTON_IMG_ID = { 353, 346, 347, 348, 350, 351, 352, 343, 344, 345 };

    private static SigMagic magic;

    /**
     * Slot 0 and slots 10 to 49 are never filled and stay null.
     */
    private static SigMagic[] magicList = new SigMagic[MAGIC_MAX_NUMBER];

    /**
     * Public and null until init has run.
     */
    public static BitmapSeriesDiff burn;

    public static BitmapSeriesDiff shock;

    private static Bitmap[] fireBall = new Bitmap[3];

    private static Bitmap[] iceBall = new Bitmap[3];

    private static Bitmap[] lightBall = new Bitmap[3];

    private static Bitmap[] normalBall = new Bitmap[3];

    private static BitmapSeriesDiff fireBG;

    private static BitmapSeriesDiff iceBG;

    private static BitmapSeriesDiff lightBG;

    private static BitmapSeriesDiff normalBG;

    private static Bitmap fireRing;

    private static Bitmap iceRing;

    private static Bitmap lightRing;

    private static Bitmap normalRing;

    private static BitmapSeriesDiff star;

    private static MagicData INSTANCE;

    /**
     * Stats and animations for one spell; init gives power, goldCost, manaCost and speTime four
     * entries each, and img with imgFrameNum hold up to five animation slots as matching pairs.
     */
    public class SigMagic {
        public int[] power;

        public int range;

        public int[] goldCost;

        public int[] manaCost;

        public int[] speTime;

        public BitmapSeriesDiff[] img = new BitmapSeriesDiff[5];

        public int[] imgFrameNum = new int[5];
    }
}
