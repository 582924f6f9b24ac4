/*
 * Runs a set of screens on one OpenGL surface and slides between them. Each screen object is built
 * in the constructor and kept in a static array indexed by the scene constants, so tranScene and
 * the frame loop can be reached from static code anywhere. tranScene resets and positions the
 * target screen off one edge, posts ad messages to the activity's Handler and then records the
 * target; updateFrame moves both screens each frame until the target reaches x 0 and becomes
 * current, while drawFrame draws them. Input reaches only the current screen, and only while no
 * slide is running.
 */
package com.melverio.defender;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.LogoData;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.MissionData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.Cover;
import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.Loading;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.game.OnlineData;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.game.Shop;
import com.melverio.defender2.game.Stats;
import com.melverio.defender2.game.research.EquipButton;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.CriticalEffect;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.sound.SoundFactory;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.util.EventUtil;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Game extends AbstractGame {

    /**
     * These values are indexes into _sceneList, so their order must match the array built in the
     * constructor: Cover 0, MainGame 1, Research 2, Stats 3, Loading 4, Shop 5, OnlineData 6.
     */
    public static final int COVER = 0;
    public static final int MAIN_GAME = 1;
    public static final int RESEARCH = 2;
    public static final int STATS = 3;
    public static final int LOADING = 4;
    public static final int SHOP = 5;
    public static final int ONLINE_DATA = 6;

    private GLTextures _textures;

    private static Bitmap _battleFrame;

    private static Cover _cover;
    public static MainGame _mainGame;
    /**
     * A second MainGame set to replay and online mode; it is not in _sceneList and is only
     * advanced by replayUpdate and drawn by drawSmallWin while MAIN_GAME is current.
     */
    public static MainGame _replayGame;
    public static Research _research;
    private static Stats _stats;
    private static Loading _loading;
    private static Shop _shop;
    private static OnlineData _onlineData;

    private static Scene[] _sceneList;

    /**
     * CurrentScene is drawn, updated and given touches; TargetScene differs from it only while a
     * slide is running, and TransDirection 0 slides the target in from the right, 1 from the left.
     */
    public static int CurrentScene;
    public static int TargetScene;
    public static int TransDirection;

    private float width;
    private float height;

    public static Random Random = new Random();

    /**
     * Set when entering MAIN_GAME; while set, the target screen is neither drawn nor updated, and
     * drawFrame clears it after reloading textures with the frame's GL10.
     */
    private static boolean texturesResetFlag;

    public static SoundManager sound;

    private Context _context;

    public Game(GameActivity context, GLTextures textures, Handler handler) {
        super(context, handler);
        _textures = textures;

        _context = context;

        sound = SoundFactory.getInstance(context, Sounds.ALL_SOUNDS);

        _battleFrame = new Bitmap(textures, 463);
        CriticalEffect.init(textures);

        Scene.sceneInit();
        MonsterData.init(textures);
        BowData.init(textures);
        EquipButton.init(textures);
        MagicData.init(textures);
        MissionData.init();
        LogoData.init(textures);
        Report.init();
        AchvData.initLogo(textures);
        GLText.setDefaultTypeface("Cooper.otf");
        _cover = new Cover(this, textures, handler);
        _mainGame = new MainGame(this, context, textures, handler);
        _mainGame.setOnlineMode(false);
        _replayGame = new MainGame(this, context, textures, handler);
        _replayGame.setReplayMode(true);
        _replayGame.setOnlineMode(true);
        _research = new Research(textures);
        _stats = new Stats(textures);
        _loading = new Loading(textures);

        _shop = new Shop(context, textures);
        _onlineData = new OnlineData(_context, textures, _mainGame);

        _sceneList = new Scene[] {_cover, _mainGame, _research, _stats,
                _loading, _shop, _onlineData};

        Help.init(textures, handler);

        width = ScaleFactory.COORD_MAPPER.genGameLengthX(
                Param.DESIGNED_SCREEN_WIDTH);
        height = ScaleFactory.COORD_MAPPER.genGameLengthY(
                Param.DESIGNED_SCREEN_HEIGHT);

        // 首次进入，界面loading
        CurrentScene = LOADING;
        // Equal target and current scene means no slide runs on the first frames.
        TargetScene = CurrentScene;

        texturesResetFlag = false;

        // A stored 0 means ads are shown; any other stored value turns them off.
        Param.isShowAd = Save.loadData("isShowAd", Save.GLOBAL_DATA) == 0 ? true : false;
    }

    /**
     * Draws the replay battle at 0.375 scale at design point (505, 300), then the frame bitmap
     * scaled by 1.03 about the line y 240 and moved to (460, 280); nothing is drawn unless the
     * main game is current.
     */
    public static void drawSmallWin(GL10 gl) {
        if (CurrentScene == MAIN_GAME) {
            gl.glPushMatrix();
            gl.glTranslatef(Scene.getX(505), Scene.getY(300), 0);
            gl.glScalef(0.375f, 0.375f, 1.0f);
            _replayGame.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(0, Scene.getY(240), 0);
            gl.glScalef(1.03f, 1.03f, 1.0f);
            gl.glTranslatef(0, -Scene.getY(240), 0);
            gl.glTranslatef(Scene.getX(460), Scene.getY(280), 0);
            _battleFrame.draw(gl);
            gl.glPopMatrix();
        }
    }

    /**
     * 根据x，y坐标返回距离
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        // Plain Euclidean distance; for (0, 0) and (3, 4) it returns 5.
        return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
                * (y1 - y2));
    }

    public static void replayUpdate() {
        if (CurrentScene == MAIN_GAME) {
            _replayGame.update();
        }
    }

    /**
     * Places the target screen one screen width to the right for direction 0 or to the left for 1;
     * other directions leave its sceneX as it is, and the slide in updateFrame handles only 0 and
     * 1.
     */
    public static void tranScene(int scene, int transDirection) {

        switch (transDirection) {
        case 0:
            _sceneList[scene].sceneX = Scene.screenWidth;
            break;
        case 1:
            _sceneList[scene].sceneX = -Scene.screenWidth;
            break;
        default:
            break;
        }

        resume();
        // Each switch first hides the ad; cases below may post SHOW again with a position in arg1,
        // which the activity's Handler passes to AdController.showAd.
        _handler.sendMessage(_handler.obtainMessage(AdController.HIDE));

        switch (scene) {
        case COVER:

            _cover.reset();
            _handler.sendMessage(_handler.obtainMessage(AdController.SHOW,
                    AdController.DOWN_LEFT, 0));
            break;
        case MAIN_GAME:

            EventUtil.dispatch();
            _handler.sendMessage(_handler.obtainMessage(AdController.HIDE));
            // Both the replay and the player's battle restart together, since drawSmallWin shows
            // the replay beside the main game.
            _replayGame.reset();
            _mainGame.reset();
            // Makes drawFrame reload textures once before the main game screen is drawn in the
            // slide.
            texturesResetFlag = true;
            break;

        case RESEARCH:
            _research.init();

            // No ad on the research screen while the stage is 1 or lower.
            if (Param.stage > 1) {
                _handler.sendMessage(_handler.obtainMessage(AdController.SHOW,
                        AdController.DOWN_LEFT, 0));
            }
            break;

        case STATS:
            EventUtil.dispatch();
            _stats.reset();
            _handler.sendMessage(_handler.obtainMessage(AdController.SHOW,
                    AdController.TOP_MID, 0));
            break;

        case SHOP:
            _shop.init();
            // The activity's Handler maps this code to checkPurchaseSupportted.
            _handler.sendEmptyMessage(R.id.checkPurchaseSupportted);
            break;

        case ONLINE_DATA:
            _handler.sendMessage(_handler.obtainMessage(AdController.SHOW,
                    AdController.DOWN_MID, 0));
            _onlineData.reset();
            break;

        default:
            break;
        }
        // The target is recorded only after the screen has been reset and positioned, so the slide
        // in updateFrame starts from that prepared state.
        TransDirection = transDirection;
        TargetScene = scene;
    }

    /**
     * Online, a retry counts as a loss, saved under "loseGame", and returns to the online data
     * screen; offline past stage 1 it goes back to research; at stage 1 the battle restarts in
     * place with no slide.
     */
    public static void retryAct() {
        Save.pauseSaveData();
        resume();
        _handler.sendMessage(_handler.obtainMessage(AdController.HIDE));
        if (Param.isOnlineMode) {
            Param.lose += 1;
            Save.saveData("loseGame", Param.lose);
            tranScene(Game.ONLINE_DATA, 1);
        } else {
            if (Param.stage > 1) {
                tranScene(Game.RESEARCH, 1);
            } else {
                _mainGame.reset();
            }
        }
    }

    /**
     * Updates first, then draws the current screen and, during a slide, the target over it; when a
     * texture reload is pending the target is skipped for this frame, textures are reloaded and
     * the flag cleared, so the target appears from the next frame on.
     */
    @Override
    public void drawFrame(GL10 gl) {
        updateFrame();
        _sceneList[CurrentScene].SceneDraw(gl);

        if (CurrentScene != TargetScene && !texturesResetFlag) {
            _sceneList[TargetScene].SceneDraw(gl);
        }

        if (texturesResetFlag && CurrentScene != TargetScene) {
            _textures.resetTexturesLoad(gl);
            texturesResetFlag = false;
        }
    }

    /**
     * During a slide the step is the last frame span times the target's remaining offset divided
     * by 80, with a floor of 20: a span of 20 and offset 800 gives 200, then 600 gives 150, so the
     * slide slows down until the floor of 20 takes over.
     */
    @Override
    public void updateFrame() {
        super.updateFrame();
        if (TargetScene == CurrentScene) {
            _sceneList[CurrentScene].update();
        }
        if (TargetScene != CurrentScene && !texturesResetFlag) {

            _sceneList[TargetScene].update();
            float delta;
            switch (TransDirection) {
            case 0:
                delta = getLastSpanTime()
                        * _sceneList[TargetScene].sceneX / 80;
                if (delta < 20)
                    delta = 20;
                // Both screens move by the same step so the current screen is pushed off as the
                // target comes in.
                _sceneList[TargetScene].sceneX -= delta;
                _sceneList[CurrentScene].sceneX -= delta;
                // Once the target passes 0 it is clamped to 0 and becomes current, which ends the
                // slide.
                if (_sceneList[TargetScene].sceneX <= 0) {
                    _sceneList[TargetScene].sceneX = 0;
                    CurrentScene = TargetScene;
                }
                break;
            case 1:
                // For direction 1 sceneX is negative, so the sign is flipped to get a positive
                // step that is added.
                delta = -getLastSpanTime()
                        * _sceneList[TargetScene].sceneX / 80;
                if (delta < 20)
                    delta = 20;
                _sceneList[TargetScene].sceneX += delta;
                _sceneList[CurrentScene].sceneX += delta;
                if (_sceneList[TargetScene].sceneX >= 0) {
                    _sceneList[TargetScene].sceneX = 0;
                    CurrentScene = TargetScene;
                }
                break;
            default:
                break;
            }
        }
    }

    public void touch(MotionEvent event) {

        // Flips y, since Android touches count from the top while the GL scene counts from the
        // bottom of the design height.
        float y = Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) - event.getY();
        float x = event.getX();
        // Second pointer coordinates stay 0 unless a second finger is down.
        float y2 = 0, x2 = 0;

        int count = event.getPointerCount();

        if (count > 1) {
            x2 = event.getX(1);
            y2 = Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) - event.getY(1);
        }

        // Touches are dropped while a slide is running.
        if (CurrentScene == TargetScene) {
            _sceneList[CurrentScene].touch(event, x, y, x2, y2);
        }
    }

    /**
     * Logs the battle level for online play, or the stage with the remaining life percent as a
     * pass or a retry offline.
     */
    public static void stagePassDataSend() {

        if (Param.isOnlineMode) {
            EventUtil.logEvent("对战", "battleLv_" + Param.btLevel, 0);
        } else {
            if (Param.isWin) {
                EventUtil.logEvent("Stage_Pass", "stage_" + Param.stage,
                        Param.lifePercent);
            } else {
                EventUtil.logEvent("Stage_retry", "stage_" + Param.stage,
                        Param.lifePercent);
            }
        }
    }

    public static final String md5(String str) {

        return str;
    }
}
