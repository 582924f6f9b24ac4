/*
 * Aims and fires the player's bow. shotArrow() stores a target and its angle, and update() turns
 * the bow toward it each frame, then hands a volley to Arrow once the aim is within 5 degrees. The
 * volley size is read from Arrow.arrowNum, so Arrow's skill values must already be loaded. In
 * replay the targets come from the recorded report, and live shots are written to the record when
 * the game asks for one. init() must run before draw(), because it loads the images.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class Bow {

	private Bitmap _bowImg;
	private Bitmap _arrowImg;
	private Arrow _arrow;
	/**
	 * Cooldown between shots, in the same units as AbstractGame.getLastSpanTime(); set by init().
	 */
	private int CD;

	private float _targetAngle;
	private float _angle;
	private float _coolDownTime;
	private float _arrowHeightMid;
	private float _bowHeightMid;
	private float _arrowWidthMid;
	private float _bowWidthMid;
	private boolean _toShot = false;
	private float _shotX;
	private float _shotY;
	private float _x;
	private float _y;
	private MainGame _game;
	public Bow(GLTextures textures, Arrow arrowM, MainGame game) {
		_arrow = arrowM;
		_game = game;
		_x = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.BOW_X);
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(Param.BOW_Y);
	}

	public void draw(GL10 gl) {

		gl.glPushMatrix();
		gl.glTranslatef(_x, _y, 0);
		gl.glRotatef(_angle, 0f, 0f, 1f);
		// The nocked arrow is shown only while the cooldown has run out.
		if (_coolDownTime <= 0) {
			gl.glPushMatrix();
			gl.glTranslatef(-_arrowWidthMid, -_arrowHeightMid, 0f);
			_arrowImg.draw(gl);
			gl.glPopMatrix();
		}

		gl.glTranslatef(-_bowWidthMid, -_bowHeightMid, 0f);

		_bowImg.draw(gl);
		gl.glPopMatrix();

	}

	public void init() {
		// Higher agility gives a shorter cooldown: a skill value of 125 gives 10000/125 = 80. The
		// value must not be 0, or the integer division throws.
		CD =
				10000 / SkillData.getValue(SkillData.AGI,
						BowData.getAbility(ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.AGI));
	if(_game.isRep()){
			_bowImg = BowData.getBowImg(Report.getReadRep().itemLv[ItemParam.BOW_EQUIP]);
			_arrowImg = BowData.getArrowImg(Report.getReadRep().itemLv[ItemParam.BOW_EQUIP]);
		}else{
			_bowImg = BowData.getBowImg(ItemParam.getLevel(ItemParam.BOW_EQUIP));
			_arrowImg = BowData.getArrowImg(ItemParam.getLevel(ItemParam.BOW_EQUIP));
		}
		_angle = 0;
		_coolDownTime = 0;
		// Pivot offsets, so both images turn about the bow's point; the arrow's horizontal pivot
		// is a fixed fraction from Param rather than its centre.
		_arrowWidthMid = _arrowImg.getWidth() * Param.ARROW_WIDTH_MID_FIX;
		_arrowHeightMid = _arrowImg.getHeight() * 0.5f;

		_bowWidthMid = _bowImg.getWidth() * 0.5f;
		_bowHeightMid = _bowImg.getHeight() * 0.5f;

	}

	public void shotArrow(float dstX, float dstY) {
		// Angle in degrees taken from the slope, so it lies between -90 and 90: a target 100 to
		// the right and 100 up gives 45.
		_targetAngle =
				(float) (180 * (float) Math.atan((dstY - _y) / (dstX - _x)) / Math.PI);
		_toShot = true;
		_shotX = dstX;
		_shotY = dstY;

	}

	public void update() {
		// In replay, a recorded shot due at the current game time re-aims the bow at its recorded
		// point.
		if (_game.isRep()) 
		if (Report.getReadRep().arrowRep.checkAction(AbstractGame
				.getGameTime()))
			shotArrow(Report.getReadRep().arrowRep.getX(), Report
					.getReadRep().arrowRep.getY());
		if (_coolDownTime > 0) {
			_coolDownTime -= AbstractGame.getLastSpanTime();
		}
		if (_toShot) {
			// Eases toward the target by span/50 of the remaining gap: a 40 degree gap and a
			// 16-unit frame turn the bow by 12.8 degrees. Frames of 50 or more, and replays, snap
			// straight to the target.
			if (AbstractGame.getLastSpanTime() < 50&&!_game.isRep()) {
				_angle +=
					(_targetAngle - _angle) * AbstractGame.getLastSpanTime()
								/ 50;
			} else {
				_angle = _targetAngle;
			}
			if (Math.abs(_angle - _targetAngle) < 5) {
				_angle = _targetAngle;

				// Replays fire whatever the cooldown. A live shot that finds the cooldown still
				// running is dropped, because _toShot is cleared below in both cases.
				if (_coolDownTime <= 0||_game.isRep()) {
					if(_game.needRec())
					Report.getRecRep().arrowRep.in(
						AbstractGame.getGameTime(), _shotX, _shotY);
					_coolDownTime = CD;
					Game.sound.playSound(Sounds.ARROW_SHOT);
					// Arrows are spread 3 degrees apart and centred on the aim: 2 arrows go at
					// plus and minus 1.5, and 5 arrows go at 0, plus and minus 3, and plus and
					// minus 6. Counts 1 to 5 each have a case.
					switch (_arrow.arrowNum) {
					case 1:
						_arrow.shoot(_angle);
						break;

					case 2:
						_arrow.shoot(_angle + 1.5f);
						_arrow.shoot(_angle - 1.5f);
						break;
					case 3:
						_arrow.shoot(_angle + 3.0f);
						_arrow.shoot(_angle);
						_arrow.shoot(_angle - 3.0f);
						break;
					case 4:
						_arrow.shoot(_angle + 1.5f);
						_arrow.shoot(_angle - 1.5f);
						_arrow.shoot(_angle + 4.5f);
						_arrow.shoot(_angle - 4.5f);
						break;
					case 5:
						_arrow.shoot(_angle + 3.0f);
						_arrow.shoot(_angle - 3.0f);
						_arrow.shoot(_angle);
						_arrow.shoot(_angle + 6.0f);
						_arrow.shoot(_angle - 6.0f);
						break;
					}
				}
				_toShot = false;
			}
		}
	}
}
