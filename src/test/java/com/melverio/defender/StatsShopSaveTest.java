package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melverio.defender2.game.maingame.Wall;
import com.melverio.game.opengl.AbstractGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * The results after a battle, the shop and saved progress, played through
 * GameActivity from a save whose tutorials are already seen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StatsShopSaveTest {

    private Play _play;

    @Test
    public void winPaysRewardsLevelsUpSavesAndLeavesToProfile() throws Exception {
        startAtProfile("exp", 90);
        _play.run("tap 234 350");
        // Won with 10 kills: every wave has been sent and no monster is left.
        Param.kills = 10;
        Game._mainGame._isGameFinish = true;
        waitForScene(Game.STATS);

        // Stage 1 with 10 kills: 50+7+10 gold, 2 stones and 20+1+5 xp, so 116 of 100 xp at level 1.
        assertHeldAndSaved(167, 7, 2, 16, 2);

        ShadowSoundPool pool = Play.pool();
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
        Wall wall = (Wall) Play.get(Game._mainGame, "_wall");
        wall.beHit(wall.getFullLife(), false);
        // A touch leads on once the wall has been down for 4 s.
        waitGameTime(4200);
        _play.run("tap 400 240");
        waitForScene(Game.STATS);

        assertHeldAndSaved(110, 5, 1, 5, 1);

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
        _play.toProfile(this::waitForScene);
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
        startAtProfile("checkDeviceID", 1, "gold", 5000, "magicStone", 300,
                "checkValuegold", "forged", "checkValuemagicStone", "forged", "stage", 2);
        _play.run("tap 234 350");
        waitForScene(Game.RESEARCH);
        assertEquals(0, Param.gold);
        assertEquals(0, Param.stone);
        assertEquals(0, Save.loadData("gold"));
        assertEquals(0, Save.loadData("magicStone"));
    }

    /** Starts on a save with these key, value pairs and the tutorials seen; opens the profile. */
    private void startAtProfile(Object... keysAndValues) throws Exception {
        Play.seedSave(keysAndValues);
        _play = Play.start();
        _play.toProfile(this::waitForScene);
    }

    /** Waits out the first second, then taps (the first counts the xp at once) until it leaves. */
    private void leaveStats() throws Exception {
        waitGameTime(1100);
        for (int i = 0; i < 100 && Game.TargetScene == Game.STATS; i++) {
            _play.run("tap 400 240");
        }
    }

    /** Draws frames, at most 500, until ms more of game time have passed. */
    private void waitGameTime(long ms) throws Exception {
        long end = AbstractGame.getGameTime() + ms;
        _play.waitUntil(500, Long.MAX_VALUE, () -> AbstractGame.getGameTime() >= end);
    }

    /** Draws frames, at most 150, until the scene shows with no slide on; asserts it shows. */
    private void waitForScene(int scene) throws Exception {
        _play.awaitScene(scene, 150, true);
    }

    /** Asserts these values both in Param and in the save. */
    private static void assertHeldAndSaved(int gold, int stones, int level, int xp, int stage) {
        assertEquals(gold, Param.gold);
        assertEquals(stones, Param.stone);
        assertEquals(level, Param.level);
        assertEquals(xp, Param.xp);
        assertEquals(stage, Param.stage);
        assertEquals(gold, Save.loadData("gold"));
        assertEquals(stones, Save.loadData("magicStone"));
        assertEquals(xp, Save.loadData("exp"));
        assertEquals(level, Save.loadData("level"));
        assertEquals(stage, Save.loadData("stage"));
    }
}
