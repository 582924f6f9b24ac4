/*
 * Models the defended wall: hit points, a mana pool that refills over time or by spending a stone,
 * and the wall's layered drawing with damage and refill effects. Hits and refills are only queued
 * by beHit, addMana or replay events, and update applies them once per frame, records them when a
 * recording is wanted and ends the game at zero life. Displayed life and mana trail the real
 * values by an easing step, so the getters and bars lag behind damage. reset must run before
 * update or draw, because it sets the full values, regen interval and front texture from the live
 * or replayed item levels.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.AdController;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Wall {
	private Bitmap _bgF;
	private GLTextures _textures;

	private float _ballX;
	private float _ballY1;
	private float _ballY2;

	/**
	 * Damage gathered since the last update; several hits in one frame are summed and applied
	 * together.
	 */
	private int _hitPoint;
	/**
	 * _lifePoint is the real value; _drawLife eases toward it and is what the getters and the
	 * crack thresholds use.
	 */
	private int _lifePoint, _lifeDic, fullLife, _drawLife;
	private int _manaPoint, _manaDic, fullMana, _drawMana;
	/**
	 * Time gathered toward the next single mana point, compared with recSingleTime.
	 */
	private int _recTime;
	/**
	 * Remaining lifetime of the refill effect, counted down by frame span in draw; above zero the
	 * effect is shown.
	 */
	private int _manaCostTime;
	private int recSingleTime;// time for 1 mana rec

	private boolean _isHeavyAttack;
	private float _colorScale = 1f;
	private boolean _beHit;

	private MainGame _game;
	private GLCamera _cam;

	private Bitmap _broke1,_broke2,_bg, manaCost1;
	
	public Wall(GLTextures textures,
			GLCamera cam, MainGame game) {
		_game = game;
		_textures = textures;
		_cam = cam;

		_ballX = ScaleFactory.COORD_MAPPER.genGameLengthX(90);
		_ballY1 = ScaleFactory.COORD_MAPPER.genGameLengthY(182);
		_ballY2 = ScaleFactory.COORD_MAPPER.genGameLengthY(262);
		_isHeavyAttack = false;
		_beHit = false;
		
		_broke1 = new Bitmap(textures, 504, ScaleType.FitScreen);
		_broke2 = new Bitmap(textures, 505, ScaleType.FitScreen);
		_bg = new Bitmap(_textures, 462, ScaleType.FitScreen);
		manaCost1 = new Bitmap(textures, 495, ScaleType.FitScreen);
		
		reset();
	}

	/**
	 * Adds 40% of fullMana plus Param.extraMana percent, truncated to int by the compound
	 * assignment, then caps at fullMana; e.g. fullMana 200, extraMana 10 gives 80 + 20 = 100
	 * points.
	 */
	private void addManaAct() {
		_manaCostTime = 1500;
		_manaPoint += fullMana * 0.4f;
		_manaPoint += fullMana * Param.extraMana / 100;
		Game.sound.playSound(Sounds.MANA_REC);
		if (_manaPoint > fullMana) {
			_manaPoint = fullMana;
		}
	}

	/**
	 * Only queues the hit; life, sound, shake and recording are handled in the next update.
	 */
	private void beHitAct(int point, boolean isHeavy) {
		_beHit = true;
		_hitPoint += point;
		_isHeavyAttack = isHeavy;
		_colorScale = 0.85f;
	}

	/**
	 * Spends one stone for a refill, only if a stone is left and the real mana is below full; the
	 * refill time is recorded first when a recording is wanted.
	 */
	public boolean addMana() {
		if (Param.stone > 0 && _manaPoint<fullMana) {
			Param.stone--;
			Param.costStone++;
			Param.addManaData ++;
			if(_game.needRec()){
				Report.getRecRep().manaRep.in(AbstractGame.getGameTime());
			}
			addManaAct();
			return true;
		}else{
			
			return false;
		}
	}

	/**
	 * Ignored during replay, where hits come from the recorded wall events in update instead.
	 */
	public void beHit(int point, boolean isHeavy) {
		
		if(!_game.isRep()){
			beHitAct(point, isHeavy);
		}
	}

	public void bgDraw(GL10 gl){
		gl.glPushMatrix();
		gl.glTranslatef(0, _bg.getHeight()/2.0f, 0);
		gl.glScalef(1.03f, 1.03f, 1);
		gl.glTranslatef(0, -_bg.getHeight()/2.0f, 0);
		_bg.draw(gl);
		gl.glPopMatrix();
	}
	
	/**
	 * Checks and deducts the real mana, not the displayed value, so a cast can succeed while the
	 * bar still shows the old amount.
	 */
	public boolean costMana(int mana) {

		if (_manaPoint < mana)
			return false;
		_manaPoint -= mana;
		return true;
	}

	/**
	 * Uses the same 1.03 scale about the background's vertical centre as bgDraw, so front and back
	 * layers line up.
	 */
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(0, _bg.getHeight()/2.0f, 0);
		gl.glScalef(1.03f, 1.03f, 1);
		gl.glTranslatef(0, -_bg.getHeight()/2.0f, 0);
		_bgF.draw(gl);

		// Per-mille thresholds: below 300 (30% life) shows the heavier crack, 300 to 599 the
		// lighter one; e.g. 450 of 1000 life gives 450 and the lighter crack.
		if (getHpDrawPercent() < 300)
			_broke2.draw(gl);
		else if (getHpDrawPercent() < 600)
			_broke1.draw(gl);
		gl.glPopMatrix();

		// mana refill effect: rises and fades in then out over its lifetime
		if(_manaCostTime>0){
			_manaCostTime -= AbstractGame.getLastSpanTime();
			// Integer division moves the effect from Scene.getY(70) at 1500 to Scene.getY(120) at
			// 0.
			float y = Scene.getY(120 - _manaCostTime/30);
			// Triangle curve over 1500: 0 at start and end, rising to 2.5 at 750, so the middle of
			// the effect is drawn at full strength.
			float alpha = (750-Math.abs(_manaCostTime - 750))/300.0f;
			gl.glPushMatrix();
			gl.glTranslatef(Scene.getX(10), y, 0);
			gl.glColor4f(alpha, alpha, alpha, alpha);
			manaCost1.draw(gl);
			gl.glPopMatrix();
		}
	}

	public int getFullLife() {
		return fullLife;
	}

	public int getFullMana() {
		return fullMana;
	}

	public int getHpDrawPercent() {
		// Per-mille of the displayed life, 0 to 1000.
		return _drawLife * 1000 / fullLife;
	}

	public int getHpPoint() {
		return _drawLife;
	}

	public int getManaDrawPercent() {
		return _drawMana * 1000 / fullMana;
	}

	public int getManaPoint() {
		return _drawMana;
	}

	public boolean isFullMana() {
		// Compares the real mana, so it can be true while the displayed bar is still filling.
		return _manaPoint == fullMana;
	}
	
	public void reset() {
		_hitPoint = 0;
		int bgLv;
		if(_game.isRep()){
			// In replay, the skill value is looked up with the recorded level minus the current
			// level, so the wall gets the stats it had when the recording was made.
			fullLife = SkillData.getValue(SkillData.WALL, Report.getReadRep().itemLv[ItemParam.WALL] - ItemParam.getLevel(ItemParam.WALL));
			fullMana = SkillData.getValue(SkillData.MANA_BASIC, Report.getReadRep().itemLv[ItemParam.MANA_RESEARCH] - ItemParam.getLevel(ItemParam.MANA_RESEARCH));
			// Every four wall levels give the next front texture, capped at 2 below, so there are
			// three variants.
			bgLv = Report.getReadRep().itemLv[ItemParam.WALL]/4;
		}else{
			fullLife = SkillData.getValue(SkillData.WALL);
			fullMana = SkillData.getValue(SkillData.MANA_BASIC);
			bgLv = ItemParam.getLevel(ItemParam.WALL)/4;
		}
		_lifePoint = fullLife;
		_drawLife = _lifePoint;
		_manaPoint = fullMana;
		_drawMana = _manaPoint;
		_recTime = 0;
		// Regen interval so a full bar refills over 100000 time units; e.g. fullMana 200 gives 500
		// per point.
		recSingleTime = 100000 / fullMana;

		if(bgLv>2) bgLv = 2;
		
		// wall front texture depends on the wall level
		_bgF = new Bitmap(_textures, bgLv + 76, ScaleType.FitScreen);
		Param.lifePercent = 100;
	}

	public void update() {
		
		if(!_game._isGameOver){//after game over the wall stops reacting but its bars keep animating
			if (_game.isRep()) {//play replay
				// Replays recorded hits and refills at their recorded game times, through the same
				// actions as live play.
				if (Report.getReadRep().wallRep.checkAction(AbstractGame.getGameTime())) {
					beHitAct(Report.getReadRep().wallRep.getDamage(), false);
				}
				if (Report.getReadRep().manaRep.checkAction(AbstractGame.getGameTime())) {
					addManaAct();
				}
				
							
			} 

			_recTime += AbstractGame.getLastSpanTime();
			// At most one point per update; leftover time is carried over rather than reset.
			if (_recTime > recSingleTime) {
				_manaPoint++;
				if (_manaPoint > fullMana) {
					_manaPoint = fullMana;
				}
				_recTime -= recSingleTime;
			}

			if (_colorScale < 1.0f) {
				_colorScale += (AbstractGame.getLastSpanTime()) / 500f;
			}

			if (_beHit) {
				_lifePoint -= _hitPoint;
				if(_game.needRec()){
					Report.getRecRep().wallRep.in(AbstractGame.getGameTime(), _hitPoint);
				}
				_hitPoint = 0;
				// Shared life percentage kept in step with the real life after each hit.
				Param.lifePercent = _lifePoint * 100 / fullLife;
				_beHit = false;
				if (_isHeavyAttack) {
					_cam.cameraShake(5);
					Game.sound.playSound(Sounds.DEVIL_FIREBALL_BLAST);
				} else {
					_cam.cameraShake(2);
					Game.sound.playSound(Sounds.WALL_BEHIT);
				}
				
				if (_lifePoint <= 0) {	
					_lifePoint = 0;
					Param.lifePercent = 0;
					_game._isGameOver = true;
					// Live play sets the final time, shows the ad, stops sounds and plays game
					// over; replay only zeroes the replay hp values.
					if(!_game.isRep()){
						Param.time = (int)(AbstractGame.getGameTime());
						AbstractGame.getHandler().sendMessage(AbstractGame.getHandler().obtainMessage(AdController.SHOW, AdController.TOP_MID, 0));
						Game.sound.stopAll();
						Game.sound.playSound(Sounds.GAME_OVER);
						Param.CURRENT_MUSIC = null;
					}else{
						Param.repHp = 0;
						Param.repHpPercent = 0;
					}
				}
	
			}
		}
		
		// move the displayed values towards the real ones, faster for larger gaps
		if (_lifePoint != _drawLife) {
			// Steps by the sign of the gap times (gap/10 + 1), never past the target; e.g. gap 50
			// gives a step of 6, gap 3 a step of 1.
			_drawLife += Math.abs(_lifePoint - _drawLife)
					/ (_lifePoint - _drawLife)
					* ((Math.abs(_lifePoint - _drawLife) / 10) + 1);
		}

		if (_drawMana != _manaPoint) {
			_drawMana += Math.abs(_manaPoint - _drawMana)
					/ (_manaPoint - _drawMana)
					* ((Math.abs(_manaPoint - _drawMana) / 10) + 1);
		}

	}

}
