/*
 * Decides when and which monsters enter a stage, and hands each spawn to the shared Monster pool
 * with a delay and a y position. reset must run before update, because it loads the stage's
 * MissionData and battle mission and sets every timer. In normal play, update runs a steady stream
 * of single monsters plus timed formations from the mission's sections, and then the closing
 * bosses. In record or replay mode it instead runs a stream whose interval shrinks, a one-time
 * boss wave picked by Param.btLevel after 130 s, and formations every 10 s. Times are game time in
 * milliseconds.
 */
package com.melverio.defender2.game.maingame;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender2.data.MissionData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.MainGame;
import com.melverio.game.opengl.AbstractGame;

public class Mission {
	private MainGame _game;
	private Monster _monster;
	private MissionData.SigMission _mission;
	/**
	 * Static, so every instance shares it; each reset replaces it with the battle mission for the
	 * current Param.btLevel.
	 */
	private static MissionData.SigBattleMission _btMission;

	private Formation form;
	
	/**
	 * Copied from the loaded mission on each reset so other code can read it without an instance.
	 */
	public static int totalTime;
	
	/**
	 * Online-mode time of the next formation; it starts at 10000, grows by 10000 per formation,
	 * and the boss wave can push it further.
	 */
	private int _formTimeOL;
	/**
	 * Online formation size, recomputed from _numOrigin after each formation.
	 */
	private int _btMonNum;
	/**
	 * Online single-spawn interval; it shrinks every frame down to a floor of 500.
	 */
	private float _freqOrigin;
	private int _numOrigin;
	/**
	 * Makes sure the online boss wave is added only once per reset.
	 */
	private boolean _bossFlag;

	public Mission(Monster monster, MainGame game){
		_game = game;
		_monster = monster;

		form = new Formation(_monster, _game);
	}
	
	/*
	 * 序列，编队设定
	 */
	private int _sectionPoint;
	private int _monsterNum;
	/**
	 * Kept between sections so that a section marked THE_SAME reuses the previous section's type.
	 */
	private int _monsterType;
	/**
	 * Earliest game time for the next section or single spawn; it is pushed past the end of each
	 * formation so spawns do not overlap it.
	 */
	private int _formLagTime;
	/**
	 * Advances one section per call, and only once the section's start time (stored in seconds)
	 * and the previous formation have both passed. When sections run out it adds the stage's
	 * bosses and ends spawning.
	 */
	private void formUpdate(){
		if (_sectionPoint < _mission.totalSection) {
			if (AbstractGame.getGameTime() > (_mission.time[_sectionPoint] * 1000) 
		       && AbstractGame.getGameTime() > _formLagTime) {
				_monsterNum = _mission.monsterNum[_sectionPoint];
				_monsterType = (_mission.monsterType[_sectionPoint] == MonsterData.THE_SAME ? _monsterType : _mission.monsterType[_sectionPoint]);
				// RANDOM picks a type from 0 to max: stages 1–3 get only 0, stages 4–10 get 0–1,
				// stages 11–20 get 0–2, and later stages get 0–3.
				if (_monsterType == MonsterData.RANDOM) {
					int max = 0;
					if (Param.stage > 3) {
						max = 1;
					}
					if (Param.stage > 10) {
						max = 2;
					}
					if (Param.stage > 20) {
						max = 3;
					}
					_monsterType = _game.getRandom(MainGame.FORM).nextInt(max + 1);
				}
				// addFormation's return value is offset by the section start, so the next section
				// and the single spawns wait until this formation is done.
				_formLagTime = form.addFormation(Formation.RANDOM, _monsterNum, _monsterType, 0) + _mission.time[_sectionPoint] * 1000;

				// 追加精锐军队
				if (Param.stage > 30) {
					// For example, at stage 60 levelB is 30, so at section 1 rand below 11 gives
					// three stone machines, below 30 gives two, and below 150 gives one, out of
					// 1000. Below stage 51 the first two thresholds are negative, so only the
					// single-machine branch can fire.
					int levelB = Param.stage - 30;
					int rand = Game.Random.nextInt(1000);
					// This undoes the section offset and gives back addFormation's raw return
					// value as the base delay for the extra monsters.
					int tBase = _formLagTime - _mission.time[_sectionPoint] * 1000;
					if (_sectionPoint == 1) {
						if (rand < 1.1f * (levelB - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase + 1000, 350);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase + 1000, 150);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 250);
						} else if (rand < 3 * (levelB - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 200);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 300);
						} else if (rand < 5 * (levelB)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 250);
						}
					}
					// At sections 4 and 7 the single-machine branch needs stage above 50; its
					// threshold of 5*levelB+400 makes it likely there.
					if (_sectionPoint == 4) {
						if (rand < 1.3f * (levelB - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase + 1000, 340);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase + 1000, 140);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 240);
						} else if (rand < 4 * (levelB - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 200);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 300);
						} else if (rand < 5 * (levelB) + 400 && Param.stage > 50) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 250);
						}
					}
					// Section 7 gets no extra machines on stages that are multiples of 10, which
					// already end with bosses.
					if (_sectionPoint == 7 && Param.stage % 10 != 0) {
						if (rand < 1.2f * (levelB - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase + 1000, 340);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase + 1000, 140);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 240);
						} else if (rand < 3.5f * (levelB - 20)) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 200);
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 300);
						} else if (rand < 5 * (levelB) + 400 && Param.stage > 50) {
							_monster.addMonster(MonsterData.STONE_MACHINE, tBase, 250);
						}
					}
				}
				// Moves on only after a spawn, so a section that is not yet due is checked again
				// next frame.
				_sectionPoint++;
			} 
		} else {
			// The guard makes the bosses be added once, because _isGameFinish is set right after.
			// Multiples of 50 take the first branch, so the second branch never sees stage 150.
			if (!_game._isGameFinish) {
				if (Param.stage % 50 == 0) {
					if (Param.stage == 50) {
						_monster.addMonster(MonsterData.BOSS_2, 8000, -10);
					} else if (Param.stage == 100) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					} else if (Param.stage >= 150) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					}
				} 
				else if (Param.stage % 10 == 0) {
					if (Param.stage < 50)
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					else if (Param.stage < 100) {
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					} else if (Param.stage < 150) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					} else if (Param.stage > 150) {
						_monster.addMonster(MonsterData.BOSS_2, 10000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
						_monster.addMonster(MonsterData.BOSS_1, 8000, -10);
					}
				}
			}

			// Also stops noFormUpdate and onlineUpdate from spawning anything more.
			_game._isGameFinish = true;
		}
	}
	
	/**
	 * Returns whatever the most recent reset on any instance loaded.
	 */
	public static MissionData.SigBattleMission getBtMission() {
		return _btMission;
	}
	/*
	 * 不编队产生sprite判断
	 */
	private int _noFormTime;
	/**
	 * Taken from section 0 in reset, together with noFormFre, as the single-monster type and base
	 * interval.
	 */
	private int noFormType;
	private int noFormFre;
	/**
	 * Counts _noFormTime down by each frame's span; when it reaches zero or less it spawns one
	 * monster at once.
	 */
	private void noFormUpdate(){
		if (AbstractGame.getGameTime() > _formLagTime && !_game._isGameFinish) {
			if (_noFormTime > 0) {
				_noFormTime -= AbstractGame.getLastSpanTime();
			} else {
				if (noFormType == MonsterData.RANDOM) {
					int max = 0;
					if (Param.stage > 3) {
						max = 1;
					}
					if (Param.stage > 10) {
						max = 2;
					}
					if (Param.stage > 20) {
						max = 3;
					}
					int monsterType = _game.getRandom(MainGame.FORM).nextInt(max + 1);
					// Past stage 50 a random single may become a stone machine with chance
					// stage/10 out of 1000, e.g. 8 in 1000 at stage 80.
					if (Param.stage > 50 && Game.Random.nextInt(1000) < Param.stage / 10) {
						monsterType = MonsterData.STONE_MACHINE;
					}
					_monster.addMonster(monsterType, 0, -10);
				} else {
					_monster.addMonster(noFormType, 0, -10);
				}
				// Adding instead of assigning carries over any overshoot below zero; the extra
				// 0–999 ms spreads the spawns out.
				_noFormTime += noFormFre + _game.getRandom(MainGame.FORM).nextInt(1000);
			}
		}
	}
	
	/**
	 * Record and replay path; its randomness comes from _game.getRandom(MainGame.FORM).
	 */
	private void onlineUpdate(){
		if (!_game._isGameFinish) {
			if(AbstractGame.getGameTime() > _formLagTime){
				//不编队怪物
				if (_noFormTime <= 0) {
					int max = 1;
					if (AbstractGame.getGameTime() > 50 * 1000) {
						max = 3;
					}
					int monsterType = _game.getRandom(MainGame.FORM).nextInt(max + 1);
					_monster.addMonster(monsterType, 0, -10);
					// For example, after 10 s of frames _freqOrigin has dropped by 100 ms; it
					// reaches the 500 floor once the total drop equals timeOrigin minus 500.
					_noFormTime += _freqOrigin;
				} else {
					_noFormTime -= AbstractGame.getLastSpanTime();
				}
				
				_freqOrigin -= (AbstractGame.getLastSpanTime() / 100.0f);
				if(_freqOrigin < 500) _freqOrigin = 500;

			}
			//Boss
			if (AbstractGame.getGameTime() > 130 * 1000 && _bossFlag) {
				// Cleared first so the wave below runs only once; levels outside 2–10 get no
				// bosses but still use up the flag.
				_bossFlag = false;
				switch (Param.btLevel) {
				case 2:
					_monster.addMonster(MonsterData.STONE_MACHINE, 0, -10);
					break;
				case 3:
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					break;
				case 4:
					_monster.addMonster(MonsterData.STONE_MACHINE, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 5*1000, -10);
					_monster.addMonster(MonsterData.BOSS_1, 10*1000, -10);
					break;
				case 5:
					_monster.addMonster(MonsterData.STONE_MACHINE, 20 * 1000, -10);
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					// Pushes the next online formation back so it does not arrive together with
					// the bosses.
					_formTimeOL += 10 * 1000;
					break;
				case 6:
					_monster.addMonster(MonsterData.BOSS_1, 20 * 1000, -10);
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					_monster.addMonster( MonsterData.STONE_MACHINE, 10 * 1000, -10);
					_formTimeOL += 20 * 1000;
					break;
				case 7:
					_monster.addMonster(MonsterData.BOSS_2, 10 * 1000, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster( MonsterData.STONE_MACHINE, 0, -10);
					_formTimeOL += 20 * 1000;
					break;
				case 8:
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster( MonsterData.STONE_MACHINE, 10 * 1000, -10);
					_formTimeOL +=  10 * 1000;
					break;
				case 9:
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster( MonsterData.STONE_MACHINE, 20 * 1000, -10);
					_formTimeOL += 20 * 1000;
					break;
				case 10:
					_monster.addMonster(MonsterData.BOSS_2, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.BOSS_1, 0, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 10 * 1000, -10);
					_monster.addMonster(MonsterData.STONE_MACHINE, 20 * 1000, -10);
					_monster.addMonster(MonsterData.BOSS_2, 130 * 1000, -10);
					_monster.addMonster(MonsterData.BOSS_1, 130 * 1000, -10);
					_formTimeOL += 30 * 1000;
					break;
				}
			}
			//锁定编队
			if (AbstractGame.getGameTime() > _formTimeOL 
					&& AbstractGame.getGameTime() > _formLagTime) {
				int max = 1;
				if (AbstractGame.getGameTime() > 50 * 1000) {
					max = 3;
				}
				int monsterType = _game.getRandom(MainGame.FORM).nextInt(max + 1);
				_formLagTime = form.addFormation(Formation.RANDOM, _btMonNum, monsterType, 0) + _formTimeOL;
				// _formTimeOL only takes multiples of 10000, and 10000·k is divisible by 3 only
				// when k is, so the extra half-size formation 2 s later comes at 30 s, 60 s and so
				// on.
				if (_formTimeOL % 3 == 0) {
					_formLagTime = form.addFormation(Formation.RANDOM, _btMonNum/2, monsterType, 2 * 1000) + 2 * 1000 + _formTimeOL;
				}
				_formTimeOL += 10*1000;
				// For example, with _numOrigin 5, btLevel 2 and _formTimeOL 20000: 5 +
				// 20000·1.2/30000 = 5.8, which truncates to 5.
				_btMonNum = (int) (_numOrigin + _formTimeOL * (1 + 0.1f * Param.btLevel) / (30 * 1000));
			}			
		}
	}
	
	/**
	 * Must run before the first update of a stage, since both update paths read the mission data
	 * and timers set here.
	 */
	public void reset(){
		// Section 0 only supplies the single-monster type and frequency, so formations start at
		// section 1.
		_sectionPoint = 1;
		_mission = MissionData.getMission();
		_btMission = MissionData.getBattleMission(Param.btLevel);
		totalTime = _mission.totalTime;
		_noFormTime = 0;
		noFormType = _mission.monsterType[0];
		noFormFre = _mission.frequency[0];
		// Holds back every spawn for the first second of game time.
		_formLagTime = 1000;
		_numOrigin = _btMission.formNumOrigin;
		_btMonNum = _numOrigin;
		_freqOrigin = _btMission.timeOrigin;
		_formTimeOL = 10*1000;
		_bossFlag = true;
	}
		
	/**
	 * needRec or isRep chooses the online path; normal play runs the single spawns before the
	 * section check.
	 */
	public void update() {
		if(!(_game.needRec() || _game.isRep())){
			noFormUpdate();
			formUpdate();
		} else {
			onlineUpdate();
		}
	}
}
