/*
 * Hosts the game's OpenGL view and connects Android lifecycle, keys and touches to the Game.
 * onCreate initialises the billing SDK, session, analytics and save data, builds the layout,
 * creates a Handler that turns HIDE, SHOW and purchase-check messages posted by Game into
 * AdController and activity calls, then creates the Game and binds it to the view. The Handler,
 * view, textures and Game are static so the static resetGame can rebuild the Game in place.
 * Lifecycle methods save or end a running battle on pause, stop sounds and log play time, and
 * onWindowFocusChanged restarts music.
 */
package com.melverio.defender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.maingame.Panel;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.GameLayout;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.GL2DView;
import com.melverio.game.util.EventUtil;

import java.util.Locale;

public class GameActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before any init that can return early, so getContext works even then.
        _context = this;
        // 初始化代码
        GameInterface.initializeApp(this);

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        DataProvider.init(this);

        boolean ret = GlobalSession.init(this);

        // If the session cannot be set up, onCreate stops here and no Game, view or Handler is
        // created; later lifecycle code checks for null where it touches them.
        if (!ret) {
            return;
        }

        EventUtil.init(this);

        Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View layout = new GameLayout(this).gen();
        setContentView(layout);
        Param.isCreate = true;

        // Created on the thread running onCreate and before the Game, which receives it and posts
        // ad and purchase codes to it.
        _handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case AdController.HIDE:
                    AdController.hideAd();
                    break;
                case AdController.SHOW:
                    AdController.showAd(msg.arg1);
                    break;
                case R.id.checkPurchaseSupportted:
                    checkPurchaseSupportted();
                    break;
                }

            }
        };
        // Must run before the Game is built, because the Game constructor reads the ad setting
        // through Save.loadData.
        Save.init(this);

        _glView = (GL2DView) findViewById(R.id.game_view);

        _textures = new GLTextures();

        _game = new Game(this, _textures, _handler);

        _glView.bindGame(_game, _textures);

        AdController.initAd(GameActivity.this);

        initPurchase();

    }

    @Override
    protected void onStart() {

        EventUtil.logStart();

        // Start time in milliseconds; onStop logs the difference in whole seconds, so 65000 ms is
        // logged as 65.
        Param.singeGameTime = System.currentTimeMillis();
        super.onStart();
    }

    @Override
    protected void onStop() {

        EventUtil.logEvent("GameTime", "sec",
                (int) (System.currentTimeMillis() - Param.singeGameTime)
                        / 1000);
        EventUtil.dispatch();
        EventUtil.logExit();
        super.onStop();
    }

    public static Context getContext() {
        return _context;
    }

    /**
     * Offline, a running battle in the main game is saved and, unless it is over or a tip is open,
     * paused with an ad shown at the bottom middle; online, leaving the main game counts as a
     * retry through Game.retryAct.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (!Param.isOnlineMode) {
            if (Game.CurrentScene == Game.MAIN_GAME) {

                Save.pauseSaveData();

                // A tip already holds the battle, and a paused tip would never end or let go.
                if (!Game._mainGame._isGameOver && !Help.isShow()) {
                    AdController.showAd(AdController.DOWN_MID);

                    Panel.pauseGame();

                }
            }
        } else {
            if (Game.CurrentScene == Game.MAIN_GAME) {
                Game.retryAct();
            }
        }

        // Game.sound is null if onCreate returned early before any Game was built.
        if (Game.sound != null) {
            Game.sound.stopAll();
        }

        Param.isCreate = false;

        if (_glView != null) {
            _glView.onPause();
        }

        // Together with onResume, this flag marks the span in which focus gain may restart music.
        betweenResumeAndPause = false;
    }

    @Override
    protected void onResume() {
        if (_glView != null) {
            _glView.onResume();
        }

        betweenResumeAndPause = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the track so a later focus change does not restart it.
        Param.CURRENT_MUSIC = null;
        super.onDestroy();
    }

    /**
     * The game sees a touch only when no view consumed it, and if no Game exists one is built
     * instead; the event is always reported as not handled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (!super.dispatchTouchEvent(event)) {
            if (_game != null) {
                _game.touch(event);
            } else {
                resetGame();
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The search key and any key while a help tip is open are swallowed.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            Log.e("wdq5", "tuichu");
            return true;
        }

        if (Help.isShow()) {
            Log.e("wdq5", "tuichu");
            return true;
        }

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back is acted on only when no slide is running; during a slide it is consumed with
            // no effect.
            if (Game.CurrentScene == Game.TargetScene) {
                switch (Game.CurrentScene) {
                case Game.MAIN_GAME:
                    // Back pauses a running battle; after game over it only logs.
                    if (!Game._mainGame._isGameOver) {
                        Panel.pauseGame();
                    } else {
                        Log.e("wdq0", "tuichu");
                    }
                    break;
                // Research goes back to the online data screen, stats and shop to research, and
                // online data to the cover, each sliding in from the left.
                case Game.RESEARCH:
                     Game.tranScene(Game.ONLINE_DATA, 1);
                     Log.e("wdq1", "tuichu");
                    break;
                case Game.STATS:
                     Game.tranScene(Game.RESEARCH, 1);
                     Log.e("wdq2", "tuichu");
                    break;
                case Game.SHOP:
                     Game.tranScene(Game.RESEARCH, 1);
                     Log.e("wdq3", "tuichu");
                    break;
                case Game.ONLINE_DATA:
                     Game.tranScene(Game.COVER, 1);
                     Log.e("wdq4", "tuichu");
                    break;
                default:
                    // On other scenes the billing exit prompt is shown. Confirming finishes the
                    // activity; the value returned is isExit as it stands when exit() returns.
                    GameInterface.exit(this, new GameInterface.GameExitCallback() {

                        @Override
                        public void onConfirmExit() {
                            finish();
                        }


                        @Override
                        public void onCancelExit() {
                            isExit = true;
                        }
                    });
                    return isExit;
                }
            }
            break;
        default:
            // Keys other than back and search go to the default Activity handling.
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * True from onResume until onPause.
     */
    private boolean betweenResumeAndPause = false;

    /**
     * Music restarts only when focus returns inside the resume span, a track is set and the game
     * is not paused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        windowHasFocus = hasFocus;
        if (hasFocus && betweenResumeAndPause && Param.CURRENT_MUSIC != null && !AbstractGame.isPaused()) {
            Game.sound.playSound(Param.CURRENT_MUSIC);
        }

        super.onWindowFocusChanged(hasFocus);
    }

    protected void initPurchase() {
    }


    public void checkPurchaseSupportted() {

    }

    /**
     * Synchronized on the activity; when purchases are not supported the billing dialog is shown.
     */
    public void setSupportPurchaseFlag(boolean supported) {
        synchronized (this) {
            _supportPurchase = supported;
            if (!_supportPurchase) {
                showDialog(DLG_BILLING_NOT_SUPPORTED_ID);
            }
        }
    }

    /**
     * Both known ids build a warning dialog through createDialog; other ids fall back to the
     * default.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {

        case DLG_CANNOT_CONNECT_ID:
            dialog = createDialog(R.string.cannot_connect_title,
                    R.string.cannot_connect_message);
            break;
        case DLG_BILLING_NOT_SUPPORTED_ID:
            dialog = createDialog(R.string.billing_not_supported_title,
                    R.string.billing_not_supported_message);
            break;
        default:
            dialog = super.onCreateDialog(id);

        }

        return dialog;
    }

    /**
     * The dialog cannot be cancelled; OK just closes it, and the second button opens the help
     * address with language and region filled in.
     */
    private Dialog createDialog(int titleId, int messageId) {

        final Uri helpUri = Uri.parse(replaceLanguageAndRegion(getString(R.string.help_url)));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning)
         .setMessage(messageId).setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(R.string.learn_more,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        helpUri);
                                startActivity(intent);
                            }
                        });
        return builder.create();
    }

    /**
     * Replaces language and region placeholders in a string.
     */
    private String replaceLanguageAndRegion(String str) {
        // Substitute language and or region if present in string
        if (str.contains("%lang%") || str.contains("%region%")) {
            // Uses the default locale in lower case: for a string "x-%lang%-%region%" and locale
            // en_US the result is "x-en-us".
            Locale locale = Locale.getDefault();
            str = str.replace("%lang%", locale.getLanguage().toLowerCase());
            str = str.replace("%region%", locale.getCountry().toLowerCase());
        }
        return str;
    }

    /**
     * Builds a fresh Game from the static context, textures and Handler and rebinds it to the
     * existing view.
     */
    public static void resetGame() {
        _game = new Game(_context, _textures, _handler);
        _glView.rebindGame(_game, _textures);
    }

    public void buyItem(String itemname) {

    }

    public static final int DLG_CANNOT_CONNECT_ID = 123;
    public static final int DLG_BILLING_NOT_SUPPORTED_ID = 124;

    /**
     * Static so that the static resetGame and getContext can reach them; they hold the last
     * activity created.
     */
    private static Handler _handler;
    private static GameActivity _context;

    private DefenderPurchaseObserver mPurchaseObserver;

    static GLTextures _textures;
    static GL2DView _glView;
    private static Game _game;
    private boolean _supportPurchase = false;

    public static boolean windowHasFocus = false;

    Handler mHandler = new Handler();

    /**
     * Only onCancelExit sets this to true.
     */
    boolean isExit;

}
