/*
 * Shows the action area for one selected research item or bow. setType reads the item's or bow's
 * state from the ItemZone and picks a display state: locked, max level, upgrade, buy or equip. For
 * locked and max-level states it builds a requirement or max-level text; for the other states it
 * sets the cost and currency. draw renders whichever of text, cost button or equip button fits
 * that state. touch turns a press and release on the shown button into an upgrade, buy or equip
 * call back on the ItemZone.
 */
package com.melverio.defender2.game.research;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemCost;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class UpdateArea {

	
	/**
	 * Display states; their order matters, since touch treats every value >= UPGRADE (UPGRADE,
	 * EQUIP, BUY) as one that has a clickable button.
	 */
	private final static int MAX_LEVEL = 0;
	private final static int LOCKED = 1;
	private final static int UPGRADE = 2;
	private final static int EQUIP = 3;
	private final static int BUY = 4;
	
	private BitmapTiles _num;
	private GlButton _showBtn;
	private GlButton _upgradeBtn;
	private GlButton _buyBtn;
	private GlButton _equipBtn;
	private Bitmap _costType;
	private Bitmap _coin;
	private Bitmap _stone;
	/**
	 * Holds one of the constants above, and must be set by setType before draw and touch give
	 * meaningful results.
	 */
	private int _showType;
	private GLText _text;

	private ItemZone _iz;
	private float _textX;
	private float _textY;
	
	private int _itemType;
	/**
	 * Set only in the upgrade and buy branches of setType, and passed on to the ItemZone when the
	 * button is released.
	 */
	private int _cost;
	private boolean _isBow;
	
	public UpdateArea(GLTextures glTextures, ItemZone iz){
		_iz = iz;
		// All three buttons share one screen position; only the one held in _showBtn is drawn and
		// hit-tested at a time.
		_upgradeBtn = new GlButton(glTextures, 129, 128,
				ScaleType.FitScreen, 619f, 25f);
		_buyBtn = new GlButton(glTextures, 233, 232,
				ScaleType.FitScreen, 619f, 25f);
		_equipBtn = new GlButton(glTextures, 235, 234,
				ScaleType.FitScreen, 619f, 25f);
	
		_text = new GLText(145, 70);
		_text.setFont("Cooper.otf");
		_text.setAligh(AlignType.CENTER);
		_text.setFontSize(17);
		_text.setShadow(true);
		_textX = Scene.getX(618f);
		_textY = Scene.getY(25f);
		
		_coin = new Bitmap(glTextures, 130, ScaleType.KeepRatio);
		_stone = new Bitmap(glTextures, 368, ScaleType.KeepRatio);
		_num = new BitmapTiles(glTextures, 594, 10);
	
		// These defaults only stand until the first setType call replaces them.
		_costType = _coin;
		_showBtn = _upgradeBtn;
		_showType = UPGRADE;
		_isBow = false;
	}
	
	/**
	 * Rebuilds the text only for LOCKED and MAX_LEVEL, the two states whose draw path shows it.
	 * Item types with no case below leave the text empty.
	 */
	private void setText(){
		_text.resetText();
		switch (_showType){
		case LOCKED:
			if(!_isBow){
				switch (_itemType){
				case 1:
				case 4:
					_text.setFontColor(Color.WHITE).addText("需求\n\n").setFontColor(Color.RED)
							
							.addText("城墙 等级."+3);
					break;
				case 2:
				case 3:
					_text.setFontColor(Color.WHITE).addText("需求\n\n").setFontColor(Color.RED)
							.addText("熔岩防御 等级."+1);
					break;
				case 5:
				case 6:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("魔法塔 等级."+1);
					break;
				case 9:
					_text.setFontColor(Color.WHITE).addText("需求\n\n").setFontColor(Color.RED)
							.addText("力量 等级."+5+"\n");
					break;
				case 10:
					_text.setFontColor(Color.WHITE).addText("需求\n\n").setFontColor(Color.RED)
							.addText("敏捷 等级."+5+"\n");
					break;
				case 11:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("强力击 等级."+3+"\n"+"致命一击 等级."+3+"\n");
					break;
				case 12:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("多 重 箭 等级."+2);
					break;
				case 13:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("力量 等级."+10+"\n"+"敏捷 等级."+10+"\n");
					break;
				case 16:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("魔力研究 等级."+4+"\n"+"火球 等级."+3);
					break;
				case 17:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("魔力研究 等级."+6+"\n"+"流星 等级."+3);
					break;
				case 18:
				case 21:
					_text.setFontColor(Color.WHITE).addText("需求\n\n").setFontColor(Color.RED)
							.addText("魔力研究 等级."+2);
					break;
				case 19:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("魔力研究 等级."+4+"\n"+"冰锥 等级."+3);
					break;
				case 20:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("魔力研究 等级."+6+"\n"+"冰霜新星 等级."+3);
					break;
				case 22:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("魔力研究 等级."+4+"\n"+"闪电 等级."+3);
					break;
				case 23:
					_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
							.addText("魔力研究 等级."+6+"\n"+"雷电风暴 等级."+3);
					break;
				}
			}else{
				// player level needed to unlock this bow
				int level;
				// For example, type 10 gives 10%9 == 1, so level 2. Type 12 gives (11%9)*5 = 10.
				if(_itemType%9 == 1){
					level = 2;
				}else{
					level = (_itemType-1)%9*5;
				}
				_text.setFontColor(Color.WHITE).addText("需求\n").setFontColor(Color.RED)
						.addText("等级 "+(level)+"\n");
				_text.setFontColor(Color.WHITE).addText("以解锁");
			}
			
			break;
		case MAX_LEVEL:
			_text.setFontColor(Color.RED).addText("\n最高级");
			break;
		}
			

	}
	
	private void textDraw(GL10 gl){
		gl.glPushMatrix();
		gl.glTranslatef(_textX, _textY, 0);
		_text.draw(gl);
		gl.glPopMatrix();
	}
	
	private void upgradeDraw(GL10 gl){
		_showBtn.draw(gl);
		
		gl.glPushMatrix();
		// The cost icon is placed left of x 695 by its own width plus 0.3 times the digit strip
		// width. That is half the digits' width after the 0.6 scale applied below, so the icon and
		// number shift together as the digit count changes.
		gl.glTranslatef(Scene.getX(695f)-0.3f*_num.getWidth()-_costType.getWidth(), Scene.getY(62f), 0);
		_costType.draw(gl);
		gl.glTranslatef(_costType.getWidth()*1.1f, Scene.getY(3f), 0f);
		gl.glScalef(0.6f, 0.6f, 1f);
		gl.glColor4f(0.75f, 0.75f, 0.8f, 1f);
		_num.draw(gl);
		// Resets the tint to white so later draws are not tinted by the cost colour.
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();
	}

	public void draw(GL10 gl){
		// Bows never use MAX_LEVEL and items never use BUY or EQUIP, so each branch checks only
		// its own states.
		if(_isBow){
			if(_showType == LOCKED){
				textDraw(gl);
			}
			if(_showType == BUY){
				upgradeDraw(gl);
			}
			if(_showType == EQUIP){
				_equipBtn.draw(gl);
			}

		}else{
			if(_showType == LOCKED||_showType == MAX_LEVEL){
				textDraw(gl);
			}
			if(_showType == UPGRADE){
				upgradeDraw(gl);
			}

		}

	}

	/**
	 * Check order decides precedence. A bow that is locked shows as locked even if owned. An item
	 * at max level shows MAX_LEVEL before its lock is checked.
	 */
	public void setType(int type,boolean isBow) {
		this._itemType = type;
		this._isBow = isBow;
		if(isBow){
			if(_iz.getBow(type).isLock()){
				_showType = LOCKED;
				setText();
			}else if(_iz.getBow(type).isGet()){
				_showBtn = _equipBtn;
				_showType = EQUIP;
			}else{
				_showType = BUY;
				_showBtn = _buyBtn;
				_cost = BowData.getCost(_itemType);
				_num.setNumber(_cost);
				// Bow types below BowData.PHA cost coins and the rest cost stones.
				if (_itemType < BowData.PHA) {
					_costType = _coin;
				} else {
					_costType = _stone;
				}
			}
		}else{
			if (_iz.getItem(type).isMaxLevel()) {
				_showType = MAX_LEVEL;
				setText();
			} else if (_iz.getItem(type).isLocked()) {
				_showType = LOCKED;
				setText();
			} else {
				_showType = UPGRADE;
				_showBtn = _upgradeBtn;
				_cost = ItemCost.getCost(type);
				_num.setNumber(_cost);
				if (ItemCost.isGoldPay(type)) {
					_costType = _coin;
				} else {
					_costType = _stone;
				}
			}

		}
		
	}

	/**
	 * Returns false only when a press lands on a clickable button on ACTION_DOWN; every other
	 * event returns true.
	 */
	public boolean touch(MotionEvent event, float x, float y, float x2, float y2) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(_showType >= UPGRADE && _showBtn.contains(x, y)){
				_showBtn.press();
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (_showBtn.contains(x, y)){
				if(_showType == UPGRADE){
					// The reference comparison with _coin gives the gold-payment flag, so
					// _costType must stay one of the two bitmap instances built in the
					// constructor.
					_iz.upgrade(_itemType, _cost, _costType == _coin);
				}else if(_showType == BUY){
					_iz.buyBow(_itemType, _cost, _costType == _coin);
				}else if(_showType == EQUIP){
					_iz.equipBow(_itemType);
				}
			}
			// Releases the button on every ACTION_UP, even outside it, so a press that is dragged
			// away does not leave the button stuck.
			_showBtn.release();
			break;
		}
		return true;
	}

}
