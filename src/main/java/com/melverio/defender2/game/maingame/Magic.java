/*
 * Runs spell effects. castMagic() turns one cast into one or more BasalMagic effects with start
 * delays; they are kept in a list ordered by y, and are drawn and updated each frame. While a
 * spell is being aimed, a range ring follows the target point, and monsters within range are
 * marked selected. Cancel and unselect requests only set flags, which update() applies to the
 * monster list before it advances the effects. Finished effects move to a recycle list, filled
 * with 60 objects at the start, for reuse.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.sprite.BasalMagic;
import com.melverio.defender2.sprite.BasalMonster;
import com.melverio.defender2.sprite.GLCamera;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class Magic {

	private Monster _monster;
	private GLCamera _cam;
	
	private GLTextures _textures;
	private boolean _isShowMagic;
	private boolean _magicCancelFlag;
	private boolean _unselectFlag;
	private float _targetX;
	private float _targetY;
	private boolean _isShowMagicRange;
	private int _range;
	private Bitmap _magicRingImg;
	private ArrayList _recycleList;
	private ArrayList _usingList;
	private MainGame _game;
	
	private float screenHeight;
	private float screenWidth;
	
	private float _rr,_tt;
	
	public Magic(GLTextures textures, Monster monster,GLCamera cam,MainGame game) {
		_recycleList = new ArrayList();
		_usingList = new ArrayList();
		_monster = monster;
		_cam = cam;
		_game = game;
		_magicRingImg = new Bitmap(textures, 367, ScaleType.KeepRatio);
		
		screenHeight = ScaleFactory.COORD_MAPPER.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT);
		screenWidth = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		
		for (int i = 0; i < 60; i++) {
			_recycleList.add(new BasalMagic(1, 0,
					0, 0f, 0f, 0,_monster,false,_cam));
		}
	}

	/**
	 * Reuses the first pooled effect through magicInit(), whose return value is what gets
	 * inserted, and allocates a new one only when the pool is empty.
	 */
	private void addMagic(int magicType, int strong,int speTime,float x, float y, int startTime,boolean random) {
		if (_recycleList.isEmpty()) {
			addSequenceMagic(new BasalMagic(magicType, strong,speTime, x, y, startTime,_monster,random,_cam));
		} else {
			addSequenceMagic(((BasalMagic) _recycleList.get(0))
					.magicInit(magicType, strong,speTime, x, y, startTime,random));
			_recycleList.remove(0);
		}
	}

	private void addSequenceMagic(BasalMagic obj) {
		if (_usingList.size() != 0) {
			for (int i = 0; i < _usingList.size(); i++) {
				// Keeps the list in descending y. A new effect goes before the first one with a
				// smaller y, so it lands after any with an equal y. This order is the draw order.
				if (obj.getY() > ((BasalMagic) _usingList.get(i)).getY()) {
					_usingList.add(i, obj);
					return;
				}
			}
			_usingList.add(_usingList.size(), obj);
		} else {
			_usingList.add(obj);
		}
	}

	private void cancelMagicInMainThread() {
		if (_isShowMagicRange) {
			for (int i = 0; i < _monster.getMonList().size(); i++) {
				((BasalMonster) _monster.getMonList().get(i)).unselect();
			}
		}
		_isShowMagicRange = false;
		_magicCancelFlag = false;
	}
	
	/**
	 * Only sets a flag; the unselect itself runs in update().
	 */
	private void unselectMons(){
		_unselectFlag = true;
	}
	
	private void unselectMonsInMainThread(){
		for (int i = 0; i < _monster.getMonList().size(); i++) {
			((BasalMonster) _monster.getMonList().get(i)).unselect();
		}
		_unselectFlag = false;
	}
	
	/**
	 * Each monster's distance to the ring centre, in game units, is compared with _range.
	 */
	private void updateMagicRangeInMainThread(float x, float y) {
		for (int i = 0; i < _monster.getMonList().size(); i++) {
			if (Game.distance(((BasalMonster) _monster.getMonList().get(i)).getX(),
					((BasalMonster) _monster.getMonList().get(i)).getY(), x, y) < _range) {
				((BasalMonster) _monster.getMonList().get(i)).select();
			} else {
				((BasalMonster) _monster.getMonList().get(i)).unselect();
			}
		}
	}

	public void cancelMagic() {
		_magicCancelFlag = true;

	}

	public void castMagic(int type, int strong,int speTime) {
		
		castMagic(type, strong, speTime, _targetX, _targetY);

	}

	public void castMagic(int type, int strong,int speTime, float x, float y) {
		
		// Outside replays the cast counters rise, and the elemental bonus is added as a percent:
		// strength 100 with extraFire 20 becomes 120.
		switch (type) {
		case MagicData.FIRE_BALL:
		case MagicData.METEOR:
		case MagicData.ARMAGEDDON:
			if(!_game.isRep()){
				Param.castFire++;
			strong = (int)(strong + Param.extraFire * strong / 100.0f);
			}
			break;
		case MagicData.GLACIAL_SPIKE:
		case MagicData.FROST_NOVA:
		case MagicData.ICE_AGE:
			if(!_game.isRep()){
				Param.castIce++;
				strong = (int)(strong + Param.extraIce * strong / 100.0f);
			}
			break;
		case MagicData.LIGHTNING_STRIKE:
		case MagicData.THUNDER_STORM:
		case MagicData.RAGNAROK:
			if(!_game.isRep()){
				Param.castLight++;
				strong = (int)(strong + Param.extraLight * strong / 100.0f);
			}
			break;
		}
		// Effects are spawned only while the range ring is showing; otherwise the cast is only
		// counted in spellData.
		if (_isShowMagicRange) {
			switch (type) {
			case MagicData.FIRE_BALL:
			case MagicData.GLACIAL_SPIKE:
			case MagicData.LIGHTNING_STRIKE:
				addMagic(type, strong, speTime, x, y, 0,true);
				break;
			case MagicData.METEOR:
				// extra hits scattered randomly around the target point
				addMagic(type, strong, speTime, x, y, 0,true);
				// Each offset is 70 minus a value from 0 to 139, so it runs from -69 to 70 design
				// units on each axis; start delays rise by 600 for each hit.
				addMagic(type, strong, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)),
						y + Scene.getY(70 - Game.Random.nextInt(140)), 600,true);
				addMagic(type, strong, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)),
						y + Scene.getY(70 - Game.Random.nextInt(140)), 1200,true);
				addMagic(type, strong, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)),
						y + Scene.getY(70 - Game.Random.nextInt(140)), 1800,true);
				addMagic(type, strong, speTime, x + Scene.getX(70 - Game.Random.nextInt(140)),
						y + Scene.getY(70 - Game.Random.nextInt(140)), 2400,true);
				break;
			// A hit at the centre, then four hits 130 design units out, starting in order at x-130
			// (150), y+130 (300), x+130 (450) and y-130 (600).
			case MagicData.FROST_NOVA:
				addMagic(type, strong, speTime, x, y, 0,true);
				addMagic(type, strong, speTime, x - Scene.getX(130f), y, 150,true);
				addMagic(type, strong, speTime, x + Scene.getX(130f), y, 450,true);
				addMagic(type, strong, speTime, x, y - Scene.getY(130f), 600,true);
				addMagic(type, strong, speTime, x, y + Scene.getY(130f), 300,true);
				break;
			case MagicData.ARMAGEDDON:
			case MagicData.RAGNAROK:
				for (int i = 0; i < 40; i++) {
					// Random points across the field: x from 20/105 to 99/105 of the screen width,
					// y from 10/60 to 59/60 of its height, with starts 50 apart. The last argument
					// is true for every third hit.
					x = screenWidth*(20+Game.Random.nextInt(80))/105;
					y = screenHeight*(10+Game.Random.nextInt(50))/60;
					addMagic(type, strong, speTime, x, y, i * 50,i%3==0?true:false);
				}
				break;
			case MagicData.ICE_AGE:
				for (int i = 0; i < 40; i++) {
					x = screenWidth*(20+Game.Random.nextInt(80))/105;
					y = screenHeight*(10+Game.Random.nextInt(50))/60;
					// Same spread as above, with starts 30 apart and true for every fifth hit.
					addMagic(type, strong, speTime, x, y, i * 30,i%5==0?true:false);
				}
				break;
			case MagicData.THUNDER_STORM:
				// A column at the target x, from design y 400 down to 120 in steps of 70, with
				// starts 150 apart.
				y = Scene.getY(400f);
				addMagic(type, strong, speTime, x, y, 0,true);
				y = Scene.getY(330f);
				addMagic(type, strong, speTime, x, y, 150,true);
				y = Scene.getY(260f);
				addMagic(type, strong, speTime, x, y, 300,true);
				y = Scene.getY(190f);
				addMagic(type, strong, speTime, x, y, 450,true);
				y = Scene.getY(120f);
				addMagic(type, strong, speTime, x, y, 600,true);
				break;

			default:
				break;
			}
			
			unselectMons();
		}

		_isShowMagicRange = false;
		// Spell types start at 1, so type 1 is counted in slot 0.
		Param.spellData[type-1]++;
	}

	public void draw(GL10 gl) {
		if (_isShowMagicRange) {
			gl.glPushMatrix();
			gl.glTranslatef(_targetX, _targetY, 0);
			// Stretches the ring to 2.5 times _range in width, and to 2 times _range scaled by the
			// image's height-to-width ratio in height, then centres it on the target and draws it
			// dimmed.
			gl.glScalef(2.5f * _range / (_magicRingImg.getWidth() * 1.0f),
					_range * 2.0f / (_magicRingImg.getWidth() * 1.0f), 1);
			gl.glTranslatef(-_magicRingImg.getWidth() / 2.0f,
					-_magicRingImg.getHeight() / 2.0f, 0);
			gl.glColor4f(0.66f, 0.66f, 0.66f, 0.66f);
			_magicRingImg.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}

		for (int i = 0; i < _usingList.size(); i++) {
			((BasalMagic) _usingList.get(i)).draw(gl);
		}
	}

	public boolean isShowMagicRange() {
		return _isShowMagicRange;
	}

	/**
	 * Active effects are dropped, not returned to the pool; the cancel flag makes the next
	 * update() unselect monsters if a range was showing.
	 */
	public void reset() {
		_usingList.clear();
		cancelMagic();
		_unselectFlag = false;

	}

	/**
	 * Converts dis from a design length to a game length before it is used as the selection
	 * radius.
	 */
	public void showMagicRange(float x, float y, int dis) {
		if (!_isShowMagic) {
			_isShowMagicRange = true;
			_range = (int) ScaleFactory.COORD_MAPPER.genGameLength(dis);
			updateMagicRange(x, y);
		}
	}

	public void update() {
		try{
		if (_magicCancelFlag) {
			cancelMagicInMainThread();
		}
		if(_unselectFlag){
			unselectMonsInMainThread();
		}
		if (_isShowMagicRange) {
			updateMagicRangeInMainThread(_targetX, _targetY);
		}
		}catch (Throwable e) {
			return;
		}

		for (int i = 0; i < _usingList.size(); i++) {
			((BasalMagic) _usingList.get(i)).update();
			// Finished effects return to the pool; i steps back so the item that shifts into this
			// slot is not skipped.
			if (!((BasalMagic) _usingList.get(i)).isShowMagic()) {
				_recycleList.add(_usingList.get(i));
				_usingList.remove(i);
				i--;
			}
		}
	}

	/**
	 * The target point follows input only while the ring is showing.
	 */
	public void updateMagicRange(float x, float y) {
		if (_isShowMagicRange) {
			_targetX = x;
			_targetY = y;
		}
	}
}
