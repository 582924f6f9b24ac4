package com.melverio.defender;

import android.content.res.Resources;

import com.melverio.defender2.data.MonsterImgID;
import com.melverio.game.opengl.AbstractGLTextures;
import com.melverio.game.opengl.PListInitData;
import com.melverio.game.opengl.PlistTexture;
import com.melverio.game.opengl.SimpleTexture;
import com.melverio.game.opengl.Texture;

/**
 * The game's textures. Index i below MonsterImgID.FIRST is the asset i.png in its group's folder
 * of imgs_480_800; the monster frames follow as items of one atlas, then the drawables that Cover
 * and Help pass by resource id.
 */
public class GLTextures extends AbstractGLTextures {

    /**
     * One row per group: the group, then the first and last index of each run of textures in it.
     * Group 0 holds what several scenes show. Indices in no run are unused and share the small
     * image mode/unused.png.
     */
    private static final int[][] RUNS = {
            {Param.ALWAYS, 130, 130, 141, 150, 167, 169, 230, 230, 368, 368, 463, 463},
            {Param.GAME, 0, 57, 66, 79, 105, 110, 113, 113, 118, 119, 122, 125, 192, 192, 203, 216,
                    229, 229, 231, 231, 250, 257, 313, 318, 343, 356, 367, 367, 375, 375, 389, 390,
                    410, 422, 434, 435, 449, 449, 458, 462, 466, 469, 491, 496, 498, 498, 502, 502,
                    504, 506, 547, 547, 584, 584, 593, 593, 611, 616, 632, 632},
            {Param.RESEARCH, 128, 129, 201, 201, 232, 235, 239, 249, 258, 268, 306, 306, 319, 325,
                    327, 342, 391, 409, 423, 426, 431, 433, 456, 456, 464, 465, 483, 488, 503, 503,
                    507, 507},
            {Param.STATS, 89, 90, 111, 111, 114, 117, 120, 121},
            {Param.SHOP, 65, 65, 470, 482},
            {Param.ONLINE_DATA, 58, 64, 151, 166, 236, 238, 597, 597, 599, 609},
    };

    /**
     * Strips of the digits 0 to 9, read by BitmapTiles.
     */
    private static final int[] DIGITS = {594, 595, 596};

    /**
     * The first COVER_DRAWABLES belong to Cover; the rest to Help, which several scenes show.
     */
    private static final int[] DRAWABLES = {R.drawable.mainback, R.drawable.mstart,
            R.drawable.mstartlight, R.drawable.macchi, R.drawable.macchilight, R.drawable.mmore,
            R.drawable.mmorelight, R.drawable.mshare, R.drawable.msharelight, R.drawable.soundon,
            R.drawable.soundoff, R.drawable.screenmusicon, R.drawable.screenmusicoff,
            R.drawable.screenhelppic, R.drawable.screenhelpframeupleft,
            R.drawable.screenhelpframedown, R.drawable.help1, R.drawable.help2, R.drawable.help3,
            R.drawable.help4, R.drawable.help5, R.drawable.help6, R.drawable.help7,
            R.drawable.help8, R.drawable.help9, R.drawable.help10, R.drawable.help11};
    private static final int COVER_DRAWABLES = 13;

    public GLTextures() {
        this(GameActivity.getContext().getResources());
    }

    public GLTextures(Resources res) {
        Texture[] all = new Texture[MonsterImgID.END + DRAWABLES.length];
        for (int[] run : RUNS) {
            for (int i = 1; i < run.length; i += 2) {
                for (int index = run[i]; index <= run[i + 1]; index++) {
                    all[index] = new SimpleTexture(1, run[0], index + ".png");
                }
            }
        }
        for (int index : DIGITS) {
            all[index] = new SimpleTexture(1, Param.ALWAYS, index + ".png", 10);
        }
        for (int index = 0; index < MonsterImgID.FIRST; index++) {
            if (all[index] == null) {
                all[index] = new SimpleTexture(1, Param.MODE, "unused.png");
            }
        }
        for (int index = MonsterImgID.FIRST; index < MonsterImgID.END; index++) {
            all[index] = new PlistTexture(index + ".png");
        }
        for (int i = 0; i < DRAWABLES.length; i++) {
            int group = i < COVER_DRAWABLES ? Param.COVER : Param.ALWAYS;
            all[MonsterImgID.END + i] = new SimpleTexture(group, res, DRAWABLES[i]);
        }
        // The atlas stays in group 0, since its items cannot be freed.
        PListInitData[] atlas = {
                new PListInitData(3, Param.ALWAYS, "monsters.png", "monsters.plist")};
        registerTextures(all, atlas, all, atlas, null, null);
    }

    /**
     * Also takes the R.drawable ids that Cover and Help pass in place of an index.
     */
    @Override
    public Texture getGLTexture(int index) {
        for (int i = 0; i < DRAWABLES.length; i++) {
            if (DRAWABLES[i] == index) {
                return textures[MonsterImgID.END + i];
            }
        }
        return super.getGLTexture(index);
    }
}
