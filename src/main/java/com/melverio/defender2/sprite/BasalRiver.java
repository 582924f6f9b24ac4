/*
 * Applies a damage-and-slow zone to monsters and draws it as a pulsing two-layer image. reset
 * reads attack, slow rate and river level (from the report's item levels when isRep is true) and
 * builds the hit rectangle, so it must run before update or draw. Each update counts down a
 * cooldown, then riverJudge damages monsters inside the rectangle once the countdown has expired,
 * slows them on every frame they are inside and calls outRiver on those outside.
 */
package com.melverio.defender2.sprite;

import android.graphics.RectF;

import com.melverio.defender.Param;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.defender2.game.maingame.WallDefender;
import com.melverio.defender2.report.Report;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class BasalRiver {
	
	private Monster _mons;
	private MainGame _game;
	
	private Bitmap _riverIMG;
	private Bitmap _riverIMGa;
	
	private RectF _atkRect;
	private float _riverX;
	private float _slowRate;
	private int _atk;
	private int _cooldown;
	/**
	 * Countdown in game span units until the next damage tick; zero after reset, so the first
	 * update damages at once.
	 */
	private int _atkTime;
	private float _coverAlpha;
	
	public BasalRiver(Monster mons, MainGame game){
		_game = game;
		_mons = mons;
		_atkRect = new RectF();
		_riverX = Scene.getX(141f);

	}
	
	private void riverJudge(){

		float monsterX, monsterY;
		int monsterStatus;
		
		// Only monsters with status 1 or 2 are touched; others get neither dropRiver nor outRiver.
		for (int i = 0; i < _mons.getMonList().size(); i++){
			
			monsterX = ((BasalMonster) _mons.getMonList().get(i)).getX();
			monsterY = ((BasalMonster) _mons.getMonList().get(i)).getY();
			monsterStatus = ((BasalMonster) _mons.getMonList().get(i)).getStatus();
			
			boolean inStatus = monsterStatus == 1 ||
			monsterStatus == 2 ? true : false;
			
			if (inStatus){
				
				if (_atkRect.contains(monsterX, monsterY)){	
					
					// Damage lands only on frames when the countdown has expired, but the slow is
					// reapplied on every frame a monster is inside.
					if (_atkTime <= 0) {
						((BasalMonster) _mons.getMonList().get(i)).beHit(_atk, 0);
					}
					
					((BasalMonster) _mons.getMonList().get(i)).dropRiver(_slowRate);
					
				}else {
					((BasalMonster) _mons.getMonList().get(i)).outRiver();
				}
				
			}
		}
		
	}
	
	public void draw(GL10 gl){
		gl.glPushMatrix();
		gl.glTranslatef(0f, Scene.getY(240f), 0f);
		gl.glScalef(1.03f, 1.03f, 1f);
		gl.glTranslatef(0f, -Scene.getY(240f), 0f);
		
		gl.glTranslatef(_riverX, 0, 0);
		_riverIMG.draw(gl);
		// The second layer is modulated by _coverAlpha on all four channels, fading it in and out
		// over the base image.
		gl.glColor4f(_coverAlpha, _coverAlpha, _coverAlpha, _coverAlpha);
		_riverIMGa.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();

	}
	
	public void reset(){
		// Integer division: a skill value of 10 gives 3 damage per tick.
		_atk = SkillData.getValue(SkillData.RIVER_ATK)/3;
		_cooldown = 500;
		int riverLevel;
		
		if (_game.isRep()) {
			_slowRate = 1 - SkillData.getValue(SkillData.RIVER_SLOW, Report.getReadRep().itemLv[ItemParam.RIVER_SLOW] - ItemParam.getLevel(ItemParam.RIVER_SLOW))/100f;
			riverLevel = Report.getReadRep().itemLv[ItemParam.RIVER];
		}else {
			// A slow value of 30 gives a _slowRate of 0.7.
			_slowRate = 1 - SkillData.getValue(SkillData.RIVER_SLOW)/100f;
			riverLevel = ItemParam.getLevel(ItemParam.RIVER);
		}

		_coverAlpha = 0f;
		_atkTime = 0;
		
		// Levels other than 1 to 3 leave both images as the previous reset set them.
		switch(riverLevel){
		case 1:
			_riverIMG = WallDefender.WALLRIVER_LV1A;
			_riverIMGa = WallDefender.WALLRIVER_LV1;
			break;
		case 2:
			_riverIMG = WallDefender.WALLRIVER_LV2A;
			_riverIMGa = WallDefender.WALLRIVER_LV2;
			break;
		case 3:
			_riverIMG = WallDefender.WALLRIVER_LV3A;
			_riverIMGa = WallDefender.WALLRIVER_LV3;
			break;			
		}
		
		_atkRect.set(_riverX, 0, _riverX+_riverIMG.getWidth(), Scene.getY(Param.DESIGNED_SCREEN_HEIGHT));
		
	}
	
	public void update(){
		
		if (_atkTime > 0){
			_atkTime -= AbstractGame.getLastSpanTime();
		}
		
		riverJudge();
		
		// The cooldown restarts only after riverJudge has used the expired countdown; with 500 and
		// 16-unit frames, damage recurs every 32 frames.
		if (_atkTime <= 0){
			_atkTime = _cooldown;
		}
		
		// Triangle wave with period 2000: game time 0 gives 1, 1000 gives 0, 1500 gives 0.5.
		_coverAlpha = Math.abs(1000 - AbstractGame.getGameTime()%2000)/1000f;
		
	}
	
}
