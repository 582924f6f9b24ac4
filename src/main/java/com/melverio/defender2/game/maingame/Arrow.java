/*
 * Keeps the bow's arrows in an active list and a recycle list, so fired arrows are reused rather
 * than rebuilt. Bow calls shoot() once per arrow of a volley, and the game loop calls update() and
 * draw() every frame. reset() should run before shooting: it loads the skill values into Param and
 * arrowNum, and computes the power that add() gives each new arrow.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.BasalArrow;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Arrow {

	private MainGame _game;
	private ArrayList _recycleArrow;
	private ArrayList _usingArrow;
	private GLTextures _textures;

	private boolean _clearFlag = false;

	private int _power;
	
	public int arrowPower;
	public int arrowNum;

	public Arrow(MainGame game, GLTextures textures) {
		_clearFlag = false;
		_recycleArrow = new ArrayList();
		_usingArrow = new ArrayList();
		_game = game;
	}

	/**
	 * Reuses the first recycled arrow through init(), whose return value is what gets stored, and
	 * builds a new one only when the pool is empty; either way the arrow gets the current _power
	 * and the equipped bow level.
	 */
	private void add(float rotation) {
		if (_recycleArrow.isEmpty()) {
			_usingArrow.add(new BasalArrow(rotation, _power,ItemParam.getLevel(ItemParam.BOW_EQUIP)));
		} else {
			_usingArrow.add(((BasalArrow) _recycleArrow.get(0)).init
					(rotation, _power,ItemParam.getLevel(ItemParam.BOW_EQUIP)));
			_recycleArrow.remove(0);
		}
	}

	/**
	 * Param values are set back to defaults first, so a skill whose level has dropped to zero does
	 * not keep its old value.
	 */
	public void arrowSkillInit() {
		Param.fatalBlow_rate = 0;
		Param.multi_power = 100;
		arrowNum = 1;
		Param.powerShot_dis = 0;
		Param.atkSpd_decRate = 0; 
		if(ItemParam.getLevel(ItemParam.FATAL_BLOW)>0)
			Param.fatalBlow_rate = SkillData.getValue(SkillData.FATAL_BLOW,BowData.getAbility(ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.FB));
		if(ItemParam.getLevel(ItemParam.POISON_ARROW)>0)
			Param.atkSpd_decRate = SkillData.getValue(SkillData.POISON_ARROW);
		if(ItemParam.getLevel(ItemParam.POWER_SHOT)>0)
			Param.powerShot_dis = SkillData.getValue(SkillData.POWER_SHOT,BowData.getAbility(ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.PS));
		if(_game.isRep()){
			if(Report.getReadRep().itemLv[ItemParam.MULTI_ARROW]>0){
			// Levels map to arrow counts in steps of four: levels 1 to 4 give 2 arrows, 5 to 8
			// give 3, and 13 to 16 give 5. In replay only the recorded item level counts, and
			// multi_power stays 100.
			arrowNum = (Report.getReadRep().itemLv[ItemParam.MULTI_ARROW]-1)/4+2;
			}
		}else{
			int tempLevel = ItemParam.getLevel(ItemParam.MULTI_ARROW)+BowData.getAbility(ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.MA);
			if(tempLevel>0){
				Param.multi_power = SkillData.getValue(SkillData.MULTI_ARROW,BowData.getAbility(ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.MA));
				arrowNum = (tempLevel-1)/4+2;
			}
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _usingArrow.size(); i++) {
			((BasalArrow) _usingArrow.get(i)).draw(gl);
		}
	}
	
	public ArrayList getArrowList(){
		return _usingArrow;
		
	}

	public void removeArrow(int index) {
		_recycleArrow.add(_usingArrow.get(index));
		_usingArrow.remove(index);
	}

	public void reset() {
		arrowSkillInit();
		_clearFlag = true;
		_power = SkillData.getValue(SkillData.STR,BowData.getAbility(ItemParam.getLevel(ItemParam.BOW_EQUIP), BowData.STR));
		// Example: base power 200 with extraDmg 15 becomes 200 + 200*15/100 = 230; replays keep
		// the base value.
		if(!_game.isRep())
		_power = (int)(_power + _power * Param.extraDmg / 100.0f);
	}

	public void shoot(float rotation) {
		add(rotation);
	}

	public void update() {

		// The size is captured first. updated counts the original arrows and i steps back after
		// each removal, so every arrow is updated exactly once.
		float count = _usingArrow.size();
		float updated = 0;
		for (int i = 0; updated < count; updated++, i++) {
			((BasalArrow) _usingArrow.get(i)).update();
			// Status 11 marks a finished arrow, which goes back to the pool for add() to reuse.
			if (((BasalArrow) _usingArrow.get(i)).getStatus() == 11) {
				removeArrow(i);
				i--;
			}
		}
		// Set by reset(): the active list is emptied after this pass, so those arrows are dropped
		// instead of going to the recycle list.
		if(_clearFlag){
			_usingArrow.clear();
			_clearFlag = false;
		}
	}
}
