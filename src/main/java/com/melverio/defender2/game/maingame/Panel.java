/*
 * Draws and drives the in-game HUD, meaning the magic buttons, gold and stone counters, HP and
 * mana bars, stage or battle timer, and pause menu, and turns touches into spell casts or
 * pause-menu actions. The expected order is constructor, then buttonInit, then update, draw and
 * touch. buttonInit fills the per-slot spell tables and sets cooldown totals, which update and
 * touch depend on. While playing, touch aims and casts spells. In replay, update recasts the
 * recorded spells and copies the wall's stats into Param, which draw shows as the opponent's bars.
 */
package com.melverio.defender2.game.maingame;

import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender.AdController;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.MagicButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Panel {
	/**
	 * Static, so the static pauseGame can reach it; it is reassigned by each constructor call, so
	 * pauseGame only works after a Panel has been built.
	 */
	private static Handler _handler;
	private Magic _magic;
	private Wall _wall;
	private MainGame _game;
	private Bitmap swordLogo;
	private Bitmap monsterLogo;

	private float swordLogoX;
	private float swordLogoY;
	private float monsterLogoX;
	private float monsterLogoY;
	/**
	 * Horizontal offset per unit of _progressLeft, used to slide the monster logo along the sword
	 * logo.
	 */
	private float progressRateFitWidth;

	private Bitmap stageTitle;
	private Bitmap stageTitleBattle;
	private Bitmap stageTitleBlack;
	private BitmapTiles nums, nums2;

	private Bitmap bloodPanelBattle;
	/**
	 * PauseButton and homeButtonBattle share one position; playedPauseButton points at whichever
	 * of them buttonInit picks for the current mode.
	 */
	private GlButton PauseButton;
	private GlButton homeButtonBattle;
	private GlButton playedPauseButton;
	private Bitmap bloodPanelBgBattle;
	/**
	 * Cached by buttonInit from the wall.
	 */
	private int fullHP, fullMana;

	private Bitmap bloodPanel;
	private Bitmap bloodPanelBg;
	private Bitmap bloodPiece;
	private Bitmap magicPiece;
	private Bitmap clock;

	private MagicButton magic1Button;
	private MagicButton magic2Button;
	private MagicButton magic3Button;
	private MagicButton[] magicButtonList;
	private Bitmap stone;
	private Bitmap coin;
	private Bitmap stage;

	private float bloodPanelX;
	private float bloodPanelY;
	private float bloodPieceX;
	private float bloodPieceY;
	private float magicPieceX;
	private float magicPieceY;
	private float bloodRateFitScale;
	private float magicRateFitScale;

	private Bitmap pauseBG;

	private GlButton homeButton;
	private GlButton resumeButton;
	private GlButton retryButton;
	private GlButton addButton;

	/**
	 * Indexed by the HOME, RESUME and Retry constants, which _pressedSys stores.
	 */
	private GlButton[] _sysBtnList;
	private static final int HOME = 0;
	private static final int RESUME = 1;
	private static final int Retry = 2;
	/**
	 * Sentinel for "nothing pressed"; 20 lies outside the valid slot range 0..2.
	 */
	private static final int NO_KEY = 20;

	/**
	 * Cooldown target in ms per slot; it stays 0 for slots buttonInit leaves unequipped, and
	 * update skips those slots because their type is 0.
	 */
	private int[] TotalCD = new int[3];
	/**
	 * Elapsed cooldown per slot; a slot is castable once this reaches TotalCD.
	 */
	private int[] _cd = new int[3];
	/**
	 * Indexed [slot][variant]. The variant is the equipped choice within the slot, and each cell
	 * already includes that variant's upgrade level.
	 */
	private int[][] _power = new int[3][3];
	private int[][] _speTime = new int[3][3];
	private int[][] _manaCost = new int[3][3];
	private boolean _isSpelling;
	private int _pressedKey;
	private int _pressedSys;
	/**
	 * Only recomputed outside online mode; draw uses it to place the monster logo.
	 */
	private int _progressLeft = 0;
	private GLText name1, name2, time;
	/**
	 * Online mode never calls AbstractGame.pause; this flag alone makes draw and touch act as if
	 * paused.
	 */
	private static boolean _fakePause;

	public Panel(GLTextures textures, Magic magic, MainGame mainGame, Wall wall, Handler handler) {
		_handler = handler;
		_game = mainGame;
		_magic = magic;
		_wall = wall;
		swordLogo = new Bitmap(textures, 502, ScaleType.KeepRatio);
		monsterLogo = new Bitmap(textures, 390, ScaleType.KeepRatio);
		swordLogoX = Scene.getX(Param.DESIGNED_SCREEN_WIDTH) - swordLogo.getWidth() * 1.05f;
		swordLogoY = Scene.getY(Param.DESIGNED_SCREEN_HEIGHT) - swordLogo.getHeight() * 1.2f;
		monsterLogoX = -swordLogo.getWidth() * 0.03f;
		monsterLogoY = -swordLogo.getHeight() * 0.1f;
		progressRateFitWidth = swordLogo.getWidth() * 0.0008f;

		stageTitle = new Bitmap(textures, 498, ScaleType.FitScreen);
		stageTitleBattle = new Bitmap(textures, 616, ScaleType.FitScreen);

		stageTitleBlack = new Bitmap(textures, 491, ScaleType.FitScreen);
		nums = new BitmapTiles(textures, 594, 10);
		nums2 = new BitmapTiles(textures, 595, 10);
		bloodPanelBattle = new Bitmap(textures, 612, ScaleType.KeepRatio);

		PauseButton = new GlButton(textures, 435, ScaleType.KeepRatio, 20, 420);
		homeButtonBattle = new GlButton(textures, 632, ScaleType.KeepRatio, 20, 420);
		playedPauseButton = PauseButton;

		bloodPanelBgBattle = new Bitmap(textures, 611, ScaleType.KeepRatio);
		bloodPanel = new Bitmap(textures, 79, ScaleType.KeepRatio);
		bloodPanelBg = new Bitmap(textures, 584, ScaleType.KeepRatio);
		bloodPiece = new Bitmap(textures, 614, ScaleType.KeepRatio);
		magicPiece = new Bitmap(textures, 613, ScaleType.KeepRatio);
		clock = new Bitmap(textures, 615, ScaleType.KeepRatio);

		magic1Button = new MagicButton(textures, 0, ScaleType.KeepRatio, 500, 0);
		magic2Button = new MagicButton(textures, 0, ScaleType.KeepRatio, 600, 0);
		magic3Button = new MagicButton(textures, 0, ScaleType.KeepRatio, 700, 0);

		magicButtonList = new MagicButton[] { magic1Button, magic2Button, magic3Button };

		stone = new Bitmap(textures, 368, ScaleType.KeepRatio);
		coin = new Bitmap(textures, 130, ScaleType.KeepRatio);
		stage = new Bitmap(textures, 496, ScaleType.KeepRatio);

		bloodPanelX = ScaleFactory.COORD_MAPPER.genGameLengthX(3);
		bloodPanelY = 0;
		bloodPieceX = bloodPanel.getWidth() * 0.26f;
		bloodPieceY = bloodPanel.getHeight() * 0.4f;
		magicPieceX = bloodPanel.getWidth() * 0.24f;
		magicPieceY = bloodPanel.getHeight() * 0.22f;
		bloodRateFitScale = 0.043f;
		magicRateFitScale = 0.040f;

		pauseBG = new Bitmap(textures, 434, ScaleType.FitScreen);

		homeButton = new GlButton(textures, 119, 118, ScaleType.KeepRatio, 238, 200);
		resumeButton = new GlButton(textures, 123, 122, ScaleType.KeepRatio, 480,
				200);
		retryButton = new GlButton(textures, 125, 124, ScaleType.KeepRatio, 359, 200);
		addButton = new GlButton(textures, 113, 113, ScaleType.KeepRatio, 0, 0);
		_sysBtnList = new GlButton[] { homeButton, resumeButton, retryButton };

		name1 = new GLText(99, 16, ScaleType.KeepRatio);
		name2 = new GLText(99, 16, ScaleType.KeepRatio);
		time = new GLText(120, 28);
		name1.setFont("ants.TTF").setFontSize(15).setAligh(AlignType.CENTER).setLineSpace(-2);
		name2.setFont("ants.TTF").setFontSize(15).setAligh(AlignType.CENTER).setLineSpace(-2);

		time.setFontSize(22);

	}

	/**
	 * Looks up the equipped variant of the slot through ItemParam, casts with that variant's
	 * precomputed power and time, and restarts the slot's cooldown from zero.
	 */
	private void castAct(int index) {

		_magic.castMagic(magicButtonList[index].getType(), _power[index][ItemParam.getLevel(ItemParam.MAGIC1_EQUIP + index)],
				_speTime[index][ItemParam.getLevel(ItemParam.MAGIC1_EQUIP + index)]);

		_cd[index] = 0;

	}

	/**
	 * In online mode it only sets _fakePause, so the game keeps running. Offline it truly pauses
	 * and stops all sounds. Both paths ask the handler to show the ad.
	 */
	public static void pauseGame() {
		if (Param.isOnlineMode) {
			_fakePause = true;
			_handler.sendMessage(_handler.obtainMessage(AdController.SHOW, AdController.DOWN_MID, 0));
		} else {
			_handler.sendMessage(_handler.obtainMessage(AdController.SHOW, AdController.DOWN_MID, 0));
			AbstractGame.pause();
			Game.sound.stopAll();
		}
	}

	/**
	 * Must run before update or touch. It resets the buttons, fills _power, _speTime and _manaCost
	 * for all nine spells, and equips each slot. In replay, levels come from the recorded report
	 * instead of the saved items.
	 */
	public void buttonInit() {
		magic1Button.resetMagicType(0);
		magic2Button.resetMagicType(0);
		magic3Button.resetMagicType(0);
		_fakePause = false;

		if (Param.isOnlineMode)
			playedPauseButton = homeButtonBattle;
		else
			playedPauseButton = PauseButton;

		int level;
		// i is the slot and j the variant. Spell id j+1+i*3 and item index j+15+i*3 give slot 1
		// variant 2 the spell id 6 and item index 20.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {

				if (_game.isRep())
					level = Report.getReadRep().itemLv[j + 15 + i * 3];
				else
					level = ItemParam.getLevel(j + 15 + i * 3);

				// Each stat is base plus per-level times level, e.g. base 100, per-level 20 and
				// level 3 give 160.
				_power[i][j] = MagicData.getMagicData(j + 1 + i * 3).power[0] + MagicData.getMagicData(j + 1 + i * 3).power[1]
						* level;
				// Integer division, so a computed 2500 becomes 2.
				_speTime[i][j] = (MagicData.getMagicData(j + 1 + i * 3).speTime[0] + MagicData.getMagicData(j + 1 + i * 3).speTime[1]
						* level) / 1000;
				_manaCost[i][j] = MagicData.getMagicData(j + 1 + i * 3).manaCost[0] + MagicData.getMagicData(j + 1 + i * 3).manaCost[1]
						* level;
			}

			// A stored value of -1 means nothing is equipped; that slot's button keeps type 0 and
			// is never drawn as castable.
			int sysLevel = 0;

			if (_game.isRep())
				sysLevel = Report.getReadRep().itemLv[ItemParam.MAGIC1_EQUIP + i];
			else
				sysLevel = ItemParam.getLevel(ItemParam.MAGIC1_EQUIP + i);

			if (sysLevel != -1) {
				// The type id matches the id used to build row [i][sysLevel], e.g. slot 2 with
				// sysLevel 0 gives type 7.
				magicButtonList[i].resetMagicType(sysLevel + 1 + i * 3);
				TotalCD[i] = 10000;
				_cd[i] = 0;
			}
		}

		// Clears any half-finished press left from a previous round.
		_pressedKey = NO_KEY;
		_pressedSys = NO_KEY;
		_isSpelling = false;
		this.fullHP = _wall.getFullLife();
		this.fullMana = _wall.getFullMana();

		// The opponent's name comes from the report being read; a null name becomes a space so
		// name2 always receives some text.
		if (Param.isOnlineMode && !_game.isRep()) {
			name1.resetText();
			name1.addText(Save.loadName());

			name2.resetText();
			String n = Report.getReadRep().name;
			if (n == null)
				n = " ";
			name2.addText(n);
		}

	}

	/**
	 * Layers are drawn back to front. Each element is positioned inside its own push/pop pair so
	 * translations and scales never leak. Replays skip the player-only widgets and the pause
	 * layer.
	 */
	public void draw(GL10 gl) {

		if (!_game.isRep()) {
			magic1Button.draw(gl);
			magic2Button.draw(gl);
			magic3Button.draw(gl);
			// The stage banner opens during the first 2 s. times = 1000 - |1000 - t| rises to 1000
			// at t = 1000 and is capped at 300, so the vertical scale grows from 0 to 1 over 300
			// ms, holds, and shrinks again after 1700 ms. At t = 150 or t = 1850 the scale is 0.5.
			if (AbstractGame.getGameTime() < 2000 && !_game.isRep()) {
				gl.glPushMatrix();
				gl.glTranslatef(0, Scene.getY(240), 0);

				long times = 1000 - Math.abs((1000 - AbstractGame.getGameTime()));

				if (times > 300)
					times = 300;

				gl.glScalef(1, times / 300f, 1);

				Bitmap b;
				if (Param.isOnlineMode)
					b = stageTitleBattle;
				else
					b = stageTitle;

				gl.glPushMatrix();
				gl.glTranslatef(0, -b.getHeight() / 2, 0);

				stageTitleBlack.draw(gl);

				b.draw(gl);

				gl.glPopMatrix();

				// Only the offline banner carries a stage number.
				if (!Param.isOnlineMode) {

					gl.glPushMatrix();
					gl.glTranslatef(Scene.getX(430), Scene.getY(3f), 0);

					nums2.setNumber(Param.stage);

					gl.glScalef(1, 1, 1);
					gl.glTranslatef(0, -nums2.getHeight() / 2, 0);
					nums2.draw(gl);
					gl.glPopMatrix();

				}

				gl.glPopMatrix();
			}

			// The gold count is drawn right of the coin icon at 60% size. The same nums tiles are
			// reused for every number, so setNumber must precede each draw.
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(130), Scene.getY(440), 0);

			coin.draw(gl);

			gl.glTranslatef(coin.getWidth() * 1.5f, Scene.getY(3f), 0);
			nums.setNumber(Param.gold);
			gl.glScalef(0.6f, 0.6f, 1);
			nums.draw(gl);

			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(280), Scene.getY(440), 0);

			gl.glScalef(0.9f, 0.9f, 1);

			stone.draw(gl);

			gl.glTranslatef(stone.getWidth() * 1.4f, Scene.getY(3f), 0);
			nums.setNumber(Param.stone);
			gl.glScalef(0.68f, 0.68f, 1);
			nums.draw(gl);

			gl.glPopMatrix();
		}

		if (Param.isOnlineMode) {
			if (!_game.isRep()) {
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getX(385), Scene.getY(440), 0);

				clock.draw(gl);

				gl.glTranslatef(clock.getWidth() * 1.2f, 0, 0);

				// Splits milliseconds into minutes and zero-padded seconds, e.g. 125000 shows as
				// "2:05".
				int min = Param.singleBattleTime / 1000 / 60;
				int se = Param.singleBattleTime / 1000 % 60;
				time.resetText();
				time.addText(min + ":" + (se > 9 ? se : ("0" + se)));
				time.draw(gl);

				gl.glPopMatrix();

				gl.glPushMatrix();
				// Stretches a thin background strip 84 times horizontally to form the bar backing.
				gl.glTranslatef(Scene.getXY(90), 0, 0);
				gl.glScalef(84, 1, 1);
				bloodPanelBgBattle.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(219), Scene.getXY(4), 0);
				// The negative x scale mirrors the player's HP bar so it grows leftward from its
				// anchor. A draw percent of 500 gives -16.
				gl.glScalef(-32 * _wall.getHpDrawPercent() / 1000f, 1, 1);
				bloodPiece.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(223), Scene.getXY(21), 0);
				gl.glScalef(-25 * _wall.getManaDrawPercent() / 1000f, 1, 1);
				magicPiece.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(289), Scene.getXY(21), 0);
				// The opponent's bars use a positive scale and grow rightward. The values are
				// those update copied into Param during replay.
				gl.glScalef((25 * Param.repMpPercent) / 1000f, 1, 1);
				magicPiece.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(294), Scene.getXY(4), 0);
				gl.glScalef((32 * Param.repHpPercent) / 1000f, 1, 1);
				bloodPiece.draw(gl);
				gl.glPopMatrix();

				// The frame is drawn after the bar fills so it sits on top of them.
				bloodPanelBattle.draw(gl);

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(139), Scene.getY(0), 0);
				nums.setNumber(_wall.getHpPoint());
				gl.glScalef(0.45f, 0.45f, 1);
				nums.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(164), Scene.getY(19), 0);
				nums.setNumber(_wall.getManaPoint());
				gl.glScalef(0.4f, 0.4f, 1);
				nums.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(350), Scene.getY(0), 0);
				nums.setNumber(Param.repHp);
				gl.glScalef(0.45f, 0.45f, 1);
				nums.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(324), Scene.getY(19), 0);
				nums.setNumber(Param.repMp);
				gl.glScalef(0.4f, 0.4f, 1);
				nums.draw(gl);
				gl.glPopMatrix();

				// Shown only when mana is not full and stones remain. The brightness 0.5 + |500 -
				// t % 1000| / 1000 pulses between 0.5 and 1.0 each second. The colour is reset to
				// white afterward so later draws are not tinted.
				if (!_wall.isFullMana() && Param.stone > 0) {
					float start = 0.5f;
					float addPer = start + Math.abs(500 - AbstractGame.getGameTime() % 1000) / 1000f;
					gl.glColor4f(addPer, addPer, addPer, addPer);
					gl.glPushMatrix();
					gl.glTranslatef(Scene.getXY(0), Scene.getXY(-9), 0);
					addButton.draw(gl);
					gl.glColor4f(1, 1, 1, 1);
					gl.glPopMatrix();

				}

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(76), Scene.getXY(35), 0);
				name1.draw(gl);
				gl.glPopMatrix();

				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(338), Scene.getXY(35), 0);
				name2.draw(gl);
				gl.glPopMatrix();
			}
		} else {
			// Offline layout: stage number, HP and mana bars inside a scaled frame, numeric
			// values, add-mana button, and the mission progress logos.
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(385), Scene.getY(437), 0);

			stage.draw(gl);

			gl.glTranslatef(stage.getWidth() * 1.05f, Scene.getY(6), 0);
			nums.setNumber(Param.stage);
			gl.glScalef(0.6f, 0.6f, 1);
			nums.draw(gl);

			gl.glPopMatrix();

			gl.glPushMatrix();

			gl.glTranslatef(bloodPanelX, bloodPanelY, 0);
			gl.glScalef(1.15f, 1.15f, 1);

			gl.glPushMatrix();
			gl.glTranslatef(magicPieceX, magicPieceY, 0);
			gl.glPushMatrix();
			gl.glScalef(160, 1, 1);
			bloodPanelBg.draw(gl);
			gl.glPopMatrix();
			// The fill width is an offset plus a factor times the draw percent, e.g. 500 gives
			// 0.39 + 0.040 * 500 = 20.39.
			gl.glScalef(0.39f + magicRateFitScale * _wall.getManaDrawPercent(), 1, 1);
			magicPiece.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(bloodPieceX, bloodPieceY, 0);
			gl.glPushMatrix();
			gl.glScalef(175, 1, 1);
			// Below a draw percent of 300 the HP backing blinks, with brightness 0.30 + |350 - t %
			// 700| / 500 running between 0.30 and 1.0 every 700 ms. The tint also covers the HP
			// fill until it is reset to white.
			if (_wall.getHpDrawPercent() < 300) {
				float per = 0.30f + Math.abs(350 - AbstractGame.getGameTime() % 700) / 500f;
				gl.glColor4f(per, per, per, 1);
			}
			bloodPanelBg.draw(gl);
			gl.glPopMatrix();
			gl.glScalef(0.40f + bloodRateFitScale * _wall.getHpDrawPercent(), 1, 1);
			bloodPiece.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();

			bloodPanel.draw(gl);

			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(160), Scene.getY(25), 0);
			nums.setNumber(_wall.getHpPoint());
			gl.glScalef(0.5f, 0.5f, 1);
			// Shifts left by the number's width so the digits end at the anchor point.
			gl.glTranslatef(-nums.getWidth(), 0, 0);
			nums.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(140), Scene.getY(7), 0);
			nums.setNumber(_wall.getManaPoint());
			gl.glScalef(0.45f, 0.45f, 1);
			gl.glTranslatef(-nums.getWidth(), 0, 0);
			nums.draw(gl);
			gl.glPopMatrix();

			if (!_wall.isFullMana() && Param.stone > 0) {
				float start = 0.5f;
				float addPer = start + Math.abs(500 - AbstractGame.getGameTime() % 1000) / 1000f;
				gl.glColor4f(addPer, addPer, addPer, addPer);
				gl.glPushMatrix();
				gl.glTranslatef(Scene.getXY(8), Scene.getXY(8), 0);
				addButton.draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();

			}

			gl.glPushMatrix();

			gl.glTranslatef(swordLogoX, swordLogoY, 0);

			swordLogo.draw(gl);

			// The monster logo is offset from the sword logo in proportion to _progressLeft.
			gl.glTranslatef(monsterLogoX + progressRateFitWidth * _progressLeft, monsterLogoY, 0);
			monsterLogo.draw(gl);

			gl.glPopMatrix();
		}

		if (!_game.isRep()) {
			// An online fake pause shows the same menu as a real pause.
			if (AbstractGame.isPaused() || (Param.isOnlineMode && _fakePause)) {
				gl.glPushMatrix();

				pauseBG.draw(gl);
				resumeButton.draw(gl);
				retryButton.draw(gl);
				homeButton.draw(gl);

				gl.glPopMatrix();

			} else {
				playedPauseButton.draw(gl);
			}
		}

	}

	/**
	 * Handles play touches while not paused and pause-menu touches while paused. x and y are the
	 * first pointer and x2 and y2 the second. It returns true only when the touch is left
	 * unclaimed: no spell is being aimed, or the add button was hit but addMana refused.
	 */
	public boolean touch(MotionEvent e, float x, float y, float x2, float y2) {
		if (!AbstractGame.isPaused() && !(Param.isOnlineMode && _fakePause)) {
			if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_POINTER_DOWN) {

				// Pause has priority over the add button and spell buttons when their areas
				// overlap.
				if (playedPauseButton.contains(x, y)) {
					pauseGame();
					return false;
				}

				if (addButton.contains(x, y)) {
					if (_wall.addMana()) {
						return false;
					}
					return true;

				}

				for (int i = 0; i < magicButtonList.length; i++) {

					if (magicButtonList[i].contains(x, y)) {

						// A spell can be picked up only if the slot is equipped, its cooldown is
						// complete, and the button is not flagged low on mana. Picking it up
						// starts showing its range at the touch point.
						if (magicButtonList[i].getType() != 0 && _cd[i] >= TotalCD[i] && !magicButtonList[i].getLowMana()) {

							_pressedKey = i;
							magicButtonList[i].press();
							_magic.showMagicRange(x, y, MagicData.getMagicData(magicButtonList[i].getType()).range);
							return false;
						}
					}

				}

			}

			// A second finger can use only the pause and add-mana buttons, tested at x2/y2.
			if (e.getAction() == MotionEvent.ACTION_POINTER_2_DOWN) {

				if (playedPauseButton.contains(x2, y2)) {
					pauseGame();
					return false;
				}
				if (addButton.contains(x2, y2)) {
					if (_wall.addMana()) {
						return false;
					}
					return true;
				}
			}
			// Move and up events matter below only while a spell is being aimed.
			if (_pressedKey == NO_KEY) {
				return true;
			}

			if (e.getAction() == MotionEvent.ACTION_MOVE) {
				// Keeps the aimed range at or right of game x 150.
				if (x >= ScaleFactory.COORD_MAPPER.genGameLengthX(150)) {
					_magic.updateMagicRange(x, y);
				} else {
					_magic.updateMagicRange(ScaleFactory.COORD_MAPPER.genGameLengthX(150), y);
				}
			} else if (e.getAction() == MotionEvent.ACTION_UP) {

				// Releasing over the same button cancels. Otherwise the spell casts only if the
				// wall can pay its mana, and it is recorded first when recording. The button is
				// released and the press cleared in every case.
				if (magicButtonList[_pressedKey].contains(x, y)) {
					_magic.cancelMagic();
				} else if (_wall.costMana(_manaCost[_pressedKey][ItemParam.getLevel(ItemParam.MAGIC1_EQUIP + _pressedKey)])) {

					if (_game.needRec()) {
						Report.getRecRep().magicRep.in(AbstractGame.getGameTime(), x, y, _pressedKey);
					}

					castAct(_pressedKey);

				} else {
					_magic.cancelMagic();
				}

				magicButtonList[_pressedKey].release();
				_pressedKey = NO_KEY;

				return false;

			}
		} else {
			// Buttons act on release only if the finger is still inside the button first pressed,
			// so sliding off cancels.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				for (int i = 0; i < _sysBtnList.length; i++) {
					if (_sysBtnList[i].contains(x, y)) {
						_pressedSys = i;
						_sysBtnList[i].press();
						return false;
					}
				}
			}

			if (e.getAction() == MotionEvent.ACTION_UP && _pressedSys != NO_KEY) {

				_sysBtnList[_pressedSys].release();
				if (_sysBtnList[_pressedSys].contains(x, y)) {

					// Any confirmed menu choice hides the ad first.
					_handler.sendMessage(_handler.obtainMessage(AdController.HIDE, 0, 0));
					switch (_pressedSys) {
					case HOME:
						Save.pauseSaveData();
						// Leaving an online battle counts and saves a loss.
						if (Param.isOnlineMode) {
							Param.lose++;
							Save.saveData("loseGame", Param.lose);
						}

						// Resumes before changing scene, so the game is not left paused.
						AbstractGame.resume();
						Game.tranScene(Game.COVER, 1);
						break;

					// Clears the online fake pause and restarts the current music.
					case RESUME:
						AbstractGame.resume();
						_fakePause = false;
						Game.sound.playSound(Param.CURRENT_MUSIC);
						break;

					case Retry:
						Game.retryAct();
						break;
					default:
						break;

					}
				}

				// Reset even when the release lands outside the button.
				_pressedSys = NO_KEY;
			}
		}

		return false;

	}

	/**
	 * Runs each frame. It replays recorded casts, updates offline progress, refreshes low-mana
	 * flags, and advances cooldowns.
	 */
	public void update() {
		if (_game.isRep()) {

			// When the recorded action is due, it replays it at the recorded point with the
			// recorded level. The value getType returns serves as the slot index, mirroring what
			// touch stores with magicRep.in.
			if (Report.getReadRep().magicRep.checkAction(AbstractGame.getGameTime())) {

				int slot = Report.getReadRep().magicRep.getType();

				_magic.showMagicRange(Report.getReadRep().magicRep.getX(), Report.getReadRep().magicRep.getY(),
						MagicData.getMagicData(magicButtonList[slot].getType()).range);
				int level = Report.getReadRep().itemLv[ItemParam.MAGIC1_EQUIP + slot];
				_wall.costMana(_manaCost[slot][level]);
				_magic.castMagic(magicButtonList[slot].getType(), _power[slot][level], _speTime[slot][level],
						Report.getReadRep().magicRep.getX(), Report.getReadRep().magicRep.getY());

				_cd[slot] = 0;
			}

			// draw reads these Param fields to show the replayed side's bars.
			Param.repHpPercent = _wall.getHpDrawPercent();
			Param.repMpPercent = _wall.getManaDrawPercent();
			Param.repHp = _wall.getHpPoint();
			Param.repMp = _wall.getManaPoint();

		}

		if (!Param.isOnlineMode) {
			// The ratio is truncated to an int before it is subtracted from 1000, and a negative
			// result is clamped to 0.
			_progressLeft = (int) ((1f * AbstractGame.getGameTime()) / Mission.totalTime);
			_progressLeft = 1000 - _progressLeft;
			if (_progressLeft < 0)
				_progressLeft = 0;
		}

		for (int i = 0; i < 3; i++) {
			if (magicButtonList[i].getType() != 0) {
				int cost;

				if (_game.isRep())
					cost = _manaCost[i][Report.getReadRep().itemLv[ItemParam.MAGIC1_EQUIP + i]];
				else
					cost = _manaCost[i][ItemParam.getLevel(ItemParam.MAGIC1_EQUIP + i)];

				// Compares the slot's mana cost with current mana. touch then refuses a pick-up
				// while the flag is set.
				if (_wall.getManaPoint() < cost)
					magicButtonList[i].setLowMana(true);
				else
					magicButtonList[i].setLowMana(false);
			}
		}

		for (int i = 0; i < magicButtonList.length; i++) {

			// Cooldown grows by the last frame span until it reaches TotalCD. Because the last
			// step can overshoot, the displayed percent can slightly exceed 1000, e.g. 9990 + 30
			// gives 1002.
			if (magicButtonList[i].getType() != 0 && _cd[i] < TotalCD[i]) {
				_cd[i] += AbstractGame.getLastSpanTime();
				// Per-mille progress, e.g. 2500 of 10000 gives 250.
				magicButtonList[i].setCDPercent(_cd[i] * 1000 / TotalCD[i]);
			}

		}

	}

}
