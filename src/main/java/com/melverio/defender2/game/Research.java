/*
 * Runs the preparation screen shown before a stage or an online match. It draws the item and
 * equipment zones, four category tabs, animated gold and stone counters, and a start button.
 * Offline, start moves to the main game. Online, it starts Report.downloadReport and sets
 * _loading. update then polls Report.isLoading and Report.isSuccess, fades a matching overlay in
 * and out, and moves to the main game on success. init must run before the first draw, since
 * _startShowBtn is first assigned there.
 */
package com.melverio.defender2.game;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Message;
import android.view.MotionEvent;

import com.melverio.defender.AdController;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.MonsterImgID;
import com.melverio.defender2.game.research.EquipZone;
import com.melverio.defender2.game.research.ItemZone;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Research extends Scene{
	/**
	 * Public static flag; when it is set, the next update switches to the BOW tab and clears it.
	 */
	public static boolean bowFlashFlag = false;
	private static Bitmap _backGround;
	

	private static GlButton _defenderBtn;
	private static GlButton _magicBtn;
	private static GlButton _wallBtn;
	private static GlButton _bowBtn;
	private static GlButton _continueBtn;
	
	private static GlButton _startShowBtn;
	
	/**
	 * The counters on screen, which ease toward Param.gold and Param.stone in update.
	 */
	private int _showGold;
	private int _showStone;
	
	/**
	 * Shop hit area in screen coordinates; a down touch inside it opens the shop scene.
	 */
	private static RectF _shop;
	
	private static BitmapTiles _num; 
	
	/**
	 * Tab buttons in index order. init and update use ItemZone.DEFENDER and ItemZone.BOW as
	 * indexes into this array, and the index is also passed to ItemZone.setItemType.
	 */
	private static GlButton[] _menuList;
	private static int _pressedMenu = 0;
	
	private GLText _title;
	
	private EquipZone _equipZone;
	
	private ItemZone _itemZone;
	
	
	private static Bitmap _cnctBg;
	private static Bitmap _cnctFrame;
	/**
	 * Overlay fade level from 0 to 1; it rises while _loading is set and falls otherwise.
	 */
	private float _cnctAlpha;
	private GLText _cnctTxt;
	private BitmapSeriesDiff _cnctBoy;
	
	public Research(GLTextures textures){
        _backGround = new Bitmap(textures, 456);
		_cnctFrame = new Bitmap(textures, 464);
		_cnctBg = new Bitmap(textures, 465);
        
        _title = new GLText(150, 40, 0, 420);
        _title.setFont("ants.TTF").setAligh(AlignType.CENTER)
        .setFontColor(Color.rgb(239, 155, 2))
        .setShadowLayer(2, 1, 1, Color.BLACK)
        .setFontSize(24);
        
        _num = new BitmapTiles(textures, 594, 10);
        
        _defenderBtn = new GlButton(textures, 488, 487, ScaleType.FitScreen, 2, 316);
        _magicBtn = new GlButton(textures, 424, 423, ScaleType.FitScreen, 2, 242);
        _wallBtn = new GlButton(textures, 426, 425, ScaleType.FitScreen, 2, 168);
        _bowBtn = new GlButton(textures, 484, 483, ScaleType.FitScreen, 2, 94);
        
        _continueBtn = new GlButton(textures, 486, 485, ScaleType.FitScreen, 617, 409);
        
        _menuList = new GlButton[]{_defenderBtn, _magicBtn, _wallBtn, _bowBtn};
        
        _shop = new RectF(getX(460), getY(415), getX(612), getY(470));
        
        _equipZone = new EquipZone(textures, this);
        _itemZone = new ItemZone(textures, _equipZone);
        
        
        _cnctTxt = new GLText(250, 60);
        _cnctTxt.setFont("ants.TTF").setFontSize(25).setShadowLayer(2, 1, 1, Color.BLACK);
        _cnctBoy = new BitmapSeriesDiff(textures, MonsterImgID.BOXING_BIRD, ScaleType.KeepRatio, AlignType.CENTER, AlignType.CENTER);
	}

	@Override
	public void draw(GL10 gl) {
		_backGround.draw(gl);
		
		_itemZone.draw(gl);
		_defenderBtn.draw(gl);
		_magicBtn.draw(gl);
		_wallBtn.draw(gl);
		_bowBtn.draw(gl);
		_startShowBtn.draw(gl);
		_equipZone.draw(gl);
		
		// Counters are drawn at half scale with a dark tint: stone first, then gold 50 layout
		// units further on. The colour is set back to white so later draws are not tinted.
		gl.glPushMatrix();
		gl.glTranslatef(getX(460), getY(420), 0);
		gl.glScalef(0.5f, 0.5f, 1);
		gl.glColor4f(0.0625f, 0.13671875f, 0.2109375f,1f);
		_num.setNumber(_showStone);
		_num.draw(gl);
		
		gl.glTranslatef(0, getY(50), 0);
		_num.setNumber(_showGold);
		_num.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		
		gl.glPopMatrix();
		
		_title.draw(gl);
		Help.draw(gl);
		
		// The backdrop uses half the fade level. The frame grows from 0.8 to 1.0 scale as it fades
		// in, and it is centred on (400, 240) by moving it back by half its size.
		if(_cnctAlpha > 0){
			gl.glColor4f(_cnctAlpha * 0.5f, _cnctAlpha * 0.5f, _cnctAlpha * 0.5f, _cnctAlpha * 0.5f);
			_cnctBg.draw(gl);
			
			gl.glPushMatrix();
			gl.glTranslatef(getX(400), getY(240), 0);
			gl.glScalef(_cnctAlpha * 0.2f + 0.8f, _cnctAlpha * 0.2f + 0.8f, 1f);
			
			gl.glTranslatef(-_cnctFrame.getWidth() / 2f, -_cnctFrame.getHeight() / 2f, 0);
			gl.glColor4f(_cnctAlpha, _cnctAlpha, _cnctAlpha, _cnctAlpha);
			_cnctFrame.draw(gl);
	
			gl.glPushMatrix();
			gl.glTranslatef(getX(125), getY(20), 0);
			_cnctTxt.draw(gl);
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(getX(172), getY(85), 0);
			_cnctBoy.draw(gl);
			gl.glPopMatrix();
			
			gl.glColor4f(1f, 1f, 1f, 1f);
			gl.glPopMatrix();
		}
		
	}

	/**
	 * Loads gold, stone and item levels, and sets the title from the mode. The counters are set
	 * straight to the loaded values, so they do not animate on entry.
	 */
	public void init() {
		bowFlashFlag = false;
		Param.gold = Save.loadData("gold");
		Param.stone = Save.loadData("magicStone");
		
		ItemParam.loadLevel();
		
		_loading = false;
		_title.resetText();
		if(Param.isOnlineMode){
			_title.addText("对战");
		}else{
			_title.addText("关卡 "+Param.stage);
		}
		
		_startShowBtn = _continueBtn;
		_startShowBtn.release();
		
		// The old tab is released before the index is reset to DEFENDER.
		_menuList[_pressedMenu].release();
		_pressedMenu = ItemZone.DEFENDER;
		_defenderBtn.press();
		
		_showGold = Param.gold;
		_showStone = Param.stone;
		
		_itemZone.reset();
		_equipZone.reset();
		_cnctAlpha = 0;
		
		if(Param.CURRENT_MUSIC != Sounds.COVER_BGM){
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.COVER_BGM;
			Game.sound.playSound(Param.CURRENT_MUSIC);
		}
			
	}
	
	private boolean _loading = false;

	@Override
	public boolean touch(MotionEvent event, float x, float y,
			float x2, float y2) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Every down touch posts AdController.HIDE to the game handler before anything else
			// runs.
			Message msg = AbstractGame.getHandler().obtainMessage(AdController.HIDE);
			AbstractGame.getHandler().sendMessage(msg);
		}
		
		if(Help.touch(event, x, y)){
			return true;
		}
		// While a download is running, every touch is swallowed. After a failure, a down touch
		// clears _loading so update fades the overlay out.
		if(_loading){
			if(Report.isLoading){
				return true;
			}
			
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				_loading = false;
			}
		}
		// The rest of the controls are checked only when _itemZone.touch returns true.
		if(_equipZone.touch(event, x, y, x2, y2)){
			return true;
		}
		if(_itemZone.touch(event, x, y, x2, y2)){
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				if(_startShowBtn.contains(x, y)){
					_startShowBtn.press();
				}
				if(_shop.contains(x, y)){
					Game.tranScene(Game.SHOP, 0);
				}
				// Only a tab other than the current one is switched, and the loop stops at the
				// first hit.
				for(int i = 0; i < _menuList.length; i++){
					if(_menuList[i].contains(x, y) && i != _pressedMenu){
						_menuList[_pressedMenu].release();
						_pressedMenu = i;
						_itemZone.setItemType(_pressedMenu);
						_menuList[_pressedMenu].press();
						break;
					}
				}
			}
			
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(_startShowBtn.contains(x, y) ){
					if(_startShowBtn.isPressed()){
						// _loading keeps a second tap from starting a second download while one is
						// in flight.
						if(Param.isOnlineMode){
							if(!_loading){
								Report.downloadReport();
								_loading = true;
							}	
						}else{
							Game.tranScene(Game.MAIN_GAME, 0);
						}
					}
				}
				_startShowBtn.release();
			}
		}
		
		// This point returns false even when a control acted on the touch.
		return false;
	}

	@Override
	public void update() {
		if(bowFlashFlag){
			_menuList[_pressedMenu].release();
			_pressedMenu = ItemZone.BOW;
			_itemZone.setItemType(_pressedMenu);
			_menuList[_pressedMenu].press();
			bowFlashFlag = false;
		}
		
		// Once Report stops loading, success clears _loading and enters the game. Failure changes
		// the overlay text and leaves it up until the next touch.
		if(_loading && !Report.isLoading){
			if(Report.isSuccess){
				_loading = false;
				Game.tranScene(Game.MAIN_GAME, 0);
			}else{
				_cnctTxt.resetText();
				_cnctTxt.addText("连接失败");
			}
		}
		
		_itemZone.update();
		
		// Each frame moves an eighth of the gap plus 1 toward the target, so it never stalls or
		// overshoots. Gold 100 shown from 0 steps 13, then 11, and so on. A gap of 1 or -1 closes
		// in one step. Stone uses a tenth.
		if(_showGold != Param.gold){
			int off = (Param.gold - _showGold) / 8;
			if(Param.gold - _showGold > 0){  
				off +=1;
			}
			else {off += -1;}
			_showGold += off;
		}
		
		if(_showStone != Param.stone){
			int off = (Param.stone - _showStone) / 10;
			if(Param.stone - _showStone > 0){
				off +=1;
			}
			else {off += -1;}
			_showStone += off;
		}
		
		// The fade moves by elapsed ms / 200 and is clamped, so a full fade takes about 200 ms.
		if(_loading){
			if(_cnctAlpha < 1){
				_cnctAlpha += AbstractGame.getLastSpanTime() / 200f;
				if(_cnctAlpha > 1){
					_cnctAlpha = 1;
				}
			}
		}else{
			if(_cnctAlpha > 0){
				_cnctAlpha -= AbstractGame.getLastSpanTime() / 200f;
				if(_cnctAlpha < 0){
					_cnctAlpha = 0;
				}
			}
		}
		
		// While loading, the dot count cycles from 0 to 3 every 500 ms, and the animation frame
		// advances every 100 ms through 6 frames.
		if(Report.isLoading && _cnctAlpha > 0){
			_cnctTxt.resetText();
			String str = "";
			switch((int)(AbstractGame.getGameTime() / 500) % 4){
				case 0: str = "";break;
				case 1: str = ".";break;
				case 2: str = "..";break;
				case 3: str = "...";break;	
			}
			AbstractGame.getGameTime();
			
			_cnctTxt.addText("自动匹配中" + str);
			
			int frame = (int)(AbstractGame.getGameTime() / 100 % 6);
			_cnctBoy.setFrame(frame);
		}
		
	}
	
}
