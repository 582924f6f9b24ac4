/*
 * Runs the wall's defences: two catapult-style defend balls unlocked by tower level and a river
 * unlocked by river level. Each of update, draw and reset reads the level from the replay record
 * during replay and from the current item levels otherwise, so a replay shows the defences that
 * existed when it was recorded. The river is drawn through riverDraw, separate from draw, so the
 * caller can put it in a different layer.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.BasalDefendBall;
import com.melverio.defender2.sprite.BasalRiver;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class WallDefender {
	
	private BasalDefendBall _cata1;
	private BasalDefendBall _cata2;
	private BasalRiver _river;
	/**
	 * Assigned in the constructor as static fields, so every new WallDefender replaces the shared
	 * bitmaps that other classes read.
	 */
	public static Bitmap WALLRIVER_LV1,WALLRIVER_LV2,WALLRIVER_LV3;
	public static Bitmap WALLRIVER_LV1A,WALLRIVER_LV2A,WALLRIVER_LV3A;
	private MainGame _game;
	
	public WallDefender(GLTextures textures, Monster monsters,
			MainGame game) {
		_game = game;
		WALLRIVER_LV1 = new Bitmap(textures, 492, ScaleType.FitScreen);
		WALLRIVER_LV2 = new Bitmap(textures, 493, ScaleType.FitScreen);
		WALLRIVER_LV3 = new Bitmap(textures, 494, ScaleType.FitScreen);
		WALLRIVER_LV1A = new Bitmap(textures, 459, ScaleType.FitScreen);
		WALLRIVER_LV2A = new Bitmap(textures, 460, ScaleType.FitScreen);
		WALLRIVER_LV3A = new Bitmap(textures, 461, ScaleType.FitScreen);
		_cata1 =  new BasalDefendBall(1, monsters, textures);
		_cata2 =  new BasalDefendBall(0, monsters, textures);
		_river = new BasalRiver(monsters, game);
	}
	
public void draw(GL10 gl) {
		
		// Tower level 1 enables only _cata1; level 2 or more enables both.
		if (_game.isRep()) {
			if(Report.getReadRep().itemLv[ItemParam.TOWER]>0)
				_cata1.draw(gl);
			if(Report.getReadRep().itemLv[ItemParam.TOWER]>1)
				_cata2.draw(gl);
		}else{
			if(ItemParam.getLevel(ItemParam.TOWER)>0)_cata1.draw(gl);
			if(ItemParam.getLevel(ItemParam.TOWER)>1)_cata2.draw(gl);
		}
	}
	
	/**
	 * Only resets defences that are unlocked, using the same level source as update and draw.
	 */
	public void reset() {
		if(_game.isRep()){
			if(Report.getReadRep().itemLv[ItemParam.TOWER]>0) _cata1.reset();
			if(Report.getReadRep().itemLv[ItemParam.TOWER]>1) _cata2.reset();
			if(Report.getReadRep().itemLv[ItemParam.RIVER]>0) _river.reset();
		}else{
			if(ItemParam.getLevel(ItemParam.TOWER)>0) _cata1.reset();
			if(ItemParam.getLevel(ItemParam.TOWER)>1) _cata2.reset();
			if(ItemParam.getLevel(ItemParam.RIVER)>0) _river.reset();	
		}	
	}

	public void riverDraw(GL10 gl){
		if (_game.isRep()) {
			if(Report.getReadRep().itemLv[ItemParam.RIVER]>0){
				_river.draw(gl);
			}
		}else{
			if(ItemParam.getLevel(ItemParam.RIVER)>0){
				_river.draw(gl);
			}
		}
	}
	
	/**
	 * Updates only the unlocked defences, so locked catapults and river never act in a round.
	 */
	public void updata() {
		if (_game.isRep()) {
			if(Report.getReadRep().itemLv[ItemParam.TOWER]>0) _cata1.update();
			if(Report.getReadRep().itemLv[ItemParam.TOWER]>1) _cata2.update();
			if(Report.getReadRep().itemLv[ItemParam.RIVER]>0) _river.update();
		}else{
			if(ItemParam.getLevel(ItemParam.TOWER)>0) _cata1.update();
			if(ItemParam.getLevel(ItemParam.TOWER)>1) _cata2.update();
			if(ItemParam.getLevel(ItemParam.RIVER)>0) _river.update();
		}	
	}
}
