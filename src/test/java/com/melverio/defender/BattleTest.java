/*
 * Robolectric tests that play the battle through the Play helper: start seeds saved values and
 * opens the profile, tap and drag send screen touches, and skip and skipUntil advance game time
 * one 20 ms frame at a time. The tests read results from the game's shared statics (Param, Game,
 * Save, AbstractGame) and from the sound pool's record of played sounds. start or battle must run
 * first in each test, since it sets play, which every helper uses. replay and the pause menu
 * points assume a battle is showing.
 */
package com.melverio.defender;

import static com.melverio.defender.Play.get;
import static com.melverio.defender.Play.monsters;
import static com.melverio.defender.Play.pool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.MotionEvent;

import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.maingame.Wall;
import com.melverio.defender2.help.HelpTxt;
import com.melverio.defender2.sprite.BasalMonster;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.BitmapSeries;
import com.melverio.game.sound.SoundType;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The battle, played from the profile's Single player button. Screen points: pause 60 36, pause
 * menu home 293 240, retry 414 240, resume 535 240, magic slots 540/640/740 440, add mana 26 454,
 * Research's continue 707 39.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BattleTest {

    private Play play;

    @Test
    public void singlePlayerGoesToBattleAtStageOneAndToResearchLater() throws Exception {
        start();
        // Single player on the profile; with the saved stage at 1 it opens the battle directly.
        tap(234, 350);
        assertEquals(Game.MAIN_GAME, Game.CurrentScene);
        assertEquals(1, Param.stage);

        // With the saved stage at 2 the same button opens Research first.
        replay(Save.STAGE, 2);
        assertEquals(Game.RESEARCH, Game.CurrentScene);
        assertEquals(2, Param.stage);
    }

    @Test
    public void holdingATouchShootsArrowsThatKillForGold() throws Exception {
        battle();
        skipUntil(() -> monster(2) != null, 10000);
        BasalMonster target = monster(2);
        int gold = Param.gold;
        // Touch y counts from the top of the 480 high screen and monster y from the bottom, hence
        // 480 minus y.
        play.touch(MotionEvent.ACTION_DOWN, target.getX(), 480 - target.getY());
        skipUntil(() -> Param.kills > 0, 5000);
        play.touch(MotionEvent.ACTION_UP, target.getX(), 480 - target.getY());
        assertEquals(1, Param.kills);
        // The kill may pay 5 or 6 gold; both pass.
        assertTrue(Param.gold == gold + 5 || Param.gold == gold + 6);
        assertTrue(played(Sounds.ARROW_SHOT) && played(Sounds.BEHIT));

        // After the touch is released, a second of play with a fresh record must bring no shot.
        pool().clearPlayed();
        skip(1000);
        assertFalse(played(Sounds.ARROW_SHOT));
    }

    @Test
    public void aNewPlayersFirstStageShowsEachBattleTipOnce() throws Exception {
        // Saving the tip's key as 0 marks it unseen.
        battle("help" + Help.BATTLE_SHOT, 0);
        skipUntil(Help::isShow, 3000);
        assertEquals(Help.BATTLE_SHOT, get(Help.class, "helpType"));
        skipUntil(() -> ((HelpTxt) get(Help.class, "_text2")).isEnd(), 5000);
        tap(400, 240);
        assertFalse(Help.isShow());
        // Closing the tip saves 1 under its key, so the battle after the restart shows none.
        assertEquals(1, Save.loadData("help" + Help.BATTLE_SHOT));

        play.run("restart");
        play.toProfile(scene -> settle());
        tap(234, 350);
        skip(3000);
        assertFalse(Help.isShow());
    }

    @Test
    public void homeWhileABattleTipWritesLetsItEndAndCloseOnATap() throws Exception {
        battle("help" + Help.BATTLE_SHOT, 0);
        skipUntil(Help::isShow, 3000);
        // Home while the tip writes must not leave the game paused once the tip closes.
        play.run("home");
        skipUntil(() -> ((HelpTxt) get(Help.class, "_text2")).isEnd(), 5000);
        tap(400, 240);
        assertFalse(Help.isShow());
        assertFalse(AbstractGame.isPaused());
    }

    @Test
    public void aRestartWhileABattleTipShowsOpensTheProfile() throws Exception {
        battle("help" + Help.BATTLE_SHOT, 0);
        skipUntil(Help::isShow, 3000);
        play.run("restart");
        play.toProfile(scene -> settle());
        skip(500);
        assertEquals(Game.ONLINE_DATA, Game.CurrentScene);
        assertFalse(Help.isShow());
    }

    @Test
    public void wavesComeAndHitTheWallWithABossEveryTenthStage() throws Exception {
        battle();
        // No monster comes before about 950 ms of game time, then one comes within the next 100
        // ms.
        skipUntil(() -> AbstractGame.getGameTime() > 950, 1000);
        assertTrue(monsters().isEmpty());
        skip(100);
        assertEquals(1, monsters().size());
        // Jumping the clock to 60000 ms brings the remaining waves at once: within 200 ms
        // _isGameFinish is set with at least ten monsters out.
        AbstractGame.resetGameTime(60000);
        skip(200);
        assertTrue(Game._mainGame._isGameFinish);
        assertTrue(monsters().size() >= 10);
        assertFalse(hasBoss());
        // Nine seconds without shooting let the monsters reach and damage the wall.
        skip(9000);
        assertTrue(Param.lifePercent < 100);
        assertTrue(played(Sounds.WALL_BEHIT));
        assertEquals(0, Param.kills);

        // Stage 10 passes through Research, whose continue button starts the battle; its waves
        // hold a boss, type 4, with the warning sound and boss music.
        replay(Save.STAGE, 10);
        tap(707, 39);
        assertEquals(10, Param.stage);
        AbstractGame.resetGameTime(60000);
        skip(1000);
        assertTrue(hasBoss());
        assertTrue(played(Sounds.WARNING));
        assertEquals(Sounds.BOSS_BGM, Param.CURRENT_MUSIC);
    }

    @Test
    public void magicButtonsCastForManaAndTheAddButtonTurnsAStoneIntoMana() throws Exception {
        battle("equipMagic1", 0, "equipMagic2", 0);
        Wall wall = (Wall) get(Game._mainGame, "_wall");
        tap(26, 454);
        assertEquals(5, Param.stone); // mana is full
        skip(10000); // the magic buttons' cooldown

        drag(540, monster(1));
        skip(1000);
        assertEquals(1, Param.castFire);
        assertTrue(Param.kills > 0);
        assertTrue(played(Sounds.MAGIC_FIRE_1));
        // 100 - 35: the cast costs about 35 of a full 100 mana.
        assertEquals(100 - 35, wall.getManaPoint(), 2);

        drag(640, null); // released on its own button: cancelled
        assertEquals(0, Param.castIce);
        BasalMonster frozen = monster(1);
        drag(640, frozen);
        // 200 ms lets the freeze take hold before x is recorded; a second later x must not have
        // moved.
        skip(200);
        float x = frozen.getX();
        skip(1000);
        assertEquals(x, frozen.getX(), 0.01);
        assertEquals(1, Param.castIce);
        assertTrue(played(Sounds.MAGIC_ICE_1));
        assertEquals(100 - 70, wall.getManaPoint(), 3);

        int mana = wall.getManaPoint();
        drag(740, monster(1)); // too little mana
        assertEquals(0, Param.castLight);
        // A stone turns into 40 mana, enough for the lightning cast, which costs about 35.
        tap(26, 454);
        skip(500);
        assertEquals(4, Param.stone);
        assertEquals(mana + 40, wall.getManaPoint(), 1);
        drag(740, monster(1));
        skip(500);
        assertEquals(1, Param.castLight);
        assertTrue(played(Sounds.LIGHTNING_1));
        assertEquals(mana + 40 - 35, wall.getManaPoint(), 1);
    }

    @Test
    public void aShockedMonsterThatAlsoBurnsShowsEachShockFrameInTurn() throws Exception {
        battle();
        skipUntil(() -> monster(1) != null, 10000);
        monster(1).specialEffect(7, 0, 5); // shock
        monster(1).specialEffect(1, 0, 5); // burn, with no damage
        // The shock frames live in the shared series MagicData.shock, whose private _curIndex is
        // read by reflection.
        Field frame = BitmapSeries.class.getDeclaredField("_curIndex");
        frame.setAccessible(true);
        for (int i = 0; i < 24; i++) {
            skip(20);
            // The frame steps every 80 ms through 4 frames whatever the burn does: at 1000 ms game
            // time, 1000 / 80 = 12 and 12 % 4 gives frame 0.
            assertEquals(AbstractGame.getGameTime() / 80 % 4, frame.getInt(MagicData.shock));
        }
    }

    @Test
    public void researchedRiverAndOrbsActOnMonsters() throws Exception {
        battle("skillLevel1", 1, "skillLevel3", 1);
        skipUntil(() -> Param.kills > 0, 20000);
        assertEquals(1, Param.kills);
        // The first kill comes without the BEHIT sound.
        assertFalse(played(Sounds.BEHIT));

        // With skill 1 off and skill 4 at 2, monsters die and the BEHIT sound plays while the wall
        // keeps all its life.
        replay("skillLevel1", 0, "skillLevel4", 2);
        skip(6000);
        assertTrue(Param.kills > 0);
        assertEquals(100, Param.lifePercent);
        assertTrue(played(Sounds.BEHIT));
    }

    @Test
    public void pauseButtonBackKeyAndOnPausePauseTheBattleAndItsMenuActs() throws Exception {
        battle();
        skip(3000);
        tap(60, 36);
        assertTrue(AbstractGame.isPaused());
        // While paused the game clock stands still; resume at 535 240 starts it again.
        long time = AbstractGame.getGameTime();
        skip(500);
        assertEquals(time, AbstractGame.getGameTime());
        tap(535, 240);
        assertFalse(AbstractGame.isPaused());
        skip(500);
        assertTrue(AbstractGame.getGameTime() > time);

        // The back key pauses too; retry at 414 240 restarts the battle, so the clock is back
        // under a second.
        play.run("back");
        assertTrue(AbstractGame.isPaused());
        tap(414, 240);
        assertFalse(AbstractGame.isPaused());
        assertEquals(Game.MAIN_GAME, Game.CurrentScene);
        assertTrue(AbstractGame.getGameTime() < 1000);

        // The activity's onPause pauses the battle as well; home at 293 240 then leads to the
        // cover.
        new Instrumentation().callActivityOnPause((Activity) GameActivity.getContext());
        assertTrue(AbstractGame.isPaused());
        tap(293, 240);
        assertEquals(Game.COVER, Game.CurrentScene);
    }

    @Test
    public void clearingAllWavesWinsAndABrokenWallLosesAfterATouch() throws Exception {
        battle("skillLevel7", 10, "skillLevel8", 40, "skillLevel0", 20);
        AbstractGame.resetGameTime(60000);
        // The touch stays down and, each frame, moves onto a monster of status 1 or else 2, until
        // the scene leaves the battle.
        play.touch(MotionEvent.ACTION_DOWN, 400, 240);
        skipUntil(() -> {
            BasalMonster target = monster(1) != null ? monster(1) : monster(2);
            if (target != null) {
                play.touch(MotionEvent.ACTION_MOVE, target.getX(), 480 - target.getY());
            }
            return Game.TargetScene != Game.MAIN_GAME;
        }, 60000);
        play.touch(MotionEvent.ACTION_UP, 400, 240);
        settle();
        assertEquals(Game.STATS, Game.CurrentScene);
        assertTrue(Param.isWin);

        // Back from the stats reaches Research, whose continue starts the next battle; left
        // without touches, its wall falls to 0.
        play.run("back");
        settle();
        tap(707, 39);
        AbstractGame.resetGameTime(60000);
        skipUntil(() -> Game._mainGame._isGameOver, 60000);
        assertEquals(0, Param.lifePercent);
        assertTrue(played(Sounds.GAME_OVER));
        skip(2000);
        // The first tap after game over keeps the battle scene; only a second tap, 2 s later,
        // opens the stats.
        tap(400, 240);
        assertEquals(Game.MAIN_GAME, Game.CurrentScene);
        skip(2000);
        tap(400, 240);
        assertEquals(Game.STATS, Game.CurrentScene);
        assertFalse(Param.isWin);
    }

    @Test
    public void eachDelayedHitOfACastPlaysItsSoundOnce() throws Exception {
        battle("equipMagic1", 1); // frost nova: five hits, 0 to 600 ms apart
        skip(10000);
        pool().clearPlayed();
        drag(640, monster(1));
        skip(1500);
        assertEquals(1, Param.castIce);
        // Each of the five hits counts as one playback of the sound.
        assertEquals(5, pool().getResourcePlaybacks(Sounds.MAGIC_ICE_1.getResId()).size());
    }

    /** Starts with the tutorial done and the given saved key, value pairs, and opens the profile. */
    private void start(Object... saved) throws Exception {
        Play.seedSave(saved);
        play = Play.start();
        play.toProfile(scene -> settle());
        // Sounds played while reaching the profile are forgotten, so checks see only the test's
        // own.
        pool().clearPlayed();
    }

    /** Starts a stage 1 battle with seeded randomness. */
    private void battle(Object... saved) throws Exception {
        start(saved);
        tap(234, 350);
        // Reseeding the game's random source, and the three per-battle ones with 1, 2 and 3, right
        // after the battle opens makes spawns repeat from run to run.
        Game.Random = new Random(1);
        for (int i = 0; i < 3; i++) {
            Game._mainGame.getRandom(i).setSeed(i + 1);
        }
    }

    /** Pauses, goes home, saves these key, value pairs with Save and plays Single player again. */
    private void replay(Object... saved) throws Exception {
        // Pause and home reach the cover, where the values are saved; then the cover's button at
        // 454 340 and Single player lead back in.
        tap(60, 36);
        tap(293, 240);
        Play.saveData(saved);
        tap(454, 340);
        tap(234, 350);
    }

    private void tap(int x, int y) throws Exception {
        play.run("tap " + x + " " + y);
        // Each tap waits until any scene change it began has finished.
        settle();
    }

    /** Drags the magic in the slot at screen x onto the monster, or back onto its button. */
    private void drag(int slot, BasalMonster target) {
        play.touch(MotionEvent.ACTION_DOWN, slot, 440);
        float x = target == null ? slot : target.getX();
        float y = target == null ? 440 : 480 - target.getY();
        play.touch(MotionEvent.ACTION_MOVE, x, y);
        play.touch(MotionEvent.ACTION_UP, x, y);
    }

    private void skip(long ms) throws Exception {
        skipUntil(() -> false, ms);
    }

    /**
     * Plays game time at 20 ms a frame, without waiting for it in real time, until the check holds
     * or ms have passed.
     */
    private void skipUntil(Play.Check check, long ms) throws Exception {
        // The check is tested before each frame, so one that already holds runs no frame; for
        // example, ms 50 runs at most 3 frames, at t = 0, 20 and 40.
        for (long t = 0; t < ms && !check.holds(); t += 20) {
            // Moving the previous frame mark 20 ms back makes the frame count 20 ms as passed,
            // though almost no real time has.
            Play.set(AbstractGame.class, "_prevMarkForTotal", System.currentTimeMillis() - 20);
            play.frame();
        }
    }

    private void settle() throws Exception {
        // At least one frame runs, then frames go on until the current scene reaches the target.
        do {
            skip(20);
        } while (Game.CurrentScene != Game.TargetScene);
    }

    /**
     * First monster in list order with this status, or null when none has it.
     */
    private static BasalMonster monster(int status) throws Exception {
        for (BasalMonster monster : monsters()) {
            if (monster.getStatus() == status) {
                return monster;
            }
        }
        return null;
    }

    private static boolean hasBoss() throws Exception {
        return monsters().stream().anyMatch(monster -> monster.getType() == 4);
    }

    /**
     * Whether the pool recorded this sound since its last clearPlayed.
     */
    private static boolean played(SoundType sound) throws Exception {
        return pool().wasResourcePlayed(sound.getResId());
    }
}
