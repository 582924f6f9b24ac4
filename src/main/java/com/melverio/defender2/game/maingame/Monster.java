/*
 * Keeps the live monsters and a pool of dead ones for reuse, updates and draws them each frame,
 * and tests them against the arrows. Monsters stay sorted by y at insertion, and a BOSS_2 is
 * placed in the draw order by comparing bottoms. Monsters with status 3 move to the pool during
 * update, and a later addMonster reuses them through init.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.sprite.BasalArrow;
import com.melverio.defender2.sprite.BasalMonster;
import com.melverio.defender2.sprite.CriticalEffect;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/*
 * 该类将负责monster类的加入、回收再利用
 */
public class Monster {

	/**
	 * Id given to the next monster; it goes up on every add and returns to 0 on reset.
	 */
	private int _monsID = 0;
	
	private Arrow _arrow;
	private CriticalEffect _cri;
	private Wall _wall;
	
	/**
	 * Monsters with status 3 wait here; addMonster always takes index 0 first.
	 */
	private ArrayList _recycleMons = new ArrayList();
	private ArrayList _usingMons = new ArrayList();
	private MainGame _game;
	
	/**
	 * Defers clearing the live list to the next update; the pool is left as is.
	 */
	private boolean _needResetFlag = false;
	
	public Monster(MainGame game, GLTextures texs, Arrow arrow, CriticalEffect cri, Wall wall){
		_arrow = arrow;
		_cri = cri;
		_wall = wall;
		_game = game;
		
		reset();
	}
	
	/*
	 * 新添加怪物按Y坐标从大到小排序保存
	 */
	private void addSequence(BasalMonster mon){
		// Inserts before the first monster with a smaller y, so the list runs from high y to low
		// and equal y values keep their arrival order.
		if(_usingMons.size() != 0){
			for (int i = 0; i < _usingMons.size(); i++) {
				if(mon.getY() > ((BasalMonster)_usingMons.get(i)).getY()){
					_usingMons.add(i, mon);
					return;
				}		
			}
			_usingMons.add(mon);
		} else {
			_usingMons.add(mon);
		}
	}
	
	public void addMonster(int type,int time,int pointY) {
		if(_recycleMons.isEmpty()) {
			addSequence(new BasalMonster(_monsID, type, time, pointY, _cri, this, _wall, _game));
		} else {
			// init is expected to return the reused monster so it can be inserted.
			addSequence(((BasalMonster)_recycleMons.get(0)).init(_monsID, type, time, pointY));
			_recycleMons.remove(0);
		}
		_monsID++;
	}
	
	private void judgeCollision() {
		for (int i = 0; i < _usingMons.size(); i++) {
			for (int j = 0; j < _arrow.getArrowList().size(); j++) {
				float x = ((BasalArrow)_arrow.getArrowList().get(j)).getRecPointX();
				float y = ((BasalArrow)_arrow.getArrowList().get(j)).getRecPointY();
				// Monsters with status 0 or 4 are skipped here.
				if (((BasalMonster)_usingMons.get(i)).getRect().contains(x, y)
					&& ((BasalMonster)_usingMons.get(i)).getStatus() != 0
					&& ((BasalMonster)_usingMons.get(i)).getStatus() != 4) {	
					boolean hit = ((BasalMonster)_usingMons.get(i)).beHit(
							((BasalArrow)_arrow.getArrowList().get(j)).getPower(), ((BasalArrow)_arrow.getArrowList().get(j)).getType());
					if(hit){
						// j is stepped back so the arrow that shifts into slot j is still tested
						// against this monster.
						_arrow.removeArrow(j);
						j--;
						continue;
					}
				}
			}
		}
	}
	
	/**
	 * If a BOSS_2 is present, it is drawn just before the last other monster whose bottom is lower
	 * than the boss's, so that monster and the later ones cover it. If there is none, the boss is
	 * drawn last and ends up on top.
	 */
	public void draw(GL10 gl) {
		int size = _usingMons.size();
		
		boolean drawBoss = false;
		if (size > 0) {
			int bossNum = 0;
			int frontNum = -1;
			//寻找boss
			for (int i = 0; i < _usingMons.size(); i++) {
				// If several BOSS_2 are present, only the last one found gets this placement; the
				// rest draw in normal order.
				if(((BasalMonster)_usingMons.get(i)).getType() == MonsterData.BOSS_2){
					drawBoss = true;
					bossNum = i;
				}	
			}
			if(drawBoss){
			//判断是否会被挡住
			for (int i = 0; i < _usingMons.size(); i++) {
				if(i != bossNum){
					if(((BasalMonster)_usingMons.get(bossNum)).getBottom() > ((BasalMonster)_usingMons.get(i)).getBottom()){
						frontNum = i;
				   }	
				}
			}
			for (int i = 0; i < _usingMons.size(); i++) {
				if(i != bossNum){
					if(i == frontNum){
					((BasalMonster)_usingMons.get(bossNum)).draw(gl);
					}
					((BasalMonster)_usingMons.get(i)).draw(gl);
				}
			}
			if(frontNum == -1){
				((BasalMonster)_usingMons.get(bossNum)).draw(gl);	
			}
			} else {
				for (int i = 0; i < _usingMons.size(); i++) {
					((BasalMonster)_usingMons.get(i)).draw(gl);
				}	
			}
		}
	}
	
	public void reset() {
		_monsID = 0;	
		
		_needResetFlag = true;
	}
	
	public void update() {
		if(_needResetFlag){
			_usingMons.clear();
			_needResetFlag = false;	
		}
		int size = _usingMons.size();
		// i counts the original size while k is stepped back after each removal, so each monster
		// is updated once.
		for (int i = 0,k = 0; i < size; i++,k++) {
			((BasalMonster)_usingMons.get(k)).update();
			if ((((BasalMonster)_usingMons.get(k)).getStatus()) == 3 ) 
			{			
				_recycleMons.add(_usingMons.get(k));
				_usingMons.remove(k);
				k -= 1;
			}
		}
		judgeCollision();
	}
	
	/**
	 * Returns the live list itself, so callers see later changes.
	 */
	public ArrayList getMonList() {
		return _usingMons;
	}
}
