/*
 * A stationary defending orb that repeatedly fires homing missiles at monsters and can add splash
 * damage on impact. update runs the cooldown and target search on the outer object, then advances
 * a fixed pool of five CataMissile slots; draw paints those missiles and then the bobbing
 * MagicBall. Missiles read shared state from the outer instance: the launch point, speed, attack
 * and blast values, the current target and the static images. reset must run before update or
 * draw, because it fills the missile pool and loads the MagicBall images, which is why the
 * constructor calls it last.
 */
package com.melverio.defender2.sprite;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class BasalDefendBall {

	/**
	 * NO_1 places the orb at design height 444; any other value places it at 182.
	 */
	public final static int NO_1 = 0;
	public final static int NO_2 = 1;

	/**
	 * Texture IDs for the blast animation, one per frame; the array length also sets the blast
	 * duration at 50 ms per frame.
	 */
	private final static int[] BLAST_ID = new int[] { 207, 208, 209, 210, 211,
			212, 213, 214, 215, 216 };

	/**
	 * Current target, shared with the missiles, which switch to it when their own target's status
	 * becomes 0; update clears it when its status is 0 or 3.
	 */
	private BasalMonster _targetMons;
	private Monster _mons;

	private MagicBall _MagicBall;

	private float _missileY;
	private float _missileX;
	private float SPEED_X;
	private CataMissile[] _misList;

	private static Bitmap missileIMG;
	private static BitmapSeriesDiff cataIMG;
	private static BitmapSeriesDiff blastIMG;

	private float _ballY;
	private float _ballX = Scene.getX(90.0f);
	private float _ballY1 = Scene.getY(182.0f);
	private float _ballY2 = Scene.getY(444.0f);

	/**
	 * Milliseconds left before the next shot; set to _cooldown on each launch and counted down by
	 * frame time.
	 */
	private int _atkTime;
	private int _cooldown;
	private int _atk;

	private float _atkRange;
	private RectF _atkZone;
	private float _blastRange;
	private int _blastDamage;

	private boolean _isShot;

	public BasalDefendBall(int NO, Monster mons, GLTextures textures) {
		_misList = new CataMissile[5];

		if (NO == NO_1) {
			_ballY = _ballY2;
		} else {
			_ballY = _ballY1;
		}

		_MagicBall = new MagicBall();

		_missileX = _ballX;
		SPEED_X = Scene.getX(100.0f);
		_atkZone = new RectF();
		_atkZone.set(Scene.getX(100.0f), Scene.getY(0.0f), Scene.getX(750.0f),
				Scene.getY(Param.DESIGNED_SCREEN_HEIGHT));
		_atkRange = Scene.getX(600.0f);
		_mons = mons;

		// missileIMG and blastIMG are static, so building a new orb replaces the images that every
		// orb's missiles draw with.
		missileIMG = MagicData.getMagicBall(0, 0);
		blastIMG = new BitmapSeriesDiff(textures,BLAST_ID,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
		// reset needs _MagicBall and _misList to exist already, since it fills the pool and calls
		// init on the ball.
		reset();
	}

	/**
	 * Uses the first idle slot. If all five are in flight nothing launches and _atkTime stays at
	 * or below zero, so update tries again next frame. Alpha 0 makes the orb fade back in,
	 * reaching full after 500 ms of MagicBall.update.
	 */
	private void addMissle(BasalMonster mon) {
		for (int i = 0; i < _misList.length; i++) {
			if (!_misList[i].isShow()) {
				_misList[i].shot(mon);
				_atkTime = _cooldown;
				_MagicBall.setAlpha(0);
				break;
			}
		}
	}

	/**
	 * Locks the first monster in list order whose status is 1 or 2 and that lies closer than
	 * _atkRange to the orb centre; when none qualifies it returns false and leaves _targetMons
	 * unchanged.
	 */
	private boolean lockTarget() {

		for (int i = 0; i < _mons.getMonList().size(); i++) {
			float monx = ((BasalMonster) _mons.getMonList().get(i)).getX();
			float mony = ((BasalMonster) _mons.getMonList().get(i)).getY();
			int status = ((BasalMonster) _mons.getMonList().get(i)).getStatus();
			boolean inmap = (status == 1 || status == 2);

			if (Game.distance(monx, mony, _ballX, _ballY) < _atkRange && inmap) {
				_targetMons = (BasalMonster) _mons.getMonList().get(i);
				return true;
			}
		}

		return false;
	}

	public void draw(GL10 gl) {

		for (int i = 0; i < _misList.length; i++) {
			_misList[i].draw(gl);
		}

		// Draw MagicBall.
		gl.glPushMatrix();
		gl.glTranslatef(_ballX, _ballY, 0f);
		_MagicBall.draw(gl);
		gl.glPopMatrix();
	}

	/**
	 * Cooldown 1500 ms and attack come from skill data. Splash exists only when the TOWER_SPU item
	 * level is above zero, its damage a percentage of attack, e.g. attack 50 and skill value 30
	 * give 50 * 30 / 100 = 15 with integer division. Recreating the missiles drops any in flight.
	 */
	public void reset() {
		_atkTime = 0;
		_cooldown = 1500;
		_blastRange = 0;
		_blastDamage = 0;
		_atk = SkillData.getValue(SkillData.TOWER_ATK);

		if (ItemParam.getLevel(ItemParam.TOWER_SPU) > 0)
		{
			_blastRange = 120;
			_blastDamage = _atk * SkillData.getValue(SkillData.TOWER_SPU) / 100;
		}

		_targetMons = null;

		for (int i = 0; i < _misList.length; i++) {
			_misList[i] = new CataMissile();
		}
		_MagicBall.init(0, 0);
	}

	public void update() {

		_MagicBall.update();
		_missileX = _ballX;
		// Missiles launch from the orb's current bobbing height, not its fixed centre.
		_missileY = _ballY + _MagicBall.getY();

		if (_targetMons != null
				&& (_targetMons.getStatus() == 0 || _targetMons.getStatus() == 3))
			_targetMons = null;

		if (_targetMons == null)
			lockTarget();

		// Once the countdown reaches zero or below, a shot is tried every frame until a target and
		// a free slot both exist.
		if (_atkTime > 0)
			_atkTime -= AbstractGame.getLastSpanTime();
		else {
			if (_targetMons != null) {
				addMissle(_targetMons);
			} else {
				if (lockTarget()) {
					addMissle(_targetMons);
				}

			}
		}

		for (int i = 0; i < _misList.length; i++) {
			_misList[i].update();
		}
	}

	/**
	 * One pooled missile: it flies at its target, hits it on arrival, then stays busy through the
	 * blast animation before freeing its slot.
	 */
	public class CataMissile {
		private float _x;
		private float _y;
		private float _vx;
		private float _accel;
		private float _vy;
		private float _angle;
		private boolean _isShow = false;
		private float _deltaVy;
		private BasalMonster _target;
		private float _targetX;
		private float _targetY;
		private int _blastTime;
		private int _curFrame;
		private boolean _isBlast;

		/**
		 * Deals _blastDamage to each monster with status 1 or 2 within the scaled _blastRange of
		 * the impact point, including the target just hit; without the upgrade the range is 0, so
		 * nothing is hit.
		 */
		private void ballBlast() {
			for (int i = 0; i < _mons.getMonList().size(); i++) {
				float monx = ((BasalMonster) _mons.getMonList().get(i)).getX();
				float mony = ((BasalMonster) _mons.getMonList().get(i)).getY();
				int status = ((BasalMonster) _mons.getMonList().get(i))
						.getStatus();
				boolean inmap = (status == 1 || status == 2);

				if (Game.distance(monx, mony, _x, _y) < Scene
						.getX(_blastRange)
						&& inmap) {
					((BasalMonster) _mons.getMonList().get(i)).beHit(
							_blastDamage, 0);
				}
			}
		}

		public void draw(GL10 gl) {
			if (_isShow) {
				gl.glPushMatrix();
				gl.glTranslatef(_x, _y, 0);

				if (_isBlast) {
					// Without the splash upgrade no blast frames are drawn, yet the slot stays
					// busy for the whole blast time.
					if (_blastRange > 0) {
						blastIMG.setFrame(_curFrame);
						gl.glTranslatef(-blastIMG.getWidth() / 2.0f,
								-blastIMG.getHeight() / 2.0f, 0.0f);
						blastIMG.draw(gl);
					}
				} else {
					gl.glTranslatef(-missileIMG.getWidth() / 2.0f,
							-missileIMG.getHeight() / 2.0f, 0.0f);
					missileIMG.draw(gl);
				}
				gl.glPopMatrix();
			}
		}

		public boolean isShow() {
			return _isShow;
		}

		public void shot(BasalMonster mon) {
			_x = _missileX;
			_y = _missileY;
			_accel = Scene.getX(2000.0f);
			_blastTime = 0;

			_target = mon;
			_vx = SPEED_X;

			// nextInt(2) gives 0 or 1, so the sideways kick is -0.5 or +0.5 times the scaled 400,
			// about 200 units either way, chosen at random.
			_deltaVy = (Game.Random.nextInt(2) - 0.5f) * Scene.getY(400.0f);

			_isShow = true;
			_isBlast = false;
		}

		public void update() {
			if (_isShow) {
				if (_isBlast) {
					_blastTime += AbstractGame.getLastSpanTime();
					// Frames advance every 50 ms; with ten IDs the missile hides once more than
					// 500 ms have passed.
					_curFrame = _blastTime / 50;
					if (_blastTime > BLAST_ID.length * 50) {
						_isShow = false;
					}
				} else {
					if (_target.getStatus() == 0
							&& BasalDefendBall.this._targetMons != null)
						_target = BasalDefendBall.this._targetMons;

					_targetX = _target.getX();
					_targetY = _target.getY();

					_vx += _accel * AbstractGame.getLastSpanTime() / 1000.0f;
					// Vertical speed follows the slope from the missile to the target so it homes
					// in, plus the sideways kick, which loses span/300 of itself per frame, e.g.
					// 10 % on a 30 ms frame.
					_vy = _deltaVy + _vx * (_targetY - _y) / (_targetX - _x);
					_deltaVy = _deltaVy - _deltaVy
							* AbstractGame.getLastSpanTime() / 300.0f;

					_x += _vx * AbstractGame.getLastSpanTime() / 1000.0f;
					_y += _vy * AbstractGame.getLastSpanTime() / 1000.0f;

					// Impact is judged on x alone because horizontal speed only grows; the missile
					// snaps to the target, deals _atk once, and enters blast mode so this branch
					// is not reached again.
					if (_x >= _targetX) {
						_x = _targetX;
						_y = _targetY;
						_target.beHit(_atk, 0);
						Game.sound.playSound(Sounds.BEHIT);

						_isBlast = true;
						ballBlast();
					}
				}
			}
		}
	}

	/**
	 * The orb's visual: a bobbing ball over an animated background, with a ring and star overlay
	 * drawn only at level 2.
	 */
	public class MagicBall {
		private Bitmap _ball;
		private BitmapSeriesDiff _bg;
		private int _bgFrame;
		private Bitmap _ring;
		private BitmapSeriesDiff _star;
		private float _alpha;
		private float _y;
		private float _bgFixY;
		private int _level;

		public void draw(GL10 gl) {
			// The ring is drawn outside the bob translation, so it stays still while the rest
			// moves.
			if (_level == 2) {
				gl.glPushMatrix();
				gl.glTranslatef(0, -_ring.getHeight() / 3.0f, 0.0f);
				gl.glTranslatef(-_ring.getWidth() / 2.0f,
						-_ring.getHeight() / 2.0f, 0.0f);
				_ring.draw(gl);
				gl.glPopMatrix();
			}

			// Draw the rest parts.
			gl.glPushMatrix();
			gl.glTranslatef(0, _y, 0f);

			gl.glPushMatrix();
			// _bgFixY shifts the background's vertical anchor; at 0.25 the image spans from -0.25
			// to +0.75 of its height relative to the orb centre.
			gl.glTranslatef(-_bg.getWidth() / 2f, -_bg.getHeight()
					* (0.5f - _bgFixY), 0f);
			_bg.setFrame(_bgFrame);
			_bg.draw(gl);
			gl.glPopMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(-_ball.getWidth() / 2f, -_ball.getHeight() / 2f, 0f);
			// Only the ball takes the fade alpha; colour is set back to opaque white so later
			// draws are unaffected.
			gl.glColor4f(1.0f, 1.0f, 1.0f, _alpha);
			_ball.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();

			if (_level == 2) {
				gl.glPushMatrix();
				gl.glTranslatef(-_star.getWidth() / 2f, -_star.getHeight() / 2f,
						0f);
				_star.setFrame(_bgFrame);
				_star.draw(gl);
				gl.glPopMatrix();
			}

			gl.glPopMatrix();
		}

		public float getY() {
			return _y;
		}

		public void init(int type, int lv) {
			_level = lv;
			_ball = MagicData.getMagicBall(type, lv);
			_ring = MagicData.getMagicBallRing(type);
			_bg = MagicData.getMagicBallBg(type);
			_star = MagicData.getMagicBallStar();

			_y = 0;
			_alpha = 1.0f;
			_bgFrame = 0;

			// Types not listed keep the previous _bgFixY.
			switch (type) {
			case 0:
				_bgFixY = 0.25f;
				break;
			case MagicData.FIRE:
				_bgFixY = 0.0f;
				break;
			case MagicData.ICE:
				_bgFixY = 0.2f;
				break;
			case MagicData.LIGHT:
				_bgFixY = 0.05f;
				break;
			}
		}

		public void setAlpha(float a) {
			_alpha = a;
		}

		public void update() {
			// Bob amplitude is a fifteenth of the ring height, e.g. ±10 for a 150 px ring, so init
			// must have loaded _ring first. The background frame cycles 0 to 9 every 80 ms, an 800
			// ms loop, and the star reuses it.
			if (_alpha < 1.0f)
				_alpha += AbstractGame.getLastSpanTime() / 500.0f;
			// Bob up and down with a 1.5 second period.
			_y = (float) Math.sin(6.28f * AbstractGame.getGameTime()
					/ 1500.0f)
					* _ring.getHeight() / 15;
			_bgFrame = (int) ((AbstractGame.getGameTime() / 80) % 10);
		}
	}

}
