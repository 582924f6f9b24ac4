package com.melverio.defender2.data;

/**
 * Texture indices of the monster frames, one list per sprite, in the order MonsterData counts
 * them: run, attack and die frames, then the extra ones (BOSS_1's jump, the second attack of
 * BOSS_2 and STONE_MACHINE). A missile list holds its flying frames, then its blast frames. The
 * frames are items of one atlas and take the indices after the highest one the code passes (632).
 */
public class MonsterImgID {

    public static final int FIRST = 633;

    private static int next = FIRST;

    public static final int[] BOXING_BIRD = frames(19);
    public static final int[] RABBIT = frames(19);
    public static final int[] MAGIC_EYE = frames(30);
    public static final int[] DEVIL = frames(28);
    public static final int[] DEVIL_MISSILE = frames(12);
    public static final int[] BOSS_1 = frames(34);
    public static final int[] BOSS_2 = frames(37);
    public static final int[] BOSS2_MISSILE = frames(4);
    public static final int[] BOSS2_STORE = frames(5);
    public static final int[] STONE_MACHINE = frames(19);
    public static final int[] STONE_MISSILE = frames(15);

    /**
     * One past the last frame index.
     */
    public static final int END = next;

    /**
     * The next count indices, e.g. 633 to 651 for the first list of 19.
     */
    private static int[] frames(int count) {
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = next++;
        }
        return ids;
    }
}
