package com.melverio.defender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.OnlineData;
import com.melverio.defender2.sprite.BasalMonster;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.GL2DView;
import com.melverio.game.opengl.GLSingleText;
import com.melverio.game.opengl.GLStub;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game under Robolectric on an 800x480 landscape screen and plays it from typed
 * commands on standard input, one a line (see README). Frames are drawn with the GL10 stand-in
 * about every 20 ms on the main thread. The tests drive the game through it too, with the helpers
 * at the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {

    private static final String[] SCENES = {"COVER", "MAIN_GAME", "RESEARCH", "STATS", "LOADING", "SHOP", "ONLINE_DATA"};

    private ActivityController<GameActivity> _controller;
    private GameActivity _activity;
    private GL2DView _view;
    private GL10 _gl = GLStub.create();

    /**
     * Starts the activity with window focus and a GL surface of 800x480. Music players play:
     * MediaPlayer.create gives null without a media info provider.
     */
    public static Play start() {
        return new Play().open();
    }

    private Play open() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        _controller = Robolectric.buildActivity(GameActivity.class).setup();
        _controller.windowFocusChanged(true);
        _activity = _controller.get();
        _view = _activity.findViewById(R.id.game_view);
        _view.onSurfaceCreated(_gl, null);
        _view.onSurfaceChanged(_gl, 800, 480);
        return this;
    }

    @Test
    public void play() throws Exception {
        Play play = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            if (!line.isBlank()) {
                play.run(line);
                System.out.println("> " + line.trim() + "\n" + play.status());
            }
        }
    }

    /** Runs commands, one a line. */
    public Play run(String commands) throws InterruptedException {
        for (String line : commands.split("\n")) {
            command(line.trim().split("\\s+", 2));
        }
        return this;
    }

    public void command(String[] words) throws InterruptedException {
        switch (words[0]) {
        case "down":
        case "move":
        case "up":
            String[] xy = words[1].split("\\s+");
            touch(words[0].equals("down") ? MotionEvent.ACTION_DOWN
                    : words[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            break;
        case "tap":
            command(new String[]{"down", words[1]});
            command(new String[]{"up", words[1]});
            break;
        case "back":
            _activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            break;
        case "home":
            _controller.windowFocusChanged(false).pause().stop();
            frame();
            _controller.restart().resume().windowFocusChanged(true);
            break;
        case "restart":
            _activity.finish();
            _controller.windowFocusChanged(false).pause().stop().destroy();
            open();
            break;
        case "wait":
            waitFor(Long.parseLong(words[1]));
            break;
        case "ok":
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText field = findEditText(shadowOf(dialog).getView());
            if (field != null) {
                field.setText(words.length > 1 ? words[1] : "");
            }
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            break;
        case "no":
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            break;
        default:
            System.out.println("unknown command: " + words[0]);
        }
        frame();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        _activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frame();
    }

    /** Draws frames about every 20 ms for the given real time. */
    public void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(20);
        }
    }

    public void frame() {
        _view.onDrawFrame(_gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public String status() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return "scene " + SCENES[Game.CurrentScene] + " | stage " + Param.stage + " level " + Param.level
                + " xp " + Param.xp + " gold " + Param.gold + " stones " + Param.stone
                + " life " + Param.lifePercent + " kills " + Param.kills
                + " | music " + Save.loadData(Save.MUSIC_FLAG) + " sound " + Save.loadData(Save.SOUND_FLAG)
                + " | toast " + ShadowToast.getTextOfLatestToast()
                + " | dialog " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() : "-")
                + (Game.CurrentScene == Game.MAIN_GAME ? battle() : "")
                + (Game.CurrentScene == Game.ONLINE_DATA ? " | name " + text(get(OnlineData.class, "_IDTxt")) : "");
    }

    /**
     * Whether the battle is paused, whether a tip shows, and the screen point of each monster that
     * can be hit.
     */
    private static String battle() throws Exception {
        StringBuilder monsters = new StringBuilder();
        for (BasalMonster monster : monsters()) {
            if (monster.getStatus() != 0 && monster.getStatus() != 4) {
                monsters.append(' ').append(Math.round(monster.getX())).append(',')
                        .append(Math.round(Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) - monster.getY()));
            }
        }
        return " | paused " + (AbstractGame.isPaused() ? "yes" : "no") + " | tip "
                + (Help.isShow() ? "yes" : "no") + " | monsters" + monsters;
    }

    /** The battle's monsters, as the game keeps them. */
    @SuppressWarnings("unchecked")
    public static List<BasalMonster> monsters() throws Exception {
        return (List<BasalMonster>) get(get(Game._mainGame, "_monster"), "_usingMons");
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A condition on the game, read between frames. */
    public interface Check {
        boolean holds() throws Exception;
    }

    /** A test's own way to wait until a scene shows. */
    public interface SceneWait {
        void await(int scene) throws Exception;
    }

    /**
     * Draws frames about every 20 ms until the check holds, at most the given number of times and
     * for at most ms of real time; tells whether it holds.
     */
    public boolean waitUntil(int frames, long ms, Check check) throws Exception {
        long start = System.currentTimeMillis();
        while (frames-- > 0 && System.currentTimeMillis() - start < ms && !check.holds()) {
            waitFor(20);
        }
        return check.holds();
    }

    /**
     * Draws frames, at most the given number, until the scene shows and, if settled, no slide to
     * another has begun; then asserts that it shows.
     */
    public void awaitScene(int scene, int frames, boolean settled) throws Exception {
        waitUntil(frames, Long.MAX_VALUE,
                () -> Game.CurrentScene == scene && (!settled || Game.TargetScene == scene));
        assertEquals(scene, Game.CurrentScene);
    }

    /** From the cover, taps Start and so opens the profile, each scene waited for as given. */
    public void toProfile(SceneWait wait) throws Exception {
        wait.await(Game.COVER);
        run("tap 454 340");
        wait.await(Game.ONLINE_DATA);
    }

    /**
     * Writes the tutorial and the battle tips as seen and these key, value pairs (ints or strings)
     * into the save, as an earlier run would have left it.
     */
    public static void seedSave(Object... keysAndValues) {
        SharedPreferences.Editor save = RuntimeEnvironment.getApplication()
                .getSharedPreferences("save3", Context.MODE_PRIVATE).edit().putInt("help1", 1)
                .putInt("help" + Help.BATTLE_SHOT, 1).putInt("help" + Help.BATTLE_CAST, 1)
                .putInt("help" + Help.BATTLE_RECOVER, 1);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] instanceof String) {
                save.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            } else {
                save.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            }
        }
        save.commit();
    }

    /** Saves these key, value pairs (ints) with the game's own Save, as the game does. */
    public static void saveData(Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Save.saveData((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
        }
    }

    /** The sound pool's shadow behind Game.sound. */
    public static ShadowSoundPool pool() throws Exception {
        return shadowOf((SoundPool) get(get(Game.sound, "_soundPool"), "_pool"));
    }

    /** The text a GLText shows, its segments joined by newlines. */
    public static String text(Object glText) throws Exception {
        List<?> segments = (List<?>) get(glText, "strList");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < (Integer) get(glText, "_strSize"); i++) {
            text.append(i > 0 ? "\n" : "").append(((GLSingleText) segments.get(i)).getText());
        }
        return text.toString();
    }

    /** A private field's value; a static one when the owner is a class. */
    public static Object get(Object owner, String name) throws Exception {
        return field(owner, name).get(owner instanceof Class ? null : owner);
    }

    /** Sets a private static field. */
    public static void set(Class<?> owner, String name, Object value) throws Exception {
        field(owner, name).set(null, value);
    }

    private static Field field(Object owner, String name) throws Exception {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
