/*
 * Drives the game's menus end to end with Play: start-up through the loading scene to the cover,
 * the music and sound toggles, the profile's texts, name entry, the achievement frame, the
 * first-run tutorial, and the back key through the scenes up to the exit prompt. Each test starts
 * a fresh activity with Play.start, or with profile after seeding the save. It then sends taps,
 * keys and dialog answers and draws frames until the scene or field reaches the expected state.
 * Game state is read through reflection, and static sound and session state is reset around each
 * test so that one test's player or screen check does not carry into the next.
 */
package com.melverio.defender;

import static com.melverio.defender.Play.get;
import static com.melverio.defender.Play.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.melverio.defender2.game.Help;
import com.melverio.defender2.help.HelpTxt;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.sound.SoundManagerImpl;
import com.melverio.game.sound.SoundType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

    /**
     * Set by each test through Play.start or profile; the helpers await, scene and tapWhenTyped
     * use it, so they need a started game.
     */
    private Play _play;

    @Before
    public void setUp() throws Exception {
        // As in a new process: no track chosen, and a sound manager built by this test's activity.
        Param.CURRENT_MUSIC = null;
        set(SoundManagerImpl.class, "INSTANCE", null);
    }

    @After
    public void tearDown() throws Exception {
        // Leaves no media player of this test to the tests after it.
        set(SoundManagerImpl.class, "INSTANCE", null);
    }

    @Test
    public void startShowsLoadingThenCoverWithItsMusic() throws Exception {
        _play = Play.start();
        // Right after start the loading scene shows; the cover follows only once frames are drawn.
        assertEquals(Game.LOADING, Game.CurrentScene);
        scene(Game.COVER);
        assertEquals(Sounds.COVER_BGM, Param.CURRENT_MUSIC);
        assertTrue(player(Sounds.COVER_BGM).isPlaying());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-port-mdpi")
    public void unsupportedScreenToastsAndFinishes() throws Exception {
        // Robolectric's default screen; GlobalSession checks a screen only until one passed.
        set(GlobalSession.class, "_initedflag", false);
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertEquals("DONOT SUPPORT YOUR DEVICE!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void coverTogglesSaveFlagsAndStopOrRestartMusic() throws Exception {
        _play = Play.start();
        scene(Game.COVER);
        MediaPlayer music = player(Sounds.COVER_BGM);
        // A flag of 1 means off: the first tap stops the cover music, and the second clears the
        // flag and restarts the same player.
        _play.run("tap 60 60");
        assertEquals(1, Save.loadData(Save.MUSIC_FLAG));
        assertFalse(music.isPlaying());
        _play.run("tap 60 60");
        assertEquals(0, Save.loadData(Save.MUSIC_FLAG));
        assertTrue(music.isPlaying());

        ShadowSoundPool pool = Play.pool();
        _play.run("tap 110 100");
        assertEquals(1, Save.loadData(Save.SOUND_FLAG));
        // With the sound flag at 1, the toggle's own click is not played; after the second tap it
        // is.
        assertFalse(pool.wasResourcePlayed(R.raw.button_click));
        _play.run("tap 110 100");
        assertEquals(0, Save.loadData(Save.SOUND_FLAG));
        assertTrue(pool.wasResourcePlayed(R.raw.button_click));
        assertEquals(Game.COVER, Game.CurrentScene);
    }

    @Test
    public void profileShowsSavedValues() throws Exception {
        profile("playerName", "Robin", "level", 3, "exp", 40, "stage", 7,
                "winGame", 5, "loseGame", 2);
        assertEquals("Robin", text("_IDTxt"));
        assertEquals("等级. 3", text("_lvTxt"));
        // Polled over frames until it reads 40/300, rather than read once.
        await(() -> text("_expTxt").equals("40/300"));
        assertEquals("关卡  7", text("_stageTxt"));
        // Wins, losses and win rate: 5 / (5 + 2) = 0.714..., shown as 71.4%.
        assertEquals("5\n2\n71.4%", text("_battleDataTxt"));
        // Past level 1 the name cannot be changed.
        _play.run("tap 222 78");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nameEntrySavesAtMostTwelveCharacters() throws Exception {
        profile();
        _play.run("tap 222 78");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // "Bartholomew_Longname" keeps only its first twelve characters, "Bartholomew_"; the wait
        // gives the game 100 ms of frames to show the new name.
        _play.run("ok Bartholomew_Longname\nwait 100");
        assertEquals("Bartholomew_", Save.loadName());
        assertEquals("Bartholomew_", text("_IDTxt"));

        _play.run("tap 222 78\nok admin");
        // A blocked word shows this toast and leaves the saved name as it was.
        assertEquals("敏感词汇", ShadowToast.getTextOfLatestToast());
        _play.run("tap 222 78\nok");
        // The empty entry shows no toast of its own: the count stays at the one from the blocked
        // word, and the name is kept.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Bartholomew_", Save.loadName());
        assertEquals("Bartholomew_", text("_IDTxt"));
    }

    @Test
    public void achievementIconOpensItsFrameAndAnotherTapClosesIt() throws Exception {
        profile("stage", 7);
        // The frame object is fetched once, through Game's _onlineData, then its _achv, then
        // _frame. Later reads watch its _showAlpha reach 1 when open and 0 when closed.
        Object frame = get(get(get(Game.class, "_onlineData"), "_achv"), "_frame");
        _play.run("tap 155 137");
        await(() -> get(frame, "_showAlpha").equals(1f));
        assertEquals(AchvData.getTitle(AchvData.GOLD, 0), text(frame, "_titleTxt"));
        // The fourth icon, the stage achievement, takes the frame over.
        _play.run("tap 365 137");
        // The expected title and goal follow the level that AchvData computes for stage 7, not a
        // fixed number.
        int level = AchvData.getLevel(AchvData.STAGE, 7);
        assertEquals(AchvData.getTitle(AchvData.STAGE, level), text(frame, "_titleTxt"));
        assertEquals("7/" + AchvData.getMaxAmount(AchvData.STAGE, level), text(frame, "_expTxt"));
        // Tapping the open icon again closes the frame without leaving the profile.
        _play.run("tap 365 137");
        await(() -> get(frame, "_showAlpha").equals(0f));
        assertEquals(Game.ONLINE_DATA, Game.CurrentScene);
    }

    @Test
    public void tutorialStepsByTapsAndSavesHelp1() throws Exception {
        _play = Play.start();
        scene(Game.COVER);
        _play.run("tap 454 340");
        scene(Game.ONLINE_DATA);
        // A tap before the text has typed out does not move on.
        _play.run("tap 400 240");
        assertEquals(Help.WELCOME, get(Help.class, "helpType"));
        tapWhenTyped("400 240");
        assertEquals(Help.TAP_NAME, get(Help.class, "helpType"));
        tapWhenTyped("222 78");
        _play.run("ok Hero\nwait 100");
        assertEquals("Hero", Save.loadName());
        assertEquals(Help.SHOW_EXP, get(Help.class, "helpType"));
        tapWhenTyped("400 240");
        tapWhenTyped("400 240");
        assertEquals(Help.SHOW_BTL, get(Help.class, "helpType"));
        // help1 is still 0 while the battle tip shows, and becomes 1 only on the step to FIGHT.
        assertEquals(0, Save.loadData("help1"));
        tapWhenTyped("400 240");
        assertEquals(Help.FIGHT, get(Help.class, "helpType"));
        assertEquals(1, Save.loadData("help1"));
        tapWhenTyped("400 240");
        assertFalse(Help.isShow());
        // helpType is polled over frames rather than checked once after Help stops showing.
        await(() -> get(Help.class, "helpType").equals(Help.NONE));
    }

    @Test
    public void backStepsThroughScenesAndExitsFromCover() throws Exception {
        profile();
        // Set-up only: these scenes are reached through tranScene.
        for (int from : new int[] {Game.STATS, Game.SHOP}) {
            // From both STATS and SHOP, back returns to RESEARCH.
            Game.tranScene(from, 0);
            scene(from);
            _play.run("back");
            scene(Game.RESEARCH);
        }
        _play.run("back");
        scene(Game.ONLINE_DATA);
        _play.run("back");
        scene(Game.COVER);
        // Taken before the exit prompt, so its finishing state can be checked after each answer.
        Activity activity = (Activity) GameActivity.getContext();
        _play.run("back");
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // Answering no keeps the activity running; a second back answered with ok finishes it.
        _play.run("no");
        assertFalse(activity.isFinishing());
        _play.run("back\nok");
        assertTrue(activity.isFinishing());
    }

    /** Starts with these saved values (key, value pairs), the tutorial done, and opens the profile. */
    private void profile(Object... saved) throws Exception {
        Play.seedSave(saved);
        _play = Play.start();
        // Passing this::scene makes the cover and profile waits settled ones, which need
        // TargetScene to match too.
        _play.toProfile(this::scene);
    }

    private void tapWhenTyped(String xy) throws Exception {
        // Taps move on only once the tutorial text has fully typed out, so each tap first waits
        // for _text1 to end.
        await(() -> ((HelpTxt) get(Help.class, "_text1")).isEnd());
        _play.run("tap " + xy);
    }

    private void scene(int scene) throws Exception {
        // Both the current and the target scene must match, so a slide still under way does not
        // count.
        await(() -> Game.CurrentScene == scene && Game.TargetScene == scene);
    }

    /** Draws frames until the condition holds, for at most 5 s of real time however many. */
    private void await(Play.Check done) throws Exception {
        // With Integer.MAX_VALUE frames, only the 5000 ms limit ends the wait.
        assertTrue(_play.waitUntil(Integer.MAX_VALUE, 5000, done));
    }

    private static MediaPlayer player(SoundType music) throws Exception {
        // Game.sound keeps its MediaPlayers in an array indexed by each track's sound id.
        return ((MediaPlayer[]) get(Game.sound, "players"))[music.getSoundId()];
    }

    /** The text a profile GLText shows, its lines joined by newlines. */
    private static String text(String name) throws Exception {
        // _onlineData is a static field of Game, so it is read with the class as owner.
        return text(get(Game.class, "_onlineData"), name);
    }

    private static String text(Object owner, String name) throws Exception {
        return Play.text(get(owner, name));
    }
}
