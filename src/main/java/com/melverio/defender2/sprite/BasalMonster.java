/*
 * A monster on the defense field. init loads per-type stats from MonsterData, scales hp and speed
 * by stage or online battle time, and resets the state, so one object can be reused. update runs
 * once per frame: it checks replayed deaths, moves any missile in flight, counts down the entry
 * wait and the effect timers, then hands off to a per-type act method. Each act method drives the
 * _status machine and hits the wall, while beHit applies damage and knockback. Update and draw
 * share _imgTime and _imgID, and frames are laid out as run, then attack, then die, then extra
 * frames.
 */
package com.melverio.defender2.sprite;

import android.graphics.Point;
import android.graphics.RectF;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.MagicData;
import com.melverio.defender2.data.MonsterData;
import com.melverio.defender2.game.MainGame;
import com.melverio.defender2.game.maingame.Mission;
import com.melverio.defender2.game.maingame.Monster;
import com.melverio.defender2.game.maingame.Wall;
import com.melverio.defender2.report.Report;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class BasalMonster {
	public static final int NORMAL=0;
	public static final int BURN=1;
	public static final int FREEZE=2;
	public static final int SHOCK=3;
	/**
	 * Key under which this monster's death time is written to and read from the report.
	 */
	private int _monsID;
	private int _typeID;
	/**
	 * Overlay frame for the burn and river effect, taken from game time in update.
	 */
	private int _speID;
	// 0 dying, 1 walking, 2 attacking, 3 dead, 4 waiting to enter
	private int _status;
	private int _hp;
	private int _fullHp;
	private int _atk;
	/**
	 * Resistance multipliers from MonsterData: index 0 PowerRes, 1 SpeedRes, 2 MultiRes; beHit
	 * scales kind 2 damage by index 1.
	 */
	private float[] _res=new float[3];
	/**
	 * Milliseconds before entering; while it is still non-negative, update stops right after the
	 * missile step and the status stays 4.
	 */
	private int _waitTime;
	/**
	 * Frame index into _img; the run block comes first, then attack, die, and jump, summon or atk2
	 * frames.
	 */
	private int _imgID;
	private int _imgTime;
	private int _shockTime;
	private int _burnTime;
	private int _burnHurt;	
	private int _bloodShowTime;
	private int _freezeTime;
	private float _shockSpeedRate;
	/**
	 * Set to 0.5 on every hit and raised by 1 per 500 ms in update, so it is back at 1 after 250
	 * ms.
	 */
	private float _speedRate;
	private float _x;	
	private float _y;
	/**
	 * The four fixes are fractions of the image width and height that getRect uses to build the
	 * hit box around _x, _y.
	 */
	private float leftFix;
	private float rightFix;
	private float bottomFix;
	private float topFix;
	/**
	 * Total x and y offset of a Boss jump or glide; the act methods spread it over 500 ms for Boss
	 * 1 and 1500 ms for Boss 2.
	 */
	private float _moveDX;
	private float _moveDY;
	private float _mres;	
	private RectF _rect;	
	private int _coolTime;
	private boolean _atkJudge;
	/**
	 * Knockback distance still to travel; while it is positive, walking is replaced by moving
	 * right.
	 */
	private float _blowDis;
	/**
	 * Limits Boss 2 to one group of summons per summon phase; it is cleared after spawning and set
	 * again when the phase ends.
	 */
	private boolean _summonFlag;
	/**
	 * Distance Boss 2 recoils to the right after magic breaks its charge or breath.
	 */
	private float _disturbDis;
	private boolean _fireFlag;
	/**
	 * Boss 2 fades below 1 while charging; draw shows _storeImg with the inverse alpha whenever
	 * this is under 1.
	 */
	private float _imgAlpha;
	private int _summonTime;
	private int _runTime;
	/**
	 * stoLagTime is the Stone Machine's pause timer; stoAtkFlag tells whether its setup animation
	 * has already played.
	 */
	private int stoLagTime;
	private boolean stoAtkFlag;
	private boolean _isSelected;
	private boolean _isRemoteAtk;
	/**
	 * x at which a walking monster stops and switches to attacking.
	 */
	private float monsterAtkX;
	private float monsterWidth;
	private float monsterHeight;
	private BitmapSeriesDiff _img;
	private BitmapSeriesDiff _missileImg;
	private BitmapSeriesDiff _storeImg;
	private BitmapSeriesDiff _shockImg;
	private BitmapSeriesDiff _burnImg;
	private Bitmap _freezeImg;	
	private int _remoteAtkImgID;
	private int _remoteAtkImgTime;	
	private float stoSpeedX;
	private float stoSpeedY;
	private float stoAngle;
	/**
	 * Missile position; an x below the impact line (such as 0) means no missile is drawn or moved.
	 */
	private Point _missile;	
	private float _speed;
	private int runFrameNum;
	private int atkFrameNum;	
	private int atk2FrameNum;
	private int dieFrameNum;
	private int jumpFrameNum;
	private int _jumpTime;
	private float _deltaDropY;
	private float _riverSlowRate;
	private boolean _isInRiver;
	private int remoteMissileFrameNum;
	/**
	 * 1-based attack frame numbers within the attack block; the wall is hit or a missile is
	 * launched when that frame shows.
	 */
	private int atkJudgeFrame;	
	private int atkJudgeFrame2;	
	private int missileBlastFrameNum;	
	/**
	 * Cooldown between attack cycles; every kind 2 hit raises it when Param.atkSpd_decRate is
	 * positive.
	 */
	private int atkCoolTime;	
	private float _dieAlpha;
	private int dieShowTime;
	/**
	 * The red tint after a hit fades over this many milliseconds.
	 */
	private final int beHitTime=200;
	
	private Wall _wall;
	private MainGame _game;
	private CriticalEffect _cri;	
	private Monster _mons;
	
	/**
	 * A yPos of -10 asks init for a random lane instead of a fixed y.
	 */
	public BasalMonster(int monsID,int typeID,int waitTime,int yPos,CriticalEffect cri,Monster mons,Wall wall,MainGame game){
		_game=game;
		_wall=wall;
		_cri=cri;		
		_mons=mons;
		_rect=new RectF();		
		dieShowTime=2000;
		
		init(monsID,typeID,waitTime,yPos);
	}
	
	/**
	 * Returns this, so a pooled object can be reset for a new monster; hp and speed depend on the
	 * current Param.stage or the online battle clock.
	 */
	public BasalMonster init(int monsID,int typeID,int waitTime, int yPos){		
		_monsID=monsID;
		_typeID=typeID;		
		CoordinateMapper mapper=ScaleFactory.COORD_MAPPER;
		monsterWidth=MonsterData.getData(_typeID).ImgWidth;	
		monsterHeight=MonsterData.getData(_typeID).ImgHeight;
		runFrameNum=MonsterData.getData(_typeID).RunFrameNum;
		atkFrameNum=MonsterData.getData(_typeID).AtkFrameNum;	
		atk2FrameNum=MonsterData.getData(_typeID).Atk2FrameNum;
		dieFrameNum=MonsterData.getData(_typeID).DieFrameNum;	
		jumpFrameNum=MonsterData.getData(_typeID).JumpFrameNum;
		_deltaDropY=Scene.getY(6);
		_riverSlowRate=1.0f;	
		_isInRiver=false;
		remoteMissileFrameNum=MonsterData.getData(_typeID).RemoteMissileFrameNum;
		atkJudgeFrame=MonsterData.getData(_typeID).AtkJudgeFrame;	
		atkJudgeFrame2=MonsterData.getData(_typeID).AtkJudgeFrame2;
		missileBlastFrameNum=MonsterData.getData(_typeID).MissileBlastFrameNum;
		_img=MonsterData.getData(_typeID).MonsterImg;
		_shockImg=MagicData.shock;
		_burnImg=MagicData.burn;
		_freezeImg=MonsterData.getData(_typeID).FreezeImg;		
		_moveDX=1;
		_shockTime=0;
		_burnTime=0;
		_freezeTime=0;		
		_speID=0;		
		_bloodShowTime=0;
		_blowDis=0;
		_disturbDis=0;		
		_summonTime=0;
		_runTime=0;		
		stoLagTime=0;		
		_imgAlpha=1;		
		_summonFlag=true;
		_fireFlag=false;		
		monsterAtkX=mapper.genGameLengthX(MonsterData.getData(typeID).AttackX);		
		_isRemoteAtk=MonsterData.getData(typeID).IsLongRangeAtk;
		if(_typeID==MonsterData.BOSS_2){
			_missileImg=MonsterData.getData(_typeID).MissileImg;
			_storeImg=MonsterData.getData(_typeID).StoreImg;
		}
		if(_isRemoteAtk){
			_missileImg=MonsterData.getData(_typeID).MissileImg;
			_missile=new Point();
			_missile.set(0, 0); 			
		}
		atkCoolTime=MonsterData.getData(_typeID).AtkCoolDown;
		leftFix=MonsterData.getData(_typeID).ImgLeftCorrect;
		rightFix=MonsterData.getData(_typeID).ImgRightCorrect;
		bottomFix=MonsterData.getData(_typeID).ImgBottomCorrect;
		topFix=MonsterData.getData(_typeID).ImgTopCorrect;
		
		// Offline hp multiplier: at stage 160 it is 1.1*1.1*1.1 = 1.331; at stage 200 it is
		// 1.331*(10/500+1.1) = 1.4907.
		float rate=1.1f,bossRate=1f;
		if(Param.stage>100)rate*=1.1f;
		if(Param.stage>150)rate*=1.1f;
		if(Param.stage>190)rate*=(Param.stage-190)/500f+1.1f;
		
		// Later tests override earlier ones, so stage 350 ends at 1.15 and stage 420 at 1.25.
		if(Param.stage==60)bossRate=0.9f;	
		if(Param.stage==150)bossRate=0.95f;	
		if(Param.stage==190)bossRate=1.1f;
		if(Param.stage>190)bossRate=1.05f;	
		if(Param.stage>300)bossRate=1.15f;	
		if(Param.stage>400)bossRate=1.25f;	
		
		if(Param.isOnlineMode){
			// Online hp grows with battle time: Hp*(liveOrigin + ms/150000)*(1 + 0.15*btLevel),
			// truncated to int.
			_hp=(int)(MonsterData.getData(typeID).Hp*(Mission.getBtMission().liveOrigin+ AbstractGame.getGameTime()/150000f)*(1f+Param.btLevel*0.15f));
			
			// After 180 s, hp gains one more base multiple per extra 120 s; after 300 s, below
			// btLevel 10, it gains one per 30 s on top of that.
			if(AbstractGame.getGameTime()>180000)
				_hp*=((AbstractGame.getGameTime()-180000)/120000f+1f);

			if(AbstractGame.getGameTime()>300000 && Param.btLevel<10)
				_hp*=((AbstractGame.getGameTime()-300000)/30000f+1f);

			_speed=Scene.getX(0.85f*MonsterData.getData(typeID).RunSpeed*(Mission.getBtMission().speedOrigin+1f));
		}else{
			// At stage 50: (1+2)*1.1*Hp = 3.3*Hp.
			_hp=(int)((1+Param.stage/25f)*
					(rate)*MonsterData.getData(typeID).Hp);
		
			if(_typeID==MonsterData.BOSS_1)_hp=(int)(_hp*bossRate);
		
			// Speed grows by a quarter per 100 stages: stage 100 gives 0.85*500/400 = 1.0625 times
			// RunSpeed.
			_speed=Scene.getX(0.85f*(400+Param.stage)*MonsterData.getData(typeID).RunSpeed/400f);
		}
		_fullHp=_hp;
		// Status 4 keeps the monster hidden and untouchable until _waitTime runs out.
		_status=4;	
		_atk=MonsterData.getData(_typeID).Atk;
		_res[0]=MonsterData.getData(_typeID).PowerRes;
		_res[1]=MonsterData.getData(_typeID).SpeedRes;
		_res[2]=MonsterData.getData(_typeID).MultiRes;
		_mres=MonsterData.getData(_typeID).MagicRes;
		_waitTime=waitTime;
		_imgTime=0;
		_speedRate=1.0f;
		_shockSpeedRate=1.0f;
		_isSelected=false;
		_atkJudge=false;
		_coolTime=0;
		// Spawns at the right edge of the designed screen width; Boss 2 starts 100 units further
		// out.
		_x=mapper.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		
		if(_typeID==MonsterData.BOSS_2)_x+=Scene.getX(100);
		
		// Random lane from the FORM random stream: design y from 90 to 419.
		if(yPos==-10){
			_y=ScaleFactory.COORD_MAPPER.genGameLengthY(_game.getRandom(MainGame.FORM).nextInt(330)+90);
		}else
			_y=Scene.getY(yPos);
		return this;
	}
	
	/**
	 * Returns false when the hit is ignored (Boss 1 mid-jump, dying, waiting, or dodging) and true
	 * when damage was applied; kind 0 is raw damage, kind 1 is scaled by _mres and kind 2 by
	 * _res[1].
	 */
	public boolean beHit(int damage,int kind){		
		if(_typeID==MonsterData.BOSS_1 && _jumpTime>0)return false;		
		if(_status==0||_status==4)return false;
		
		if(_typeID==MonsterData.BOSS_1){
			// Boss 1 can dodge only while walking right of x 266; chance = 0.5*(stage-10) capped
			// at 20 percent, so stage 30 gives 10 and stage 10 or less never dodges.
			if(_status==1 && _x>ScaleFactory.COORD_MAPPER.genGameLengthX(266)){
				float chance=0.5f*(Param.stage-10);
				if(chance>20)
					chance=20;
				if(_game.getRandom(MainGame.BOSS_1).nextInt(100)<chance){
					_moveDX=0;
					_moveDY=Scene.getY(_game.getRandom(MainGame.BOSS_1).nextInt(330)+90)-_y;		
					_imgTime=0;
					_jumpTime=500;
					return false;
				}
			}
			
			// Magic throws Boss 1 back: a 500 ms jump to the right edge into one of the three
			// BOSSY lanes, showing the frames after the die block.
			if(kind==1){
				_imgID=atkFrameNum+runFrameNum+dieFrameNum;			
				_jumpTime=500;
				_moveDY=BOSSY[_game.getRandom(MainGame.BOSS_1).nextInt(3)]-_y;
				_moveDX=Scene.getX(Param.DESIGNED_SCREEN_WIDTH)-_x;
				_status=1;
				_imgTime=0;
			}	
		}else if(_typeID==MonsterData.BOSS_2){
			// Magic breaks Boss 2's charge (faded) or breath: it recoils 50 units, then glides
			// toward a random point with x from 200 to 599 and y from 100 to 399.
			if(_status==2 && (_imgAlpha<1 || _fireFlag)&&kind==1){
				_disturbDis=50;
				_fireFlag=false;
				_status=1;
				_runTime=0;
				_imgTime=0;
				_moveDX=Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(400)+200)-_x;
				_moveDY=Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300)+100)-_y;
				_imgAlpha=1;
			}
		}
		
		// A fatal blow doubles the damage and shows the critical effect at the hit box center.
		if(kind==2){
			if(Game.Random.nextInt(100)<Param.fatalBlow_rate){
				damage*=2;
				_cri.add(getX(), getY());
			}
			if(Param.atkSpd_decRate>0){
				// Each such hit lengthens the cooldown again: a rate of 20 multiplies it by 1.25
				// per hit, so the effect builds up.
				atkCoolTime*=(1f/((100-Param.atkSpd_decRate)/100f));
			}
			if(Param.powerShot_dis>0){
				_blowDis =Scene.getX(Param.powerShot_dis);
			}
			
			// multi_power is a percentage; below 100, knockback is cut to 30 percent.
			damage*=(Param.multi_power/100f);	
			
			_blowDis*=(Param.multi_power<100?0.3f:1);
			// Boss 1 keeps a quarter of the knockback; Boss 2 and the Stone Machine take none.
			if(_typeID==MonsterData.BOSS_1)_blowDis*=0.25f; 
			if(_typeID==MonsterData.BOSS_2||_typeID==MonsterData.STONE_MACHINE)_blowDis=0;
		}
		
		// Every hit halves speed, and update restores it over 250 ms.
		_speedRate=0.5f;
		switch(kind){
		case 0:
			_hp-=damage;
			break;
		case 1:
			// The compound subtraction truncates to int, so 7 damage at 0.5 resistance removes 3.5
			// and leaves the hp truncated.
			_hp-=(damage*_mres);	
			break;
		case 2:			
			_hp-=(damage*_res[1]);
			break;
		}
		
		if(kind>1){
			Game.sound.playSound(Sounds.BEHIT);
		}
		// Starts the red tint that draw fades out.
		_beHitCurTime=beHitTime;
		
		// The hp bar is only shown in a live game.
		if(!_game.isRep())
			_bloodShowTime=1000;
		
		// In a live game a kill records its time when recording and pays 5 or 6 gold plus
		// extraGold, with 100 more for the Stone Machine. In replay, hp is held at 1 and death
		// comes from the recorded time checked in update, so replays die when the recording did.
		if(_hp<=0){			
			if(!_game.isRep()){
				monsDie();
				if(_game.needRec())
					Report.getRecRep().monsterRep.in(AbstractGame.getGameTime(),_monsID);
				Param.kills++;
				Param.totalKills++;
				Param.gold+=(Game.Random.nextInt(2)+5+Param.extraGold);
				
				if(_typeID==MonsterData.STONE_MACHINE)Param.gold+=100;
			}else{
				_hp=1;
			}
		}
		return true;
	}
	
	public boolean isSelected(){
		return _isSelected;
	}
	
	public void update(){		
		// Replay death: once game time reaches the recorded die time, the dying animation starts.
		if(_game.isRep() && _status!=0 && Report.getReadRep().monsterRep.dieTime(_monsID)>0 &&
				Report.getReadRep().monsterRep.dieTime(_monsID)<=AbstractGame.getGameTime()){
			monsDie();
		}

		if(_isRemoteAtk){
			if(_typeID==MonsterData.STONE_MACHINE){
				// The Stone Machine's missile flies in an arc: it moves left at stoSpeedX, and its
				// upward speed drops by 1/750 of the horizontal step each frame. The angle follows
				// the velocity so draw can rotate the sprite.
				if(_missile.x>ScaleFactory.COORD_MAPPER.genGameLengthX(100)){
					_missile.x-=(AbstractGame.getLastSpanTime() * stoSpeedX);
					_missile.y+=(AbstractGame.getLastSpanTime() * stoSpeedY);	
					stoSpeedY-=(AbstractGame.getLastSpanTime() * stoSpeedX)/750;	
					stoAngle=(float)Math.atan(stoSpeedY/stoSpeedX);
					_remoteAtkImgTime+=AbstractGame.getLastSpanTime();
					_remoteAtkImgID=(_remoteAtkImgTime/80)%remoteMissileFrameNum;
					// On reaching x 100 it hits the wall once and is clamped to that int x, so the
					// equality test below picks up the blast phase.
					if(_missile.x<=ScaleFactory.COORD_MAPPER.genGameLengthX(100)){						
						_wall.beHit(_atk,true);
						_missile.x=(int)ScaleFactory.COORD_MAPPER.genGameLengthX(100);
						_remoteAtkImgTime=0;
					}									
				}
				if(_missile.x==(int)ScaleFactory.COORD_MAPPER.genGameLengthX(100)){
					_remoteAtkImgTime+=AbstractGame.getLastSpanTime();
					// Blast frames follow the flight frames at 80 ms each; when the last one has
					// passed, x is set to 0 and the missile is gone.
					_remoteAtkImgID=_remoteAtkImgTime/80+remoteMissileFrameNum;
					if(_remoteAtkImgID==remoteMissileFrameNum+missileBlastFrameNum){
						_missile.x=0;
					}
				}
			}else{
				// Other remote missiles fly straight left at 500 units per second to x 150, then
				// blast the same way.
				if(_missile.x>ScaleFactory.COORD_MAPPER.genGameLengthX(150)){
					_missile.x-=(AbstractGame.getLastSpanTime() * 
							ScaleFactory.COORD_MAPPER.genGameLengthX(500)/1000);
					_remoteAtkImgTime+=AbstractGame.getLastSpanTime();
					_remoteAtkImgID=(_remoteAtkImgTime/80)%remoteMissileFrameNum;
					if(_missile.x<=ScaleFactory.COORD_MAPPER.genGameLengthX(150)){					
						_wall.beHit(_atk,true);
						_missile.x=(int)ScaleFactory.COORD_MAPPER.genGameLengthX(150);
						_remoteAtkImgTime=0;
					}											
				}
				if(_missile.x==(int)ScaleFactory.COORD_MAPPER.genGameLengthX(150)){
					_remoteAtkImgTime+=AbstractGame.getLastSpanTime();
					_remoteAtkImgID=_remoteAtkImgTime/80+remoteMissileFrameNum;
					if(_remoteAtkImgID==remoteMissileFrameNum+missileBlastFrameNum){
						_missile.x=0;
					}
				}
			}
		}

		// The wait counts down once; the frame it goes negative the monster starts walking, and
		// later frames skip this block.
		if(_waitTime>=0){
			_waitTime-=AbstractGame.getLastSpanTime();
			if(_waitTime>=0){
				return;
			}else{
				_status=1;//walk
				if(_typeID==MonsterData.STONE_MACHINE)
					Game.sound.playSound(Sounds.STONE_MOVE);
			}
		}
		
		if(_speedRate<1){
			_speedRate+=(AbstractGame.getLastSpanTime()/500f);
			if(_speedRate>1)_speedRate=1;
		}		
		
		// Shock halves speed, and _speID cycles 4 frames at 80 ms each. Burning and the river
		// cycle it over 6, so draw takes the shock frame from the game time itself.
		if(_shockTime>0){
			_shockTime-=AbstractGame.getLastSpanTime();	
			_shockSpeedRate=0.5f;
			_speID=(int)(AbstractGame.getGameTime()/80)%4;	
		}else{
			_shockSpeedRate=1.0f;
		}		
		
		if(_freezeTime>0){
			_freezeTime-=AbstractGame.getLastSpanTime();
		}
		
		// Burn ticks once per 480 ms cycle: frame 0 arms _burnJudge and frame 5 deals _burnHurt as
		// kind 1, so magic resistance applies and the hit slowdown repeats on every tick.
		if(_burnTime>0 ||_isInRiver){
			_speID=(int)(AbstractGame.getGameTime()/80)%6;	
			if(_burnTime>0){
				_burnTime-=AbstractGame.getLastSpanTime();
				
				if(_speID==0)_burnJudge=true;
				if(_speID==5&&_burnJudge&& _status!=0){
					beHit(_burnHurt,1);
					_burnJudge=false;
				}
			}
		}
		
		if(_bloodShowTime>0){
			_bloodShowTime-=AbstractGame.getLastSpanTime();
		}
		
		// Type ids below BOSS_1 all share the normal behavior.
		if(_typeID<MonsterData.BOSS_1){
			actNormal();
		}else if(_typeID==MonsterData.BOSS_1){
			actBoss1();
		}else if(_typeID==MonsterData.BOSS_2){
			actBoss2();
		}else if(_typeID==MonsterData.STONE_MACHINE){
			actStoneMachine();
		}
		
		if(_beHitCurTime>0){
			_beHitCurTime-=AbstractGame.getLastSpanTime();
			if(_beHitCurTime<0)_beHitCurTime=0;
		}
	}
	
	/**
	 * Status 0 starts the die animation in the act methods, and they move it to 3 once the fade
	 * ends.
	 */
	private void monsDie(){
		_hp=0;
		_imgTime=0;			
		_status=0;		
		_fireFlag=false;
	}
	
	/**
	 * Uses the hit box center rather than _x, because the left and right fixes can differ.
	 */
	public float getX(){
		getRect();
		return (_rect.left+_rect.right)/2;
	}
	
	public float getY(){
		getRect();
		return (_rect.top+_rect.bottom)/2;
	}
	
	/**
	 * Returns _rect.top, which getRect sets to _y minus height*bottomFix, the lower y edge.
	 */
	public float getBottom(){
		getRect();
		return _rect.top;
	}
	
	public void unselect(){
		_isSelected=false;
	}
	
	public void select(){
		_isSelected=true;
	}
	
	private boolean _burnJudge;
	private int _beHitCurTime;
	
	public void draw(GL10 gl){
		gl.glPushMatrix();
		// The sprite is drawn from its corner, half a width and half a height from _x, _y.
		gl.glTranslatef(_x-monsterWidth/2, _y-monsterHeight/2,0.0f);
		// Hit tint: green and blue are (400-t)/400, so 0.5 right after a hit, rising back to 1.
		// The later color calls override it in order: fade, selected, dying.
		gl.glColor4f(1, (beHitTime*2-_beHitCurTime)/(beHitTime*2f), (beHitTime*2-_beHitCurTime)/(beHitTime*2f), 1);
		if(_imgAlpha<1)gl.glColor4f(1, 1, 1, _imgAlpha);
		if(_isSelected)gl.glColor4f(0, 1, 0, 1);
		if(_status==0)gl.glColor4f(_dieAlpha, _dieAlpha, _dieAlpha, _dieAlpha);
		// Waiting monsters are not drawn, and a frozen live monster shows only its freeze image.
		if(_status!=4){
			if(_status!=0 &&_freezeTime>0){
				_freezeImg.draw(gl);
			}else{
				_img.setFrame(_imgID);
				_img.draw(gl);
			}
		}
		gl.glColor4f(1, 1, 1, 1);
		gl.glPopMatrix();
		// Only Boss 2 loads _storeImg and fades _imgAlpha, so this charge glow plays 5 frames at
		// 50 ms and grows brighter as the boss fades.
		if(_imgAlpha<1){
			gl.glPushMatrix();			
			_storeImg.setFrame(((int)(AbstractGame.getGameTime()/50))%5);
			gl.glTranslatef(getX()-_storeImg.getCurrentWidth()/2, getY()-_storeImg.getCurrentHeight()/2,0.0f);
			gl.glColor4f(1-_imgAlpha, 1-_imgAlpha, 1-_imgAlpha, 1-_imgAlpha);
			_storeImg.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
		}
		if(_typeID==MonsterData.BOSS_2 && _fireFlag){			
			gl.glPushMatrix();
			_missileImg.setFrame(((int)(AbstractGame.getGameTime()/50))%4);
			gl.glTranslatef(_x-_missileImg.getCurrentWidth()-monsterWidth/2, _y-_missileImg.getCurrentHeight()+Scene.getY(45),0.0f);
			gl.glScalef(1.1f, 1.0f, 1.0f);
			_missileImg.draw(gl);
			gl.glPopMatrix();
		}
		// Alpha is _bloodShowTime/500, so it is above 1 for the first half of the 1000 ms show
		// time, then fades.
		if(_bloodShowTime>0 &&_hp>0){
			gl.glPushMatrix();
			gl.glTranslatef(getX()-(MonsterData.BLOOD_FRAME.getWidth()/2f), _rect.bottom+Scene.getY(10), 0.0f);
			float alpha=_bloodShowTime/500f;
			gl.glColor4f(alpha,alpha,alpha,alpha);
			// Scale for the one-piece bar: with half hp, a 60-wide frame and a 2-wide piece it is
			// 0.5*60/2 = 15.
			float barWidth=_hp*MonsterData.BLOOD_FRAME.getWidth()/_fullHp*
				(1f/MonsterData.BLOOD_PIECE.getWidth());
			gl.glPushMatrix();
			gl.glScalef(barWidth, 1.0f, 1.0f);
			MonsterData.BLOOD_PIECE.draw(gl);
			gl.glPopMatrix();
			MonsterData.BLOOD_FRAME.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();		
		}	
		
		// The river reuses the burn overlay; it is drawn only on normal types that are not frozen.
		if(_burnTime>0||_isInRiver){
			if(_status==1||_status==2){
				if(_typeID<MonsterData.BOSS_1&&_freezeTime<=0){
					gl.glPushMatrix();
					gl.glTranslatef(_x-_burnImg.getCurrentWidth()/2, _y-_burnImg.getCurrentHeight()/2, 0.0f);		
					_burnImg.setFrame(_speID);
					_burnImg.draw(gl);
					gl.glPopMatrix();
				}
			}
		}	
		
		if(_shockTime>0){
			if(_status==1||_status==2){
				gl.glPushMatrix();
				gl.glTranslatef(_x-_shockImg.getCurrentWidth()/2, _y-_shockImg.getCurrentHeight()/2, 0.0f);		
				_shockImg.setFrame((int)(AbstractGame.getGameTime()/80)%4);
				_shockImg.draw(gl);
				gl.glPopMatrix();
			}
		}	
		
		if(_isRemoteAtk){
			if(_typeID==MonsterData.STONE_MACHINE){
				if(_missile.x>=(int)ScaleFactory.COORD_MAPPER.genGameLengthX(100)){
					gl.glPushMatrix();
					_missileImg.setFrame(_remoteAtkImgID);
					// Flight frames are rotated to the arc angle around a point one sixth into the
					// image; blast frames sit centered above the impact point.
					if(_remoteAtkImgID<remoteMissileFrameNum){
						gl.glTranslatef(_missile.x,_missile.y, 0.0f);
						gl.glRotatef((float)(-stoAngle*180/Math.PI), 0, 0, 1);
						gl.glTranslatef(-_missileImg.getCurrentWidth()/6, -_missileImg.getCurrentHeight()/2, 0.0f);	
						_missileImg.draw(gl);
					}else{
						gl.glTranslatef(_missile.x,_missile.y, 0.0f);
						gl.glTranslatef(-_missileImg.getCurrentWidth()/2, -_missileImg.getCurrentHeight()/6, 0.0f);	
						_missileImg.draw(gl);
					}
					gl.glPopMatrix();
				}
			}else{
				if(_missile.x>=(int)ScaleFactory.COORD_MAPPER.genGameLengthX(150)){
					gl.glPushMatrix();
					_missileImg.setFrame(_remoteAtkImgID);
					gl.glTranslatef(_missile.x,_missile.y, 0.0f);
					gl.glTranslatef(-_missileImg.getCurrentWidth()/2, -_missileImg.getCurrentHeight()/2,0.0f);
					_missileImg.draw(gl);
					gl.glPopMatrix();
				}
			}
		}
	}
	
	/**
	 * The three lanes Boss 1 can land in when magic throws it back.
	 */
	public static final int BOSSY1=(int)ScaleFactory.COORD_MAPPER.genGameLengthY(120);
	public static final int BOSSY2=(int)ScaleFactory.COORD_MAPPER.genGameLengthY(270);
	public static final int BOSSY3=(int)ScaleFactory.COORD_MAPPER.genGameLengthY(420);
	public static final int[] BOSSY={BOSSY1,BOSSY2,BOSSY3};
	
	/**
	 * Dying shows die frames at 125 ms each, held on the last one, while alpha falls from 1 to 0
	 * over 2000 ms before status 3.
	 */
	private void actBoss1(){
		switch(_status){
		case 0:
			_imgTime+=AbstractGame.getLastSpanTime();
			_imgID=_imgTime/125+atkFrameNum+runFrameNum;
			if(_imgID>=dieFrameNum+atkFrameNum+runFrameNum)_imgID=dieFrameNum-1+atkFrameNum+runFrameNum;
			_dieAlpha=(dieShowTime-_imgTime)/(dieShowTime*1f);
			if(_imgTime>dieShowTime){				
				_status=3;
			}
			break;
		case 1:
			if(_jumpTime>0){
				// Over the 500 ms jump it covers the whole _moveDX/_moveDY offset, with frames
				// at 50 ms each.
				_x+=_moveDX*AbstractGame.getLastSpanTime()/500f;
				_y+=_moveDY*AbstractGame.getLastSpanTime()/500f;					
				_imgTime+=AbstractGame.getLastSpanTime();
				_imgID=((_imgTime/(100/2))%jumpFrameNum)+runFrameNum+atkFrameNum+dieFrameNum;
				_jumpTime-=AbstractGame.getLastSpanTime();
				if(_jumpTime<=0)_imgTime=0;
			}else{
				// Knockback moves right at 3*_blowDis per 500 ms, at least 40; while walking, the
				// remainder shrinks twice as fast as x grows, so only half the distance is
				// travelled.
				if(_blowDis>0){
					float dis=3*_blowDis;
					if(dis<40)dis=40;
					_x+=Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
					_blowDis-=2*Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
					if(_blowDis<=0){_speedRate=0.5f;}
				}else{		
					_x-=((_speed*_speedRate*AbstractGame.getLastSpanTime())*_shockSpeedRate)/1000f;
				}
				_imgTime+=(AbstractGame.getLastSpanTime()*_speedRate)*_shockSpeedRate;			
				_imgID=(_imgTime/125)%runFrameNum;	
				// Reaching the attack line clamps x there and restarts the animation for the
				// attack block.
				if(_x<monsterAtkX){
					_x=monsterAtkX;
					_imgTime=0;
					_status=2;			
				}			
			}
			break;
		case 2:
			if(_blowDis>0){
				float dis=3*_blowDis;
				if(dis<40)dis=40;
				_x+=Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
				_blowDis-=Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
				if(_blowDis<=0){_speedRate=0.5f;}
			}
			_imgTime+=(AbstractGame.getLastSpanTime()*_speedRate)*_shockSpeedRate;
			// _atkJudge is cleared whenever the frame changes, so each judge frame hits the wall
			// once; Boss 1 has two judge frames per cycle.
			if(_imgID!=(_imgTime/125)%atkFrameNum+runFrameNum){
				_atkJudge=false;
			}
			_imgID=(_imgTime/125)%atkFrameNum+runFrameNum;			
			if((_imgID==atkJudgeFrame-1+runFrameNum||_imgID==atkJudgeFrame2-1+runFrameNum) && _atkJudge==false){
				_wall.beHit(_atk,true);
				_atkJudge=true;
			}
			// Knocked back more than 50 units past the attack line, it walks again.
			if(_x>monsterAtkX+Scene.getX(50)){
				_status=1;
			}
			break;		
		}
	}
	
	private void actBoss2(){		
		switch(_status){
		case 0:
			_imgTime+=AbstractGame.getLastSpanTime();
			_imgID=_imgTime/125+atkFrameNum+runFrameNum;
			if(_imgID>=dieFrameNum+atkFrameNum+runFrameNum)_imgID=dieFrameNum-1+atkFrameNum+runFrameNum;
			_dieAlpha=(dieShowTime-_imgTime)/(dieShowTime*1f);
			if(_imgTime>dieShowTime){				
				_status=3;
			}
			break;
		case 1:
			// Recoil moves right 1 unit per 20 ms on a fixed frame until 50 units are covered,
			// about one second.
			if(_disturbDis>0){	
				_imgID=runFrameNum+2+atkFrameNum;		
				_x+=AbstractGame.getLastSpanTime()/20f;
				_disturbDis-=AbstractGame.getLastSpanTime()/20f;	
				break;
			}
			// Roaming lasts 4000 ms. Each time _runTime crosses a multiple of 1500 (spotted by the
			// modulo wrapping), a new target is picked 500 to 599 units across. If the last leg
			// was a dive toward x 150, the wall takes 1.5 times atk; otherwise there is a 25
			// percent chance the next leg is such a dive.
			if(_runTime<4000){
				int temp=_runTime%1500;			
				_runTime+=AbstractGame.getLastSpanTime();
				if((_runTime%1500)<temp){
					_moveDX=Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(100)+500)-_x;
					_moveDY=Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300)+100)-_y;	
					if(_atkJudge==true){
						_wall.beHit(_atk*3/2,true);	
						_atkJudge=false;
					}else{
						if(_game.getRandom(MainGame.BOSS_2).nextInt(100)<25){
							_moveDX=Scene.getX(150)-_x;
							_atkJudge=true;
						}
					}
				}				
				// Each leg covers its offset in 1500 ms; the offset is recomputed from the current
				// position at each boundary.
				_x+=_moveDX*AbstractGame.getLastSpanTime()/1500f;
				_y+=_moveDY*AbstractGame.getLastSpanTime()/1500f;
				_imgTime+=AbstractGame.getLastSpanTime();
				_imgID=(_imgTime/125)%runFrameNum;
				// After roaming, 40 percent of the time it charges an attack; otherwise it starts
				// a 4500 ms summon phase, and _runTime stays at 4000 or more so roaming is skipped
				// until the summon ends.
				if(_runTime>=4000){					
					_atkJudge=false;
					if(_game.getRandom(MainGame.BOSS_2).nextInt(100)<40){					
						_imgTime=0;
						_status=2;			
						_runTime=0;
					}else{
						_summonTime=4500;
						_imgTime=0;
					}
				}
			}
			if(_summonTime>0){
				_summonTime-=AbstractGame.getLastSpanTime();
				// The first 1500 ms play the summon frames after the die block; at frame 8 it
				// spawns stage/15+3 monsters of types 0 to 3 in random lanes, for example 6 at
				// stage 45.
				if(_summonTime>3000){
					_imgTime+=AbstractGame.getLastSpanTime();
					_imgID=_imgTime/125+atkFrameNum+runFrameNum+dieFrameNum;
					if(_imgTime/125==8 && _summonFlag){
						for(int i=0;i<Param.stage/15+3;i++){
							_mons.addMonster(_game.getRandom(MainGame.BOSS_2).nextInt(4), 0,-10);
						}
						_summonFlag=false;	
					}
					break;
				}else{					
					_imgTime+=AbstractGame.getLastSpanTime();
					_imgID=(_imgTime/125)%runFrameNum;
					if(_x<Scene.getX(720))
						_x+=(_speed*AbstractGame.getLastSpanTime())/1000f;
					else
						_x=Scene.getX(720);
					if(_summonTime<=0){
						_runTime=0;						
						_moveDX=Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(100)+500)-_x;
						_moveDY=Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300)+100)-_y;
						_summonFlag=true;
					}
				}
			}		
			break;
		case 2:
			// The charge runs to x 720 at 1.5 times speed, then fades for 1500 ms down to an alpha
			// of (2000-1500)/2000 = 0.25.
			if(_x<Scene.getX(720)){
				_x+=(_speed*1.5f)*AbstractGame.getLastSpanTime()/1000f;
				if(_x>Scene.getX(720)){
					_x=Scene.getX(720);
				}
				_imgTime+=AbstractGame.getLastSpanTime();
				_imgID=(_imgTime/125)%runFrameNum;
				break;
			}
			if(_runTime<1500){
				_imgTime+=AbstractGame.getLastSpanTime();
				_imgID=(_imgTime/125)%runFrameNum;
				_imgAlpha=(2000-_runTime)/2000f;
				_runTime+=AbstractGame.getLastSpanTime();
				if(_runTime>=1500){
					_runTime=1500;
					_imgTime=0;
				}
				break;
			}
			if(_fireFlag==false){
				_imgTime+=AbstractGame.getLastSpanTime();
				// Attack frames: at frame 7 the breath starts and alpha is restored. After the
				// breath, _imgTime resumes at 1000, which is frame 8, so frame 9 sends it back to
				// roaming without starting the breath again.
				_imgID=_imgTime/125+runFrameNum;
				if(_imgTime/125==7) {
					_fireFlag=true;
					_imgAlpha=1;
				}
				if(_imgTime/125==9){
					_status=1;
					_runTime=0;
					_imgTime=0;
					_moveDX=Scene.getX(_game.getRandom(MainGame.BOSS_2).nextInt(100)+500)-_x;
					_moveDY=Scene.getY(_game.getRandom(MainGame.BOSS_2).nextInt(300)+100)-_y;
				}
				break;
			}
			
			// During the breath _runTime goes from 1500 to past 3800, hitting the wall at each
			// multiple of 401 it crosses: 1604, 2005, 2406, 2807, 3208 and 3609, six hits with
			// small frame steps.
			int temp=_runTime%401;
			_runTime+=AbstractGame.getLastSpanTime();
			if(temp>(_runTime%401)){
				_wall.beHit(_atk,true);
			}			
			if(_runTime>3800){
				_fireFlag=false;
				_imgTime=1000;
			}
			break;
		}
	}
	
	private void actNormal(){		
		switch(_status){
		case 0:
			_imgTime+=AbstractGame.getLastSpanTime();
			_imgID=_imgTime/125+atkFrameNum+runFrameNum;
			if(_imgID>=dieFrameNum+atkFrameNum+runFrameNum)_imgID=dieFrameNum-1+atkFrameNum+runFrameNum;
			_dieAlpha=(dieShowTime-_imgTime)/(dieShowTime*1f);
			if(_imgTime>dieShowTime){				
				_status=3;
			}
			break;
		// Freeze stops movement but not the run animation; the river slows only normal walking.
		// The cooldown also runs while walking, and starts at 0, so the first attack plays at
		// once.
		case 1:			
			if(_blowDis>0){
				float dis=3*_blowDis;
				if(dis<40)dis=40;
				_x+=Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
				_blowDis-=Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
				if(_blowDis<=0){_speedRate=0.5f;}
			}else{
				if(_freezeTime<=0)
					_x-=((_speed*_speedRate*AbstractGame.getLastSpanTime())*
						_shockSpeedRate*_riverSlowRate)/1000f;
			}
			_imgTime+=(AbstractGame.getLastSpanTime()*_speedRate)*_shockSpeedRate;			
			_imgID=(_imgTime/125)%runFrameNum;
			
			if(_x<monsterAtkX){
				_x=monsterAtkX;
				_imgTime=0;		
				_status=2;
			}		
			_coolTime-=(AbstractGame.getLastSpanTime()*_speedRate)*_shockSpeedRate;
			break;
		case 2:
			if(_blowDis>0){
				float dis=3*_blowDis;
				if(dis<40)dis=40;
				_x+=Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
				_blowDis-=Scene.getX(dis)*AbstractGame.getLastSpanTime()/500f;
				if(_blowDis<=0){_speedRate=0.5f;}
			}
			// While cooling or frozen, it holds frame 0, the first run frame.
			if(_coolTime>0||_freezeTime>0){
				_coolTime-=AbstractGame.getLastSpanTime()*_speedRate*_shockSpeedRate;	
				_imgTime+=AbstractGame.getLastSpanTime()*_speedRate*_shockSpeedRate;
				_imgID=0;
				if(_coolTime<=0)_imgTime=0;
			}else{
				_imgTime+=AbstractGame.getLastSpanTime()*_speedRate*_shockSpeedRate;					
				if(_imgID!=(_imgTime/125)+runFrameNum){
					_atkJudge=false;
				}
				_imgID=(_imgTime/125)+runFrameNum;			
				// With 6 run and 5 attack frames, the attack plays frames 6 to 10, and showing
				// frame 10 restarts the cooldown.
				if(_imgID>=runFrameNum+atkFrameNum-1){
					_imgTime=0;
					_coolTime=atkCoolTime;				
				}
				if((_imgID==atkJudgeFrame-1+runFrameNum) && _atkJudge==false){
					if(_isRemoteAtk){
						addMissile();
						Game.sound.playSound(Sounds.DEVIL_SHOT);
					}else{
						_wall.beHit(_atk,false);	
					}
					_atkJudge=true;
				}
			}
			if(_x>monsterAtkX+Scene.getX(50)){
				_status=1;
			}
			break;		
		}			
	}
	
	/**
	 * The stone starts down and left of center at 500 units per second with half that speed
	 * upward, an angle of atan(0.5), about 26.6 degrees; other missiles start at center x, a
	 * quarter height lower.
	 */
	private void addMissile(){		
		if(_typeID==MonsterData.STONE_MACHINE){
			_missile.x=(int)(_x-_img.getWidth()/6f);	
			_missile.y=(int)(_y+_img.getHeight()/6f);	
			_remoteAtkImgID=0;
			_remoteAtkImgTime=0;
			stoSpeedX=ScaleFactory.COORD_MAPPER.genGameLengthX(500)/1000f;
			stoSpeedY=stoSpeedX/2f;
			stoAngle=(float)(Math.atan(stoSpeedY/stoSpeedX));
		}else{
			_missile.x=(int)_x;	
			_missile.y=(int)(_y-_img.getHeight()/4f);
		}
	}
	
	/**
	 * The Stone Machine walks ignoring shock and the river. At the attack line it pauses 1000 ms
	 * (STONE_FIX sound), plays its setup frames at 200 ms each, pauses 2000 ms (STONE_THROW
	 * sound), then cycles attack frames and cooldown, launching a stone on the judge frame.
	 */
	private void actStoneMachine(){
		if(_status==1){
			_x-=((_speed*_speedRate*AbstractGame.getLastSpanTime()))/1000f;					
			_imgTime+=(AbstractGame.getLastSpanTime()*_speedRate);			
			_imgID=(_imgTime/125)%runFrameNum;					
			if(_x<monsterAtkX){
				_x=monsterAtkX;
				_imgTime=0;
				stoLagTime=1000;
				_status=2;
				stoAtkFlag=false;
			}
		}else if(_status==2){
			if(stoLagTime>0){
				stoLagTime-=AbstractGame.getLastSpanTime();
				if(stoLagTime<=0){
					if(stoAtkFlag){					
						Game.sound.playSound(Sounds.STONE_THROW);
					}else{
						Game.sound.playSound(Sounds.STONE_FIX);
					}
				}
			}else{	
				_imgTime+=AbstractGame.getLastSpanTime()*_speedRate*_shockSpeedRate;
				if(!stoAtkFlag){
					_imgID=(_imgTime/200)%atk2FrameNum
							+runFrameNum+atkFrameNum+dieFrameNum;
					if(_imgTime>=(atk2FrameNum)*200){
					_imgID=runFrameNum-1+atkFrameNum;
					_imgTime=0;
					stoLagTime=2000;
					stoAtkFlag=true;
					}
				}else{
					if(_coolTime>0){
						_coolTime-=AbstractGame.getLastSpanTime()*_speedRate*_shockSpeedRate;	
						_imgTime=0;
						_imgID=atkFrameNum-1+runFrameNum;
					}else{
						if(_imgID!=(_imgTime/125)%atkFrameNum+runFrameNum){
							_atkJudge=false;
						}
						_imgID=(_imgTime/125)%atkFrameNum+runFrameNum;		
				
						if(_imgID>=runFrameNum+atkFrameNum-1){
							_imgTime=0;
							_coolTime=atkCoolTime;
							_imgID=runFrameNum+atkFrameNum-1;				
						}
				
						if((_imgID==atkJudgeFrame-1+runFrameNum) && _atkJudge==false){
							addMissile();		
							_atkJudge=true;
						}
					}
				}
			}
		}else if(_status==0){
			// Its die frames run at 200 ms each instead of 125.
			_imgTime+=AbstractGame.getLastSpanTime();
			_imgID=_imgTime/200+atkFrameNum+runFrameNum;
			if(_imgID>=dieFrameNum+atkFrameNum+runFrameNum)_imgID=dieFrameNum-1+atkFrameNum+runFrameNum;
			_dieAlpha=(dieShowTime-_imgTime)/(dieShowTime*1f);
			if(_imgTime>dieShowTime){				
				_status=3;
			}
		}
	}
	
	/**
	 * Only normal types and Boss 1 drop into the river, and only once: y drops by 6 scaled units,
	 * which outRiver adds back, so calls must alternate to keep y unchanged.
	 */
	public void dropRiver(float slowRate){
		if(_typeID<=MonsterData.BOSS_1&&!_isInRiver){
			_isInRiver=true;
			_riverSlowRate=slowRate;
			_y-=_deltaDropY;
		}
	}
	
	public void outRiver(){
		if(_typeID<=MonsterData.BOSS_1&&_isInRiver){
			_isInRiver=false;
			_riverSlowRate=1.0f;
			_y+=_deltaDropY;
		}
	}
	
	/**
	 * Only normal types take status effects; seconds become milliseconds, and burn deals a tenth
	 * of extraDamage per 480 ms tick, for example 5 for 50, before magic resistance.
	 */
	public void specialEffect(int magicType,int extraDamage,int seconds){	
		if(_typeID<MonsterData.BOSS_1){
			switch(magicType){
			case MagicData.FIRE_BALL:
			case MagicData.METEOR:
			case MagicData.ARMAGEDDON:
				_burnTime=seconds*1000; 
				_burnHurt=extraDamage/10;
				break;
			case MagicData.GLACIAL_SPIKE:
			case MagicData.FROST_NOVA:
			case MagicData.ICE_AGE:
				_freezeTime=seconds*1000;
				break;
			case MagicData.LIGHTNING_STRIKE:
			case MagicData.THUNDER_STORM:
			case MagicData.RAGNAROK:
				_shockTime=seconds*1000;
				break;
			}	
		}
	}
	
	public int getType(){
		return _typeID;
	}
	
	/**
	 * Fills and returns the one shared RectF, so the result is overwritten by the next call; top
	 * receives the lower y edge and bottom the upper.
	 */
	public RectF getRect(){
		_rect.left = _x - leftFix * monsterWidth;
		_rect.right = _x + rightFix * monsterWidth;
		_rect.top = _y - monsterHeight * bottomFix;
		_rect.bottom = _y + monsterHeight * topFix;

		return _rect;
	}
	
	public int getStatus(){
		return _status;
	}
}
