/*
 * Runs one battle: it owns the wall, monsters, arrows, bow, magic, panel, mission and wall
 * defender, and wires them together through shared references. update advances these parts once
 * per frame, touch turns panel touches into a held shot point, and draw layers the camera-shaken
 * world under the panel, the boss warning, the game-over overlay and Help. reset must run before
 * each battle; it reseeds the random streams, resets every part and recomputes the achievement
 * bonuses in Param. In online mode the three random streams are seeded from the report, so a
 * replay reproduces the same sequences.
 */
package com.melverio.defender2.game;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.game.maingame.Arrow;
import com.melverio.defender2.game.maingame.Bow;
import com.melverio.defender2.game.maingame.Magic;
import com.melverio.defender2.game.maingame.Mission;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.defender2.game.maingame.Panel;
import com.melverio.defender2.game.maingame.Wall;
import com.melverio.defender2.game.maingame.WallDefender;
import com.melverio.defender2.onlinedata.AchvData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.CriticalEffect;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class MainGame extends Scene {

	public static final int FORM = 0;
	public static final int BOSS_1 = 1;
	public static final int BOSS_2 = 2;

	/**
	 * Independent streams for the formation and the two bosses; randomInit seeds them from the
	 * report in online mode.
	 */
	private Random _formR;
	private Random _boss1R;
	private Random _boss2R;

	/**
	 * Last aim point; while _isShotting is set, update passes it to _bow.shotArrow.
	 */
	private float _shotX, _shotY;
	private BowData _arrowData;

	private GLCamera _camera;

	/**
	 * Game-over animation state, advanced in update and reset to zero in reset.
	 */
	private float _gameoverBgAlpha = 0;
	private int _gameoverTime = 0;
	private float _gameoverWordAlpha = 0;
	private float _tipAlpha = 0;

	public boolean _isGameFinish = false;
	public boolean _isGameOver = false;
	private boolean _isShotting;
	private boolean _isPlaysound = false;
	private boolean _isOnlineMode = false;
	private boolean _isReplayMode = false;
	private boolean _showSmallWindow = false;

	private GLTextures _textures;
	private Context _context;

	private Handler _handler;

	private Bitmap gameoverBG;
	private Bitmap gameoverWord;
	private Bitmap gameoverTip;

	private Bitmap warning;

	public MainGame(Game game, Context context, GLTextures textures,
			Handler handler) {

		_formR = new Random();
		_boss1R = new Random();
		_boss2R = new Random();

		_context = context;
		_textures = textures;
		_handler = handler;

		// Parts are created in dependency order: Monster needs _arrow, _criEffect and _wall, and
		// Magic, Mission, Panel and WallDefender need the ones built before them, so reordering
		// these lines would pass nulls.
		_criEffect = new CriticalEffect();
		_camera = new GLCamera();
		_arrow = new Arrow(this, textures);
		_wall = new Wall(textures, _camera, this);
		_bow = new Bow(textures, _arrow, this);
		_monster = new Monster(this, textures, _arrow, _criEffect, _wall);
		_magic = new Magic(textures, _monster, _camera, this);
		_mission = new Mission(_monster, this);
		_panel = new Panel(textures, _magic, this, _wall, _handler);
		_wallDefender = new WallDefender(textures, _monster, this);

		gameoverBG = new Bitmap(textures, 229,
				ScaleType.FitScreen);
		gameoverWord = new Bitmap(textures, 231,
				ScaleType.KeepRatio);
		gameoverTip = new Bitmap(textures, 230,
				ScaleType.KeepRatio);

		warning = new Bitmap(textures, 506, ScaleType.KeepRatio);
	}

	public void draw(GL10 gl) {

		// The camera shake is applied only inside this push/pop, so the world shakes while the
		// panel and the overlays drawn after the pop stay still.
		gl.glPushMatrix();
		_camera.drawShake(gl);
		_wall.bgDraw(gl);

		_wallDefender.riverDraw(gl);

		// The opponent's small window appears only in a live online battle with a report, the same
		// condition update uses to drive Game.replayUpdate.
		if (_showSmallWindow && _isOnlineMode && !_isReplayMode) {
			Game.drawSmallWin(gl);
		}

		_wall.draw(gl);
		_monster.draw(gl);
		_arrow.draw(gl);
		_bow.draw(gl);
		_wallDefender.draw(gl);
		_magic.draw(gl);
		_criEffect.draw(gl);
		gl.glPopMatrix();

		// blinking boss warning on every tenth offline stage
		if(Param.stage %10 == 0 && !_isGameOver && !Param.isOnlineMode && AbstractGame.getGameTime() > 57000 + (Param.stage*1000)/15 
				&& AbstractGame.getGameTime() < 59000 + (Param.stage*1000)/15){
			// For stage 10 the window is 57666 to 59666 ms, because integer division makes
			// 10000/15 equal 666.
			gl.glPushMatrix();
			gl.glTranslatef(getX(400) - warning.getWidth() / 2f, getY(240)
					- warning.getHeight() / 2f, 0);
			// f is 1 when the time mod 1000 is 0 and 0 when it is 500, so green and blue dip once
			// per second and the warning pulses red.
			float f = Math.abs(AbstractGame.getGameTime() %1000 - 500) / 500f;
			gl.glColor4f(1, f, f, 1);
			warning.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}
		
		
		_panel.draw(gl);


		if (_isGameOver) {
			gl.glColor4f(_gameoverBgAlpha, _gameoverBgAlpha, _gameoverBgAlpha,
					_gameoverBgAlpha);
			gameoverBG.draw(gl);
			gl.glPushMatrix();
			// As _gameoverWordAlpha rises to 1, the word moves from getY(200) to getY(240) while
			// it fades in.
			gl.glTranslatef(getX(400) - gameoverWord.getWidth() / 2f, getY(200
					+ 40 * _gameoverWordAlpha)
					- gameoverWord.getHeight() / 2f, 0);

			gl.glColor4f(_gameoverWordAlpha, _gameoverWordAlpha,
					_gameoverWordAlpha, _gameoverWordAlpha);
			gameoverWord.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();

			// The tap-to-continue tip shows only after 4000 ms and never during a replay.
			if (_gameoverTime > 4000 && !isRep()) {
				gl.glPushMatrix();
				gl.glTranslatef(getX(400) - gameoverTip.getWidth() / 2f,
						getY(200) - gameoverTip.getHeight() / 2f, 0);
				gl.glColor4f(_tipAlpha, _tipAlpha, _tipAlpha, _tipAlpha);
				gameoverTip.draw(gl);
				gl.glColor4f(1, 1, 1, 1);
				gl.glPopMatrix();

			}
		}

		Help.draw(gl);

	}

	/**
	 * Any type other than FORM, BOSS_1 or BOSS_2 falls back to the shared Game.Random.
	 */
	public Random getRandom(int type) {
		Random r;
		switch (type) {
		case FORM:
			r = _formR;
			break;
		case BOSS_1:
			r = _boss1R;
			break;
		case BOSS_2:
			r = _boss2R;
			break;
		default:
			r = Game.Random;
			break;

		}
		return r;
	}

	/**
	 * @return true when an online battle is being replayed
	 */
	public boolean isRep() {
		return _isOnlineMode && _isReplayMode;

	}

	/**
	 * @return true when an online battle is played live and must be recorded
	 */
	public boolean needRec() {
		return _isOnlineMode && !_isReplayMode;

	}

	/**
	 * Online battles copy the three seeds from the report into Param and seed the streams with
	 * them; offline battles get fresh unseeded streams.
	 */
	public void randomInit() {
		if (Param.isOnlineMode) {
			Param.randomSeed1 = Report.getReadRep().randomSeed1;
			Param.randomSeed2 = Report.getReadRep().randomSeed2;
			Param.randomSeed3 = Report.getReadRep().randomSeed3;
			_formR.setSeed(Param.randomSeed1);
			_boss1R.setSeed(Param.randomSeed2);
			_boss2R.setSeed(Param.randomSeed3);
		} else {
			_formR = new Random();
			_boss1R = new Random();
			_boss2R = new Random();
		}
	}

	public void reset() {
		// Reseeding comes first so that the parts reset below use the new sequences.
		randomInit();
		Param.singleBattleTime = 0;
		AbstractGame.resetGameTime();

		// Recording restarts only for a live online battle, not for a replay.
		if (_isOnlineMode && !_isReplayMode) {
			Report.recRepReset();
		}

		_criEffect.reset();
		_camera.reset();
		_arrow.reset();
		_bow.init();
		_panel.buttonInit();
		_wall.reset();
		_magic.reset();
		_monster.reset();
		_mission.reset();
		_wallDefender.reset();

		_isShotting = false;

		_isGameOver = false;
		_isGameFinish = false;

		_gameoverBgAlpha = 0.0f;
		_gameoverWordAlpha = 0.0f;
		_gameoverTime = 0;
		_tipAlpha = 0;

		Param.kills = 0;
		Param.addManaData = 0;
		Param.time = 0;

		// Each bonus is the achievement reward for the level that a lifetime counter has reached.
		Param.extraGold = AchvData.getReward(AchvData.GOLD,
				AchvData.getLevel(AchvData.GOLD, Param.costCoin));
		Param.extraMana = AchvData.getReward(AchvData.STONE,
				AchvData.getLevel(AchvData.STONE, Param.costStone));
		Param.extraDmg = AchvData.getReward(AchvData.KILL,
				AchvData.getLevel(AchvData.KILL, Param.totalKills));
		Param.extraFire = AchvData.getReward(AchvData.FIRE,
				AchvData.getLevel(AchvData.FIRE, Param.castFire));
		Param.extraIce = AchvData.getReward(AchvData.ICE,
				AchvData.getLevel(AchvData.ICE, Param.castIce));
		Param.extraLight = AchvData.getReward(AchvData.LIGHT,
				AchvData.getLevel(AchvData.LIGHT, Param.castLight));

		Param.extraLocalXp = AchvData.getReward(AchvData.STAGE,
				AchvData.getLevel(AchvData.STAGE, Param.stage));
		Param.extraBattleXp = AchvData.getReward(AchvData.WIN,
				AchvData.getLevel(AchvData.WIN, Param.win));

		if (Report.hasReport()) {
			_showSmallWindow = true;
		} else {
			_showSmallWindow = false;
		}

		for (int i = 0; i < Param.spellData.length; i++) {
			Param.spellData[i] = 0;
		}

		if (Param.CURRENT_MUSIC != Sounds.STAGE_BGM) {
			// change music here to reset music
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.STAGE_BGM;
			Game.sound.resetBackground(Param.CURRENT_MUSIC);
		}
		// Clearing this lets update start the music again once game time passes 500 ms.
		_isPlaysound = false;
	}

	public void setOnlineMode(boolean b) {
		_isOnlineMode = b;
	}

	public void setReplayMode(boolean b) {
		_isReplayMode = b;
	}

	public boolean touch(MotionEvent event, float x, float y, float x2,
			float y2) {
		// On stage 1 Help takes the touch first; when it does, the game ignores the event.
		if (!(Param.stage == 1 && Help.touch(event, x, y))) {
			if (_isGameOver) {
				if (_gameoverTime > 4000 && event.getAction() == MotionEvent.ACTION_DOWN) {
					_gameoverTime = 400000;
					Game.sound.stopAll();
					Param.isWin = false;
					if (Param.isOnlineMode) {
						// Upload limits depend on btLevel: below 10 the battle must be under
						// 210000 ms (3.5 minutes), otherwise under 330000 ms (5.5 minutes).
						if (Param.btLevel < 10) {
							// not upload if too long
							if (Param.time < 210000) {
								Report.uploadReport();
							}
						} else {
							// not upload if too long
							if (Param.time < 330000) {
								Report.uploadReport();
							}
						}
					}

					Game.tranScene(Game.STATS, 0);
				}
			} else {
				// Pointer down and up set and clear the shot as well, so a second finger can aim
				// while another touches the panel.
				if (_panel.touch(event, x, y, x2, y2)) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						_isShotting = true;
						_shotX = x;
						_shotY = y;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
						_isShotting = false;
						break;
					case MotionEvent.ACTION_MOVE:
						_shotX = x;
						_shotY = y;
						break;
					}
				}
			}

		}
		return true;
	}

	public void update() {
		// Music starts once, after 500 ms of game time.
		if (AbstractGame.getGameTime() > 500 && !_isPlaysound) {
			Game.sound.playSound(Param.CURRENT_MUSIC);
			_isPlaysound = true;
		}

		if (_isOnlineMode && _showSmallWindow && !_isReplayMode) {

			Game.replayUpdate();
			// singleBattleTime keeps following game time until both this game and the replayed
			// game are over.
			if (!_isGameOver || !Game._replayGame._isGameOver) {
				Param.singleBattleTime = (int) AbstractGame.getGameTime();
			}

		}

		// Every tenth offline stage switches to boss music. Setting CURRENT_MUSIC to null makes
		// the warning fire once, and the null check lets the boss BGM start once. For stage 20 the
		// offset is 1333, so these fire after 58333 and 61333 ms.
		if(!Param.isOnlineMode && Param.stage %10 == 0){
			
			if (AbstractGame.getGameTime() > 57000 + (Param.stage*1000)/15 &&
					Param.CURRENT_MUSIC == Sounds.STAGE_BGM) {
				Game.sound.stopAll();
				Param.CURRENT_MUSIC = null;
				Game.sound.playSound(Sounds.WARNING);
			}
			if (AbstractGame.getGameTime() > 60000 + (Param.stage*1000)/15 &&
					Param.CURRENT_MUSIC == null && !_isGameOver) {
				Game.sound.stopAll();
				Param.CURRENT_MUSIC = Sounds.BOSS_BGM;
				Game.sound.resetBackground(Sounds.BOSS_BGM);
				Game.sound.playSound(Sounds.BOSS_BGM);
			}
		}
		

		if (_isGameOver) {
			_gameoverTime += AbstractGame.getLastSpanTime();
			// The cap is checked before the value is recomputed, so the alpha can overshoot 0.2
			// for one frame, for example 0.202 at 1010 ms, and is clamped on the next frame.
			if (_gameoverBgAlpha >= 0.2f)
				_gameoverBgAlpha = 0.2f;
			else
				_gameoverBgAlpha = _gameoverTime / 5000f;

			if (_gameoverWordAlpha >= 1f)
				_gameoverWordAlpha = 1f;
			else
				_gameoverWordAlpha = (_gameoverTime - 1000) / 1000f;
			if (_gameoverTime > 4000)
				_tipAlpha = (500 - Math.abs(_gameoverTime % 1000 - 500)) / 500f;
		}

		// A win waits until the last monster is gone and then a further 1000 ms on the same timer;
		// clearing _isGameFinish makes the transition run only once.
		if (_isGameFinish && _monster.getMonList().isEmpty()) {
			_gameoverTime += AbstractGame.getLastSpanTime();

			if (_gameoverTime > 1000) {
				Game.sound.stopAll();
				Param.isWin = true;
				Game.tranScene(Game.STATS, 0);
				_isGameFinish = false;
			}
		}

		// Nothing advances while paused or while another scene is targeted. After game over only
		// the camera and the wall keep updating, and while Help is shown the battle parts are
		// frozen.
		if (!AbstractGame.isPaused() && Game.TargetScene == Game.MAIN_GAME) {

			_camera.update();
			if (!_isGameOver) {
				Help.update();
				if (!Help.isShow()) {
					_mission.update();
					_arrow.update();
					_bow.update();
					_monster.update();
					_magic.update();
					_criEffect.update();
					_panel.update();
					_wallDefender.updata();
				}

			}
			_wall.update();

			// Holding a touch shoots on every frame, and the bow decides whether an arrow actually
			// leaves.
			if (_isShotting) {
				_bow.shotArrow(_shotX, _shotY);
			}

		}

	}

	/**
	 * Battle parts are declared here but assigned only in the constructor.
	 */
	private CriticalEffect _criEffect;
	private Arrow _arrow;
	private Wall _wall;
	private Bow _bow;
	private Monster _monster;
	private Magic _magic;
	private Mission _mission;
	private Panel _panel;
	private WallDefender _wallDefender;
}
