package com.melverio.defender2.game.research;

import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.game.opengl.GLText;

import javax.microedition.khronos.opengles.GL10;

/**
 * Name and level effect of the selected item or bow, drawn at the bottom, left of UpdateArea.
 */
public class Description {

	/**
	 * Item names by id. Bow abilities 0 to 4 add levels to items 7 to 11.
	 */
	private final static String[] NAMES = {
		"城墙", "熔岩防御", "熔岩伤害", "熔岩减速", "魔法塔", "魔法塔攻击", "魔法塔溅射",
		"力量", "敏捷", "强力击", "致命一击", "多 重 箭", "高级猎手", "毒箭", "魔力研究",
		"火球", "流星", "末日审判", "冰锥", "冰霜新星", "冰河世纪", "闪电", "雷电风暴", "诸神黄昏"
	};

	/**
	 * What SkillData.getValue gives for items 0 to 14. The magic items 15 to 23 have no value
	 * there, so they show only name and level.
	 */
	private final static String[] VALUES = {
		"生命 %d", "熔岩规模 %d", "伤害 %d", "减速 %d%%", "魔法塔数量 %d", "攻击 %d", "溅射伤害 %d%%",
		"攻击 %d", "攻速 %d", "击退 %d", "致命几率 %d%%", "伤害 %d%%", "经验加成 %d%%",
		"敌人攻速 -%d%%", "魔法值 %d"
	};

	private GLText _text;

	private ItemZone _iz;

	public Description(ItemZone iz){
		_iz = iz;
		_text = new GLText(510, 70, 90, 25);
		_text.setFont("Cooper.otf");
		_text.setFontSize(17);
		_text.setShadow(true);
	}

	public void setDesType(int id, boolean isBow){
		_text.resetText();
		if(isBow){
			// The rows start at 0, HUR and PHA; FINAL stands alone.
			if(id == BowData.FINAL){
				_text.addText("终极弓\n");
			}else if(id >= BowData.PHA){
				_text.addText("幻影弓 "+(id-BowData.PHA+1)+"\n");
			}else if(id >= BowData.HUR){
				_text.addText("飓风弓 "+(id-BowData.HUR+1)+"\n");
			}else{
				_text.addText("长弓 "+(id+1)+"\n");
			}
			for(int i = 0; i < 5; i++){
				if(BowData.getAbility(id, i) > 0){
					_text.addText(NAMES[i+7]+" +"+BowData.getAbility(id, i)+"  ");
				}
			}
		}else{
			// The equipped bow's bonus counts toward the value, as it does in battle.
			int add = _iz.getAddLevel(id);
			_text.addText(NAMES[id]+" 等级."+ItemParam.getLevel(id)+(add > 0 ? " +"+add : "")+"\n");
			if(id <= SkillData.MANA_BASIC){
				// An item not yet learned shows only what its first level gives.
				if(ItemParam.getLevel(id) > 0){
					_text.addText("当前: "+String.format(VALUES[id], SkillData.getValue(id, add))+"\n");
				}
				if(!_iz.getItem(id).isMaxLevel()){
					_text.addText("下一级: "+String.format(VALUES[id], SkillData.getValue(id, add+1)));
				}
			}
		}
	}

	public void draw(GL10 gl){
		_text.draw(gl);
	}
}
