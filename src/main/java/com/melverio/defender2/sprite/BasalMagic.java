/*
 * Plays one area spell cast at a target point: an optional start delay, then one or two animation
 * sections, after which the spell is finished. update moves through the stages by elapsed frame
 * time and applies damage once through magicEffect; draw renders the current section's images only
 * after the delay. Fire spells travel diagonally onto the target and then explode, ice spells play
 * a held first section and then a second animation, and lightning plays a single strike. magicInit
 * resets all per-cast state and returns the instance, and isShowMagic reports false once the
 * section reaches 0.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class BasalMagic {

	private BitmapSeriesDiff[] _img;
	private int[] _imgFrameNum;
	private int _imgID;
	private float _x, _y;
	private float _targetX, _targetY;
	private float screenWidth, screenHeight;
	private int _magicTime;
	/**
	 * Sections 1 and 2 are the animation stages; 0 means finished.
	 */
	private int _magicSection;
	private int _magicType;
	private int _range;
	private int _speTime;
	private int _power;
	/**
	 * Set true per cast and cleared after the first damage pass, so a cast deals damage at most
	 * once.
	 */
	private boolean _magicInjureFlag;
	private Monster _monster;
	/**
	 * Milliseconds of delay before the spell appears; set to -1 once elapsed.
	 */
	private int _lagTime;
	private boolean _soundFlag;
	private GLCamera _cam;

	public BasalMagic(int magicType, int power, int speTime, float x, float y,
			int time, Monster mon, boolean soundFlag, GLCamera cam) {
		_cam = cam;

		_monster = mon;
		screenHeight = ScaleFactory.COORD_MAPPER.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT);
		screenWidth = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		magicInit(magicType, power, speTime, x, y, time, soundFlag);
	}

	/**
	 * Hits each monster within range of (tx, ty) whose status is neither 0 nor 4: beHit for
	 * _power, then the spell's special effect for _speTime. Only the first call per cast acts; it
	 * also shakes the camera, 10 for fire and 7 for ice and lightning.
	 */
	private void magicEffect(float tx, float ty, float range) {
		if (_magicInjureFlag) {
			for (int i = 0, count = _monster.getMonList().size(); i < count; i++) {
				if (Game.distance(((BasalMonster) _monster.getMonList().get(i)).getX(),
						((BasalMonster) _monster.getMonList().get(i)).getY(),
						tx, ty) < range
						&& ((BasalMonster) _monster.getMonList().get(i))
								.getStatus() != 0
						&& ((BasalMonster) _monster.getMonList().get(i))
								.getStatus() != 4) {
					((BasalMonster) _monster.getMonList().get(i)).beHit(_power,1);
					((BasalMonster) _monster.getMonList().get(i)).specialEffect(_magicType,
							_power, _speTime);
				}
			}
			_magicInjureFlag = false;

			switch (_magicType) {
			case MagicData.FIRE_BALL: // fire
			case MagicData.METEOR:
			case MagicData.ARMAGEDDON:
				_cam.cameraShake(10);
				break;
			case MagicData.GLACIAL_SPIKE: // ice
			case MagicData.FROST_NOVA:
			case MagicData.ICE_AGE:
			case MagicData.LIGHTNING_STRIKE: // lightning
			case MagicData.THUNDER_STORM:
			case MagicData.RAGNAROK:
				_cam.cameraShake(7);
				break;
			}

		}
	}

	/**
	 * A new section restarts its own timer and frame index.
	 */
	private void nextSection() {
		_magicSection++;
		_magicTime = 0;
		_imgID = 0;
	}

	public void draw(GL10 gl) {
		// Nothing is drawn during the start delay.
		if (_lagTime <= 0) {
			switch (_magicType) {
			case MagicData.FIRE_BALL: // fire
			case MagicData.METEOR:
			case MagicData.ARMAGEDDON:
				if (_magicSection == 1) {
					gl.glPushMatrix();
					gl.glTranslatef(_x, _y, 0);
					// The fire projectile is rotated 45 degrees about its position, then offset
					// along the rotated axes by half its width and a quarter of its height.
					gl.glRotatef(45, 0.0f, 0.0f, 1.0f);
					gl.glTranslatef(-_img[0].getWidth() / 2f,
							_img[0].getHeight() / 4.0f, 0f);
					_img[0].setFrame(_imgID);
					_img[0].draw(gl);
					gl.glPopMatrix();
				}
				if (_magicSection == 2) {

					gl.glPushMatrix();
					gl.glTranslatef(_x, _y, 0);
					gl.glScalef(1.5f, 1.5f, 1.0f);
					gl.glTranslatef(-_img[1].getWidth() / 2f,
							-_img[1].getHeight() / 2f, 0f);
					// The explosion fades linearly over 1000 ms, colour and alpha at (1000 - t) /
					// 1000, e.g. 0.5 at t = 500.
					gl.glColor4f((float) (1000 - _magicTime) / 1000,
							(float) (1000 - _magicTime) / 1000,
							(float) (1000 - _magicTime) / 1000,
							(float) (1000 - _magicTime) / 1000);
					_img[1].setFrame(_imgID);
					_img[1].draw(gl);
					gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
					gl.glPopMatrix();
				}

				break;
			case MagicData.GLACIAL_SPIKE: // ice
			case MagicData.FROST_NOVA:
			case MagicData.ICE_AGE:
				if (_magicSection == 1) {
					gl.glPushMatrix();
					gl.glTranslatef(_x, _y, 0);
					gl.glTranslatef(-_img[0].getWidth() / 2f,
							-_img[0].getHeight() / 2f, 0f);
					_img[0].setFrame(_imgID);
					_img[0].draw(gl);
					gl.glPopMatrix();
				}
				if (_magicSection == 2) {
					gl.glPushMatrix();
					gl.glTranslatef(_x, _y, 0);
					gl.glTranslatef(-_img[1].getWidth() / 2f,
							-_img[1].getHeight() / 2f, 0f);
					_img[1].setFrame(_imgID);
					_img[1].draw(gl);
					gl.glPopMatrix();
				}
				break;
			case MagicData.LIGHTNING_STRIKE: // lightning
			case MagicData.THUNDER_STORM:
			case MagicData.RAGNAROK:
				if (_magicSection == 1) {
					gl.glPushMatrix();
					gl.glTranslatef(_x, _y, 0);
					// The strike image is anchored at one fifth of its height rather than its
					// centre.
					gl.glTranslatef(-_img[0].getWidth() / 2f,
							-_img[0].getHeight() / 5.0f, 0f);
					_img[0].setFrame(_imgID);
					_img[0].draw(gl);
					gl.glPopMatrix();
				}
				break;

			}
		}
	}

	/**
	 * Returns the target y, not the current drawing position.
	 */
	public float getY() {
		return _targetY;
	}

	public boolean isShowMagic() {
		return _magicSection != 0;
	}

	/**
	 * Re-arms the instance for a cast: section 1, damage pending, timers and frame at zero; the
	 * spell's range is converted from design units by the coordinate mapper.
	 */
	public BasalMagic magicInit(int magicType, int power, int speTime,
			float targetX, float targetY, int lagTime, boolean soundFlag) {

		_magicType = magicType;
		_soundFlag = soundFlag;

		_magicTime = 0;
		_lagTime = lagTime;
		_magicSection = 1;
		_magicInjureFlag = true;

		_targetX = targetX;
		_targetY = targetY;

		_imgID = 0;

		_img = MagicData.getMagicData(magicType).img;
		_imgFrameNum = MagicData.getMagicData(magicType).imgFrameNum;

		_range = (int) ScaleFactory.COORD_MAPPER
				.genGameLength(MagicData.getMagicData(magicType).range);

		_power = power;
		_speTime = speTime;

		// sub efx init
		if (_power > 0) {
			switch (_magicType) {
			case MagicData.FIRE_BALL: // fire
			case MagicData.METEOR:
			case MagicData.ARMAGEDDON:
				// Starts at y = screenHeight with x pulled back by the same vertical distance, so
				// a 45-degree path meets the target: target (300, 200) with screenHeight 480
				// starts at (20, 480), 280 units away on each axis.
				_x = _targetX - screenHeight + _targetY;
				_y = screenHeight;
				break;
			case MagicData.GLACIAL_SPIKE: // ice
			case MagicData.FROST_NOVA:
			case MagicData.ICE_AGE:
				_x = _targetX;
				_y = _targetY;
				break;
			case MagicData.LIGHTNING_STRIKE: // lightning
			case MagicData.THUNDER_STORM:
			case MagicData.RAGNAROK:
				_x = _targetX;
				_y = _targetY;
				break;
			}
		}

		return this;
	}

	public void update() {
		// With a delay of 0 the first update still takes this branch and plays the cast sound; a
		// negative delay skips both the delay and the sound.
		if (_lagTime >= 0) {
			_lagTime -= AbstractGame.getLastSpanTime();
			if (_lagTime <= 0) {
				if (_soundFlag) {
					switch (_magicType) {
					case MagicData.FIRE_BALL: // fire
					case MagicData.METEOR:
					case MagicData.ARMAGEDDON:
						Game.sound.playSound(Sounds.MAGIC_FIRE_1);
						break;
					case MagicData.GLACIAL_SPIKE: // ice
					case MagicData.FROST_NOVA:
					case MagicData.ICE_AGE:
						Game.sound.playSound(Sounds.MAGIC_ICE_1);
						break;
					case MagicData.LIGHTNING_STRIKE: // lightning
					case MagicData.THUNDER_STORM:
					case MagicData.RAGNAROK:
						Game.sound.playSound(Sounds.LIGHTNING_1);
						break;
					}
				}
				// Below zero, so the delay branch is not taken again next frame.
				_lagTime = -1;
			}
		} else {
			_magicTime += AbstractGame.getLastSpanTime();

			switch (_magicType) {
			case MagicData.FIRE_BALL: // fire
			case MagicData.METEOR:
			case MagicData.ARMAGEDDON:
				if (_magicSection == 1) {
					// Moves 1000 scaled units per second on each axis; the section ends when
					// either coordinate reaches the target, then snaps there so the explosion and
					// damage are centred on it.
					_x += Scene.getX(1000.0f) * AbstractGame.getLastSpanTime()
							/ 1000;
					_y -= Scene.getY(1000.0f) * AbstractGame.getLastSpanTime()
							/ 1000;
					// Projectile frames loop every 80 ms.
					_imgID = (_magicTime / 80) % (_imgFrameNum[0]);

					if (_x >= _targetX || _y <= _targetY) {
						if (_soundFlag) {
							Game.sound.playSound(Sounds.MAGIC_FIRE_2);
						}
						nextSection();
						_x = _targetX;
						_y = _targetY;
					}
				} else if (_magicSection == 2) {
					// Called every frame of section 2, but damage lands only on the first.
					magicEffect(_x, _y, _range);
					_imgID = _magicTime / 80;
					if (_imgID > (_imgFrameNum[1] - 1)) {
						_magicSection = 0;
						_magicTime = 0;
					}
				}
				break;
			case MagicData.GLACIAL_SPIKE: // ice
			case MagicData.FROST_NOVA:
			case MagicData.ICE_AGE:
				if (_magicSection == 1) {
					// Ice frames run at 40 ms each and hold on the last; damage lands on the first
					// frame of section 1, and the section lasts just over 1000 ms.
					_imgID = _magicTime * 2 / 80;
					magicEffect(_x, _y, _range);
					if (_imgID > (_imgFrameNum[0] - 1)) {
						_imgID = _imgFrameNum[0] - 1;
					}
					if (_magicTime > 1000) {
						if (_soundFlag) {
							Game.sound.playSound(Sounds.MAGIC_ICE_2);
						}
						nextSection();
					}
				} else if (_magicSection == 2) {
					_imgID = _magicTime / 80;
					if (_imgID > (_imgFrameNum[1] - 1)) {
						_magicSection = 0;
						_magicTime = 0;
					}
				}
				break;
			case MagicData.LIGHTNING_STRIKE: // lightning
			case MagicData.THUNDER_STORM:
			case MagicData.RAGNAROK:
				if (_magicSection == 1) {
					_imgID = _magicTime / 80;
					// Damage lands from frame 2, 160 ms in; the spell ends after its last frame
					// with no second section.
					if (_imgID >= 2) {
						magicEffect(_x, _y, _range);
					}
					if (_imgID > (_imgFrameNum[0] - 1)) {
						_magicSection = 0;
					}
				}

				break;

			}
		}
	}
}
