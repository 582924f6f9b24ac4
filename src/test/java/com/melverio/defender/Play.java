package com.melverio.defender;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melverio.game.opengl.GL2DView;
import com.melverio.game.opengl.GLStub;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the game under Robolectric on an 800x480 landscape screen and plays it from typed
 * commands on standard input, one a line (see README). Frames are drawn with the GL10 stand-in
 * about every 20 ms on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Play {

    private static final String[] SCENES = {"COVER", "MAIN_GAME", "RESEARCH", "STATS", "LOADING", "SHOP", "ONLINE_DATA"};

    private GameActivity _activity;
    private GL2DView _view;
    private GL10 _gl = GLStub.create();

    /** Starts the activity with window focus and a GL surface of 800x480. */
    public static Play start() {
        Play play = new Play();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.windowFocusChanged(true);
        play._activity = controller.get();
        play._view = play._activity.findViewById(R.id.game_view);
        play._view.onSurfaceCreated(play._gl, null);
        play._view.onSurfaceChanged(play._gl, 800, 480);
        return play;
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

    public String status() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return "scene " + SCENES[Game.CurrentScene] + " | stage " + Param.stage + " level " + Param.level
                + " xp " + Param.xp + " gold " + Param.gold + " stones " + Param.stone
                + " life " + Param.lifePercent + " kills " + Param.kills
                + " | music " + Save.loadData(Save.MUSIC_FLAG) + " sound " + Save.loadData(Save.SOUND_FLAG)
                + " | toast " + ShadowToast.getTextOfLatestToast()
                + " | dialog " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle() : "-");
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
}
