/*
 * Runs the title screen: a background, the buttons in btList, and separate sound and music
 * toggles. draw renders btList inside the shared camera's transform and the two toggles after
 * drawCancel. reset copies the platform music setting into the Param sound flags, sets the toggle
 * images to match, and starts the cover music. touch flips a toggle and saves it on a down event;
 * for btList it presses a button on down and, through _pressedID, runs that button's action on the
 * matching up.
 */
package com.melverio.defender2.game;

import android.os.Handler;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.R;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Cover extends Scene {

    /**
     * Static, so each Cover constructed replaces the one camera; draw and update both go through
     * it.
     */
    public static GLCamera camera;

    private GLTextures _textures;
    private Bitmap _bg;
    private GlButton _startButton;
    private GlButton _moreButton;
    private GlButton _shareButton;
    private GlButton _honorButton;
    private GlButton _soundButton;
    private GlButton _musicButton;

    /**
     * Indices into btList; touch maps them to actions on release, and draw pulses the entry at
     * MORE.
     */
    private static final int START = 0;
    private static final int ACHIEVE = 1;
    private static final int MORE = 2;
    private static final int SHARE = 3;
    /**
     * Index in btList of the button pressed on ACTION_DOWN, or -1 when none; it carries the press
     * over to ACTION_UP.
     */
    private int _pressedID = -1;
    private GlButton[] btList;
    private boolean _moreHighLight;

    private Handler _handler;
    private Game _game;

    public Cover(Game game, GLTextures textures, Handler handler) {
        _handler = handler;
        _game = game;
        _textures = textures;
        _bg = new Bitmap(textures, R.drawable.mainback, ScaleType.FitScreen);
        _startButton = new GlButton(textures, R.drawable.mstartlight, R.drawable.mstart, ScaleType.FitScreen, 354, 100);
        _honorButton = new GlButton(textures, R.drawable.macchilight, R.drawable.macchi, ScaleType.FitScreen, 607, 134);
        _moreButton = new GlButton(textures, R.drawable.mmorelight, R.drawable.mmore, ScaleType.FitScreen, 560, 32);
        _shareButton = new GlButton(textures, R.drawable.msharelight, R.drawable.mshare, ScaleType.FitScreen, 724, 31);
        _soundButton = new GlButton(textures, R.drawable.soundon, R.drawable.soundoff, ScaleType.FitScreen, 66, 356);
        _musicButton = new GlButton(textures, R.drawable.screenmusicon, R.drawable.screenmusicoff, ScaleType.FitScreen, 25, 408);
        camera = new GLCamera();
        // Only buttons in btList get the press-then-release handling and the pulse; the sound and
        // music toggles are drawn and hit-tested on their own.
        btList = new GlButton[]{_startButton};
    }

    @Override
    public void draw(GL10 gl) {
        camera.draw(gl);
        _bg.draw(gl);
        // Triangle wave between 1 and 0 with a period of 800 game-time units: at 0 it is 1, at 400
        // it is 0, at 600 it is 0.5.
        float a = Math.abs(AbstractGame.getGameTime() % 800 - 400) / 400.0f;
        for (int i = 0; i < btList.length; i++) {
            // The colour is reset after every button so the pulsing alpha never carries over to
            // the next one.
            if (i == MORE && Param.isMoreHighLight) {
                gl.glColor4f(1, 1, 1, a);
            }
            btList[i].draw(gl);
            gl.glColor4f(1, 1, 1, 1);
        }
        // The toggles are drawn after drawCancel, so the camera transform does not apply to them.
        camera.drawCancel(gl);

        _soundButton.draw(gl);
        _musicButton.draw(gl);
    }

    public void reset() {
        Save.loadDeviceID();
        AbstractGame.resume();
        // Both flags follow the single music setting from GameInterface, so a separate
        // sound-effect choice in Param is replaced here.
        if (GameInterface.isMusicEnabled()) {
            Param.MUSIC_FLAG = true;
            Param.SOUND_EFFECT_FLAG = true;
        } else {
            Param.MUSIC_FLAG = false;
            Param.SOUND_EFFECT_FLAG = false;
        }
        // A released toggle shows the "on" state and a pressed one shows "off", matching the
        // flags.
        if (Param.MUSIC_FLAG) {
            _musicButton.release();
        } else {
            _musicButton.press();
        }
        if (Param.SOUND_EFFECT_FLAG) {
            _soundButton.release();
        } else {
            _soundButton.press();
        }
        // The music is restarted only when another track is current, so coming back with cover
        // music already playing does not restart it.
        if (Param.CURRENT_MUSIC != Sounds.COVER_BGM) {
            Game.sound.stopAll();
            Param.CURRENT_MUSIC = Sounds.COVER_BGM;
            Game.sound.playSound(Param.CURRENT_MUSIC);
        }
    }

    @Override
    public boolean touch(MotionEvent event, float x, float y, float x2,
                         float y2) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The test is repeated with the point moved back by 20 scaled units in x, y or both,
            // which also accepts taps just past the button on those sides.
            if (_musicButton.contains(x, y)
                    || _musicButton.contains(x - getX(20), y - getY(20))
                    || _musicButton.contains(x, y - getY(20))
                    || _musicButton.contains(x - getX(20), y)) {
                Param.MUSIC_FLAG = !Param.MUSIC_FLAG;
                int value = 1; //关闭
                if (Param.MUSIC_FLAG) {
                    value = 0;//开启
                }
                // Stored inverted: 1 means music off, 0 means on.
                Save.saveData("musicFlag", value, Save.GLOBAL_DATA);
                if (Param.MUSIC_FLAG) {
                    Game.sound.playSound(Sounds.COVER_BGM);
                    _musicButton.release();
                } else {
                    Game.sound.stopAll();
                    _musicButton.press();
                }
            }
            // Same widened test, but by 40 units and with y moved the opposite way.
            if (_soundButton.contains(x, y)
                    || _soundButton.contains(x - getX(40), y + getY(40))
                    || _soundButton.contains(x, y + getY(40))
                    || _soundButton.contains(x - getX(40), y)) {
                Param.SOUND_EFFECT_FLAG = !Param.SOUND_EFFECT_FLAG;
                int value = 1;
                if (Param.SOUND_EFFECT_FLAG) {
                    value = 0;
                }
                Save.saveData("soundFlag", value, Save.GLOBAL_DATA);
                if (Param.SOUND_EFFECT_FLAG) {
                    _soundButton.release();
                    // The click plays only when effects have just been turned on.
                    Game.sound.playSound(Sounds.BUTTON_CLICK);
                } else {
                    _soundButton.press();
                }
            }

            // The first button that contains the point is pressed and remembered; returning at
            // once leaves the other buttons unchecked for this event.
            for (int i = 0; i < btList.length; i++) {
                if (btList[i].contains(x, y)) {
                    btList[i].press();
                    _pressedID = i;

                    Game.sound.playSound(Sounds.BUTTON_CLICK);

                    return false;
                }

            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // An up event with no remembered press falls through to return true.
            if (_pressedID != -1) {
                btList[_pressedID].release();
                // The action runs only if the finger is still on the button, so sliding off
                // cancels it; the button is released either way.
                if (btList[_pressedID].contains(x, y)) {
                    switch (_pressedID) {
                        case START:
                            Game.tranScene(Game.ONLINE_DATA, 0);
                            AbstractGame.resetGameTime();
                            break;
                        case ACHIEVE:
                            // These actions are posted as numbered messages to AbstractGame's
                            // handler rather than run here.
                            AbstractGame.getHandler().sendMessage(
                                    AbstractGame.getHandler().obtainMessage(4));
                            break;
                        case MORE:
                            AbstractGame.getHandler().sendMessage(
                                    AbstractGame.getHandler().obtainMessage(0));
                            break;
                        case SHARE:
                            AbstractGame.getHandler().sendMessage(
                                    AbstractGame.getHandler().obtainMessage(1));
                            break;
                        default:
                            break;
                    }
                }
                // Cleared so a later up event without a new press does nothing.
                _pressedID = -1;

                return false;
            }

        }

        return true;
    }

    @Override
    public void update() {
        camera.update();
    }

}
