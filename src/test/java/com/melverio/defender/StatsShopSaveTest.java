package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;

import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.maingame.Wall;
import com.melverio.game.opengl.AbstractGame;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 15 (the results after a battle), 18 (the shop) and 20 (saved progress), played through
 * GameActivity from a save whose tutorials are already seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StatsShopSaveTest {

    private Play _play;

    @Before
    public void hideTipLeftShowing() throws Exception {
        // Help's tip is static, and a test before this one may have left it showing.
        Field shown = Help.class.getDeclaredField("isShow");
        shown.setAccessible(true);
        shown.setBoolean(null, false);
    }

    @Test
    public void winPaysRewardsLevelsUpSavesAndLeavesToProfile() throws Exception {
        startAtProfile("exp", 90);
        _play.run("tap 234 350");
        // Won with 10 kills: every wave has been sent and no monster is left.
        Param.kills = 10;
        Game._mainGame._isGameFinish = true;
        waitForScene(Game.STATS);

        // Stage 1 with 10 kills: 50+7+10 gold, 2 stones and 20+1+5 xp, so 116 of 100 xp at level 1.
        assertEquals(167, Param.gold);
        assertEquals(7, Param.stone);
        assertEquals(2, Param.level);
        assertEquals(16, Param.xp);
        assertEquals(2, Param.stage);
        assertSaved(167, 7, 16, 2, 2);

        ShadowSoundPool pool = soundPool();
        pool.clearPlayed();
        leaveStats();
        assertTrue(pool.wasResourcePlayed(R.raw.level_up));
        // Above level 1, with the unlock tip still unseen, the results lead to the profile.
        waitForScene(Game.ONLINE_DATA);
    }

    @Test
    public void lossPaysOnlyForKillsAndLeavesToResearch() throws Exception {
        startAtProfile();
        _play.run("tap 234 350");
        waitForScene(Game.MAIN_GAME);
        Param.kills = 10;
        Wall wall = field(Game._mainGame, "_wall");
        wall.beHit(wall.getFullLife(), false);
        // A touch leads on once the wall has been down for 4 s.
        waitGameTime(4200);
        _play.run("tap 400 240");
        waitForScene(Game.STATS);

        assertEquals(110, Param.gold);
        assertEquals(5, Param.stone);
        assertEquals(1, Param.level);
        assertEquals(5, Param.xp);
        assertEquals(1, Param.stage);
        assertSaved(110, 5, 5, 1, 1);

        leaveStats();
        waitForScene(Game.RESEARCH);
    }

    @Test
    public void unpaidPurchasesGiveNothing() throws Exception {
        startAtProfile("stage", 2);
        _play.run("tap 234 350");
        waitForScene(Game.RESEARCH);
        _play.run("tap 536 40");
        waitForScene(Game.SHOP);

        // The six packs: gold on the left, stones on the right.
        _play.run("tap 210 125\ntap 210 245\ntap 210 365\ntap 590 125\ntap 590 245\ntap 590 365");
        assertEquals(6, ShadowToast.shownToastCount());
        assertEquals("道具购买失败", ShadowToast.getTextOfLatestToast());
        assertEquals(100, Param.gold);
        assertEquals(5, Param.stone);
        assertEquals(100, Save.loadData("gold"));
        assertEquals(5, Save.loadData("magicStone"));
        assertEquals(0, Save.loadData("isShowAd"));
    }

    @Test
    public void progressSurvivesRestart() throws Exception {
        startAtProfile();
        _play.run("tap 234 350");
        Game._mainGame._isGameFinish = true;
        waitForScene(Game.STATS);
        // The player quits on the results.
        ((GameActivity) GameActivity.getContext()).finish();

        // A new process starts with nothing in memory.
        Param.stage = Param.level = Param.xp = Param.gold = Param.stone = 0;
        _play = Play.start();
        toProfile();
        assertEquals(2, Param.stage);
        assertEquals(1, Param.level);
        assertEquals(21, Param.xp);
        _play.run("tap 234 350");
        waitForScene(Game.RESEARCH);
        assertEquals(157, Param.gold);
        assertEquals(7, Param.stone);
    }

    @Test
    public void goldAndStonesFailingTheirCheckAreCleared() throws Exception {
        save3().edit().putInt("checkDeviceID", 1).putInt("gold", 5000).putInt("magicStone", 300)
                .putString("checkValuegold", "forged").putString("checkValuemagicStone", "forged")
                .commit();
        startAtProfile("stage", 2);
        _play.run("tap 234 350");
        waitForScene(Game.RESEARCH);
        assertEquals(0, Param.gold);
        assertEquals(0, Param.stone);
        assertEquals(0, Save.loadData("gold"));
        assertEquals(0, Save.loadData("magicStone"));
    }

    /** Starts the game on a save with these ints and the tutorials seen, and opens the profile. */
    private void startAtProfile(Object... keysAndValues) throws InterruptedException {
        SharedPreferences.Editor save = save3().edit().putInt("help1", 1);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            save.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
        save.commit();
        _play = Play.start();
        toProfile();
    }

    private void toProfile() throws InterruptedException {
        waitForScene(Game.COVER);
        _play.run("tap 454 340");
        waitForScene(Game.ONLINE_DATA);
    }

    /** Waits out the first second, then taps (the first counts the xp at once) until it leaves. */
    private void leaveStats() throws InterruptedException {
        waitGameTime(1100);
        for (int i = 0; i < 100 && Game.TargetScene == Game.STATS; i++) {
            _play.run("tap 400 240");
        }
    }

    private void waitGameTime(long ms) throws InterruptedException {
        long end = AbstractGame.getGameTime() + ms;
        for (int i = 0; i < 500 && AbstractGame.getGameTime() < end; i++) {
            _play.waitFor(20);
        }
    }

    private void waitForScene(int scene) throws InterruptedException {
        for (int i = 0; i < 150 && (Game.CurrentScene != scene || Game.TargetScene != scene); i++) {
            _play.waitFor(20);
        }
        assertEquals(scene, Game.CurrentScene);
    }

    private static void assertSaved(int gold, int stones, int xp, int level, int stage) {
        assertEquals(gold, Save.loadData("gold"));
        assertEquals(stones, Save.loadData("magicStone"));
        assertEquals(xp, Save.loadData("exp"));
        assertEquals(level, Save.loadData("level"));
        assertEquals(stage, Save.loadData("stage"));
    }

    private static SharedPreferences save3() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("save3", Context.MODE_PRIVATE);
    }

    private static ShadowSoundPool soundPool() throws Exception {
        return shadowOf((SoundPool) field(field(Game.sound, "_soundPool"), "_pool"));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
