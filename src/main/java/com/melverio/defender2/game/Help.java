/*
 * Shows the tutorial and tip overlay as a static state machine: helpType is the current step,
 * isShow says whether it is up, and showAlpha is the fade level. setHelp starts a tip only if its
 * save flag is still zero. Down events in touch move a step on once its text has finished, and
 * active is the outside way to move on from TAP_NAME. update fades the overlay in, then advances
 * the text; after dismissal it fades out and resets to NONE. draw picks one of three layouts from
 * helpType, and init must run first because every other method uses what it creates.
 */
package com.melverio.defender2.game;

import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender.AdController;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.R;
import com.melverio.defender.Save;
import com.melverio.defender2.help.HelpTxt;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Help {
	/**
	 * Type codes also index showFlag and form save keys such as "help7".
	 */
	public static final int NONE = 0;
	public static final int WELCOME = 1;
	public static final int TAP_NAME = 2;
	public static final int SHOW_EXP = 3;
	public static final int SHOW_ACHV = 4;
	public static final int SHOW_BTL = 5;
	public static final int FIGHT = 6;
	public static final int UNLOCK = 7;
	public static final int UNLOCK_2 = 8;
	public static final int UNLOCK_3 = 9;
	public static final int UNLOCK_4 = 10;
	public static final int BATTLE_SHOT = 11;
	public static final int BATTLE_CAST = 12;
	public static final int BATTLE_RECOVER = 13;
	public static final int EQUIP_MAGIC_1 = 14;
	public static final int EQUIP_MAGIC_2 = 15;

	/**
	 * Current step; with NONE, draw renders nothing and touch only reports isShow.
	 */
	private static int helpType = NONE;
	/**
	 * Horizontal shift of the magic-equip layout: draw moves that background left by it, and touch
	 * adds it to x so the hit rectangles line up.
	 */
	public static float fixWidth = .0f;

	/**
	 * Marks which timed battle tips update has already triggered; indexed by type code, so codes
	 * must stay below 30.
	 */
	private static boolean[] showFlag = new boolean[30];

	/**
	 * Game time when the latest battle tip was triggered, passed to resetGameTime when that tip is
	 * dismissed.
	 */
	private static long tipStartTime = 0;

	/**
	 * Set false on dismissal; the overlay then stays drawn while update fades it out.
	 */
	private static boolean isShow = false;

	private static Bitmap _man;

	/**
	 * Fade level from 0 to 1, used both as the colour and as the frame scale.
	 */
	private static float showAlpha = 0;

	private static Bitmap _bg;

	private static float swapAlpha = 1;

	/**
	 * Centre of the upper frame in screen units, so draw can scale the frame around it.
	 */
	private static float f1X;
	private static float f1Y;

	private static Bitmap _frame1;
	private static Bitmap _frame2;

	private static HelpTxt _text1;
	private static HelpTxt _text2;

	/**
	 * Eleven background images; the steps pick them by index 0 to 10.
	 */
	private static Bitmap[] BG;
	// 姓名判定区域
	private static GLText _nameJudgeArea;

	//魔法图片位置
	private static RectF _magic1;
	private static RectF _magic2;

	private static Handler _handler;

	private static boolean activeFlag = false;

	/**
	 * Must run before any other method here, since it sets the handler, the texts and the bitmaps
	 * they all use.
	 */
	public static void init(GLTextures textures, Handler handler) {

		_handler = handler;

		/* 魔法图片位置 */
		_magic1 = new RectF(Scene.getX(342), Scene.getY(406), Scene.getX(412), Scene.getY(476));
		_magic2 = new RectF(Scene.getX(342), Scene.getY(252), Scene.getX(412), Scene.getY(322));

		_man = new Bitmap(textures, R.drawable.screenhelppic, ScaleType.KeepRatio);
		_frame1 = new Bitmap(textures, R.drawable.screenhelpframeupleft);
		_frame2 = new Bitmap(textures, R.drawable.screenhelpframedown);
		BG = new Bitmap[] { new Bitmap(textures, R.drawable.help1),
				new Bitmap(textures, R.drawable.help2),
				new Bitmap(textures, R.drawable.help3),
				new Bitmap(textures, R.drawable.help4),
				new Bitmap(textures, R.drawable.help5),
				new Bitmap(textures, R.drawable.help6),
				new Bitmap(textures, R.drawable.help7),
				new Bitmap(textures, R.drawable.help8),
				new Bitmap(textures, R.drawable.help9),
				new Bitmap(textures, R.drawable.help10),
				new Bitmap(textures, R.drawable.help11) };
		_bg = BG[0];

		f1X = Scene.getX(70) + _frame1.getWidth() / 2.0f;
		f1Y = Scene.getY(-7) + _frame1.getHeight() / 2.0f;

		/* 第一句文字提示 */
		_text1 = new HelpTxt(615, 85);
		_text1.getTxt().setFontSize(24).setShadowLayer(3, 1, 1, 0xFF000000)
				.setLineSpace(1);

		/* 下方框文字提示 */
		_text2 = new HelpTxt(325, 130);
		_text2.getTxt().setFontSize(24).setShadowLayer(3, 1, 1, 0xFF000000)
				.setLineSpace(1);

		/* 姓名判定区域 */
		_nameJudgeArea = new GLText(185, 35, 130, 385);
		// Clearing the marks lets the timed battle tips trigger again after a new init.
		for (int i = 0; i < showFlag.length; i++) {
			showFlag[i] = false;
		}
		// A tip still showing from the previous activity would run on the new, empty texts.
		helpType = NONE;
		isShow = false;
	}

	/**
	 * Returns false when a tap lands on the name area or a magic icon, and otherwise the value
	 * isShow has after the tap, so a tap that closes a tip also returns false.
	 */
	public static boolean touch(MotionEvent event, float x, float y) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (helpType) {
			case WELCOME:
				if (_text1.isEnd()) {
					helpType = TAP_NAME;
					_text1.setText("请告诉我您的名字。\n(点击面板输入)");
					_bg = BG[1];
				}
				break;
			case TAP_NAME:
				// The step stays at TAP_NAME after the tap; only active() moves it on to SHOW_EXP.
				if (_text1.isEnd()) {
					if (_nameJudgeArea.contains(x, y)) {
						return false;
					}
				}
				break;
			case SHOW_EXP:
				if (_text1.isEnd()) {
					helpType = SHOW_ACHV;
					_text1.setText("荣誉墙 - 它记录了\n您在战场上获得的\n成就和荣耀!");
					_bg = BG[3];
				}
				break;
			case SHOW_ACHV:
				if (_text1.isEnd()) {
					helpType = SHOW_BTL;
					_text1.setText("这里显示战斗信息.");
					_bg = BG[4];
				}
				break;
			case SHOW_BTL:
				if (_text1.isEnd()) {
					helpType = FIGHT;
					_text1.setText("开始战斗吧!");
					_bg = BG[5];
					// setHelp(WELCOME) does nothing once "help1" is nonzero, so the tutorial is not
					// shown again.
					Save.saveData("help1", 1);
				}
				break;
			case FIGHT:
				if (_text1.isEnd()) {
					isShow = false;
				}
				break;
			// UNLOCK closes on any tap, without waiting for its text to finish.
			case UNLOCK:
				Save.saveData("help7", 1);
				isShow = false;
				break;
			case UNLOCK_2:
				if (_text1.isEnd()) {
					helpType = UNLOCK_3;
					_text1.setText("您和对手将抵御\n一波又一波敌人的攻击.");
				}
				break;
			case UNLOCK_3:
				if (_text1.isEnd()) {
					helpType = UNLOCK_4;
					_text1.setText("谁战斗得越久\n谁就是胜利者，\n得到的奖励也会更多!");
				}
				break;
			case UNLOCK_4:
				if (_text1.isEnd()) {
					Save.saveData("help7", 1);
					isShow = false;
				}
				break;
			case BATTLE_SHOT:
			case BATTLE_CAST:
			case BATTLE_RECOVER:
				if (_text2.isEnd()) {
					// Key is built from the type, for example "help11" for BATTLE_SHOT.
					Save.saveData("help" + helpType, 1);
					AbstractGame.resetGameTime(tipStartTime);
					isShow = false;
				}
				break;
			case EQUIP_MAGIC_1:
				// fixWidth is added because draw shifts this layout left by fixWidth.
				if (_magic1.contains(x + fixWidth, y)) {
					_bg = BG[10];
					_text1.setText("你只能装备一系列魔法中的其中一种。\n点击图标更换你的魔法。");
					helpType = EQUIP_MAGIC_2;
					return false;
				}
				break;
			case EQUIP_MAGIC_2:
				if (_magic2.contains(x + fixWidth, y)) {
					Save.saveData("help14", 1);
					isShow = false;
					return false;
				}
				break;
			default:
				break;
			}

		}
		return isShow ? true : false;
	}

	/**
	 * The three layouts differ only in the background offset and in which frame, text and centre
	 * they use.
	 */
	public static void draw(GL10 gl) {
		switch (helpType) {
		case WELCOME:
		case TAP_NAME:
		case SHOW_EXP:
		case SHOW_ACHV:
		case SHOW_BTL:
		case FIGHT:
		case UNLOCK:
		case UNLOCK_2:
		case UNLOCK_3:
		case UNLOCK_4:
			// All four colour components take showAlpha, so the overlay darkens as it fades.
			gl.glColor4f(showAlpha, showAlpha, showAlpha, showAlpha);
			_bg.draw(gl);

			gl.glPushMatrix();
			// Frame and text are centred on f1X,f1Y and scaled together by showAlpha, so the panel
			// grows from its centre while fading in.
			gl.glTranslatef(f1X, f1Y, 0);
			gl.glScalef(showAlpha, showAlpha, 1);
			gl.glPushMatrix();
			gl.glTranslatef(-_frame1.getWidth() / 2.0f, -_frame1.getHeight() / 2.0f, 0);
			_frame1.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(-_text1.getWidth() / 2.0f, -_text1
					.getHeight() / 2.0f, 0);
			_text1.draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();
			gl.glPushMatrix();
			// The helper image is right-aligned to the designed screen width.
			gl.glTranslatef(Scene.getX(Param.DESIGNED_SCREEN_WIDTH) - _man.getWidth(), 0, 0);
			_man.draw(gl);
			gl.glPopMatrix();
			gl.glColor4f(1, 1, 1, 1);
			break;
		case BATTLE_SHOT:
		case BATTLE_CAST:
		case BATTLE_RECOVER:
			gl.glColor4f(showAlpha, showAlpha, showAlpha, showAlpha);
			_bg.draw(gl);
			gl.glPushMatrix();
			// The lower frame is centred at design point 400,240.
			gl.glTranslatef(Scene.getX(400), Scene.getY(240), 0);
			gl.glScalef(showAlpha, showAlpha, 1);
			gl.glPushMatrix();
			gl.glTranslatef(-_frame2.getWidth() / 2.0f, -_frame2.getHeight() / 2.0f, 0);
			_frame2.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(-_text2.getWidth() / 2.0f, -_text2.getHeight() / 2.0f, 0);
			_text2.draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(Param.DESIGNED_SCREEN_WIDTH) - _man.getWidth(), 0, 0);
			_man.draw(gl);
			gl.glPopMatrix();
			gl.glColor4f(1, 1, 1, 1);
			break;
		case EQUIP_MAGIC_1:
		case EQUIP_MAGIC_2:
			gl.glColor4f(showAlpha, showAlpha, showAlpha, showAlpha);
			gl.glPushMatrix();
			gl.glTranslatef(-fixWidth, 0, 0);
			_bg.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(f1X, f1Y, 0);
			gl.glScalef(showAlpha, showAlpha, 1);
			gl.glPushMatrix();
			gl.glTranslatef(-_frame1.getWidth() / 2.0f, -_frame1.getHeight() / 2.0f, 0);
			_frame1.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(-_text1.getWidth() / 2.0f, -_text1
					.getHeight() / 2.0f, 0);
			_text1.draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(Param.DESIGNED_SCREEN_WIDTH) - _man.getWidth(), 0, 0);
			_man.draw(gl);
			gl.glPopMatrix();
			gl.glColor4f(1, 1, 1, 1);
			break;
		default:
			return;
		}
	}

	public static void update() {
		if (!Param.isOnlineMode) {
			if (Param.stage == 1 && Game.CurrentScene == Game.MAIN_GAME) {
				// Battle tips trigger only offline, in stage 1 of the main game, after 2000, 10100
				// and 15000 of game time; the later two also wait until no tip is showing.
				if (AbstractGame.getGameTime() > 2000 && !showFlag[BATTLE_SHOT]) {
					setHelp(BATTLE_SHOT);
					tipStartTime = AbstractGame.getGameTime();
					// Marked even when setHelp did nothing because the tip was already saved, so
					// the check does not fire again every frame.
					showFlag[BATTLE_SHOT] = true;
				}
				if (AbstractGame.getGameTime() > 10100 && !showFlag[BATTLE_CAST] && !isShow) {
					setHelp(BATTLE_CAST);
					tipStartTime = AbstractGame.getGameTime();
					showFlag[BATTLE_CAST] = true;
				}
				if (AbstractGame.getGameTime() > 15000 && !showFlag[BATTLE_RECOVER] && !isShow) {
					setHelp(BATTLE_RECOVER);
					tipStartTime = AbstractGame.getGameTime();
					showFlag[BATTLE_RECOVER] = true;
				}
			}
		}
		switch (helpType) {
		case WELCOME:
		case TAP_NAME:
		case SHOW_EXP:
		case SHOW_ACHV:
		case SHOW_BTL:
		case FIGHT:
		case UNLOCK:
		case UNLOCK_2:
		case UNLOCK_3:
		case UNLOCK_4:
		case EQUIP_MAGIC_1:
		case EQUIP_MAGIC_2:
			if (isShow) {
				if (showAlpha < 1) {
					// 250 time units give a full fade; with a 16-unit frame, alpha rises 0.064 per
					// frame and reaches 1 after 16 frames.
					showAlpha += AbstractGame.getLastSpanTime() / (float) 250;
					if (showAlpha > 1) {
						showAlpha = 1;
					}
				} else {
					// The text advances only once the overlay is fully opaque.
					_text1.update();
				}
			} else {
				if (showAlpha > 0) {
					showAlpha -= AbstractGame.getLastSpanTime()
							/ (float) 250;
					if (showAlpha < 0) {
						showAlpha = 0;
						// helpType goes back to NONE only after the fade-out, so draw keeps
						// rendering the fading tip until then.
						helpType = NONE;
					}
				}
			}
			break;
		case BATTLE_SHOT:
		case BATTLE_CAST:
		case BATTLE_RECOVER:
			if (isShow) {
				if (showAlpha < 1) {
					showAlpha += AbstractGame.getLastSpanTime() / (float) 250;
					if (showAlpha > 1) {
						showAlpha = 1;
					}
				} else {
					_text2.update();
				}
			} else {
				if (showAlpha > 0) {
					showAlpha -= AbstractGame.getLastSpanTime()
							/ (float) 250;
					if (showAlpha < 0) {
						showAlpha = 0;
						helpType = NONE;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	public static boolean isShow() {
		return isShow;
	}

	/**
	 * Has an effect only while a tip is showing and the step is TAP_NAME; any other state is left
	 * unchanged.
	 */
	public static void active() {
		if (isShow) {
			switch (helpType) {
			case TAP_NAME:
				helpType = SHOW_EXP;
				_text1.setText("您的战斗经验值\n和等级将显示在这里!");
				_bg = BG[2];
				break;
			default:
				break;
			}
		}
	}

	/**
	 * No-op once the tip's own flag, "help" plus its type, is nonzero; UNLOCK, which has no text
	 * here, stays behind the tutorial's "help1". Starts every tip from alpha 0. Types without a
	 * case here keep the previous background and text.
	 */
	public static void setHelp(int type) {
		int value = Save.loadData(type == UNLOCK ? "help1" : "help" + type);
		if (value == 0) {
			helpType = type;
			// Posted through the handler stored by init before the tip is shown.
			_handler.sendMessage(_handler.obtainMessage(AdController.HIDE, 0, 0));
			isShow = true;
			showAlpha = 0;
			activeFlag = false;
			switch (type) {
			case WELCOME:
				_bg = BG[0];
				_text1.setText("欢迎来到守卫者的世界!\n我是您的助手.\n我将帮助您了解游戏规则.");
				break;
			case BATTLE_SHOT:
				_bg = BG[0];
				_text2.setText("点击屏幕发射箭. 滑动\n屏幕可以\n持续发射箭.");
				break;
			case BATTLE_CAST:
				_bg = BG[6];
				_text2.setText("拖动魔法图标施加魔法.");
				break;
			case BATTLE_RECOVER:
				_bg = BG[7];
				_text2.setText("魔法值会随着时间慢慢恢复。点击水晶石按钮可以立即恢复魔法。这将消耗您1颗水晶石。");
				break;
			case EQUIP_MAGIC_1:
				_bg = BG[9];
				_text1.setText("您刚学习了一种更高级的魔法。\n点击装备面板装备它。");
				break;
			case 16:
				_bg = BG[9];
				_text1.setText("你需要激活游戏才能继续\n点击激活。");
				break;
			}
		}
	}

}
