/*
 * Runs the player profile screen. reset copies saved progress from Save into Param and builds the
 * ID, level, XP, stage and win/loss texts. update then fills the XP bar over time and applies a
 * name chosen in the dialog. touch passes events to the help layer, then to the achievement area,
 * then to the buttons that start single or online play. reset must run before update, because
 * update divides by the _expMax that reset loads.
 */
package com.melverio.defender2.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Toast;

import com.bin.yrpxzdjj.R;
import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.GameActivity;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.XpData;
import com.melverio.defender2.onlinedata.AchvArea;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class OnlineData extends Scene{
	
	/**
	 * These static fields are assigned again by each constructor call, so every instance shares
	 * the last set built.
	 */
	private static Bitmap _bg;
		
	private static GlButton _singleBtn;
	private static GlButton _battleBtn;
	
	private static Bitmap _exPanelBg;
	
	private static Bitmap _exPanel;
	private static Bitmap _exPiece;
		
	private static GLText _lockTxt;
	
	private AchvArea _achv;
	
	private float _panelX;
	private float _panelY;

	/**
	 * Fraction of the XP bar now shown. It starts at 0 in reset, rises in update toward Param.xp /
	 * _expMax, and scales the bar fill in draw.
	 */
	private float _showExp;
	
	private static GLText _expTxt;
	private static GLText _lvTxt;
	private static GLText _stageTxt;
	
	private static GLText _battleTxt;
	private static GLText _battleDataTxt;
	
	private static GLText _IDTxt;
	private String _playerID;
	
	/**
	 * Written by the dialog's OK listener and read by update only while changeNameFlag is set.
	 */
	private String changedName;
	
	private int _expMax;
	
	private Context _cxt;
	
	private MainGame _game;
	public OnlineData(Context context,GLTextures textures, MainGame game){
		_game = game;
		_cxt = context;

		_achv = new AchvArea(textures);
		
		_bg = new Bitmap(textures, 597, ScaleType.FitScreen);

		_exPanel = new Bitmap(textures, 167, ScaleType.FitScreen);
		_exPanelBg = new Bitmap(textures, 169, ScaleType.FitScreen);
		_exPiece = new Bitmap(textures, 168, ScaleType.FitScreen);

		_singleBtn = new GlButton(textures, 238, 237, ScaleType.FitScreen, 153, 100);
		_battleBtn = new GlButton(textures, 238, 237, ScaleType.FitScreen, 485, 100);	

		_lockTxt = new GLText(162, 60, 485, 100);

		// Converts the panel position from layout units to screen units once; draw uses it as the
		// XP bar's origin.
		_panelX = getX(438);
		_panelY = getY(389);
		
		_IDTxt = new GLText(185, 35, 130, 385);
		_IDTxt.setFontSize(22);
		_IDTxt.setFont("ants.TTF");
		_IDTxt.setAligh(AlignType.CENTER);
		_IDTxt.setLineSpace(2);
		
		_lvTxt = new GLText(105, 30, 325, 387);
		_lvTxt.setFont("ants.TTF");
		_lvTxt.setShadowLayer(2, 1, 1, Color.BLACK);
		_lvTxt.setFontSize(22);
		_lvTxt.setAligh(AlignType.CENTER);
		
		_expTxt = new GLText(240, 12, 447, 395);
		_expTxt.setShadow(true);
		_expTxt.setAligh(AlignType.CENTER);
		_expTxt.setFontSize(14);
		_expTxt.setLineSpace(-4);
		
		_lockTxt.setShadow(true).setFontSize(22).setFontColor(Color.RED).setAligh(AlignType.CENTER);
		_lockTxt.addText("暂未开放 敬请期待");
		
		_stageTxt = new GLText(200, 40, 135, 190);
		_stageTxt.setShadow(true);
		_stageTxt.setAligh(AlignType.CENTER);
		_stageTxt.setFontSize(23);
		
		_battleTxt = new GLText(105, 85, 482, 165);
		_battleTxt.setShadow(true);
		_battleTxt.setFontSize(22).setFontColor(Color.YELLOW);
		_battleTxt.setLineSpace(1);
		_battleTxt.addText("胜利\n失败\n胜率%");
		
		_battleDataTxt = new GLText(100, 85, 575, 165);
		_battleDataTxt.setShadow(true);
		_battleDataTxt.setFontSize(22);
		_battleDataTxt.setLineSpace(1);

	}
	
	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		_singleBtn.draw(gl);
		_lockTxt.draw(gl);
				
		gl.glPushMatrix();
		
		gl.glTranslatef(_panelX, _panelY, 0);

		// The empty bar is stretched 62 times in x. The fill uses 62 * _showExp, so at 0.5 it
		// covers half the bar. Both sit 4 units inside the panel, and the frame is drawn last so
		// it lies on top.
		gl.glPushMatrix();
		gl.glTranslatef(getX(4), getY(4), 0);
		gl.glScalef(62, 1, 1);
		_exPanelBg.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(getX(4), getY(4), 0);
		gl.glScalef(62*_showExp, 1, 1);
		_exPiece.draw(gl);
		gl.glPopMatrix();
		
		_exPanel.draw(gl);
				
		gl.glPopMatrix();
		
		_IDTxt.draw(gl);
		_lvTxt.draw(gl);
		_expTxt.draw(gl);
		_stageTxt.draw(gl);
		_battleTxt.draw(gl);
		_battleDataTxt.draw(gl);
		_achv.draw(gl);
		
		Help.draw(gl);
	}
	
	/**
	 * Reloads every stat from Save. Setting _showExp to 0 makes the XP bar fill again from empty
	 * each time the screen opens.
	 */
	public void reset(){
		_showExp = 0;

		Param.xp = Save.loadData("exp");
		Param.level = Save.loadData("level");
		Param.win = Save.loadData("winGame");
		Param.lose = Save.loadData("loseGame");
		Param.stage = Save.loadData("stage");
		Param.btLevel = Save.loadData("battleLevel");
		Param.btTime = Save.loadData("battleTime");
		
		_expMax = XpData.getMaxXp(Param.level);

		Param.castFire = Save.loadData("fireCast");
		Param.castIce = Save.loadData("iceCast");
		Param.castLight = Save.loadData("lightCast");
		Param.totalKills = Save.loadData("killMonster");

		Param.costCoin = Save.loadData("costCoin");
		Param.costStone = Save.loadData("costStone");
		
		_achv.reset();
		
		// The win rate uses integer math in tenths of a percent. With 1 win and 2 losses, 1000 / 3
		// = 333, giving 33 and a remainder of 3, shown as "33.3%". With no games played the text
		// stays "0.0%".
		int battleRate = 0;
		int battleRate2 = 0;
		if((Param.win + Param.lose) != 0 ){
			battleRate = Param.win * 1000 / (Param.win + Param.lose);
			battleRate2 = battleRate % 10;
            battleRate = battleRate / 10;
		}
		_playerID = Save.loadName();
		_IDTxt.resetText();
		_IDTxt.addText(_playerID);

		_lvTxt.resetText();
		_lvTxt.addText("等级. "+Param.level);

		
		_expTxt.resetText();
		_expTxt.addText(Param.xp+"/" + _expMax);

		_stageTxt.resetText();
		_stageTxt.addText("关卡  "+Param.stage);
		
		_battleDataTxt.resetText();
		_battleDataTxt.addText(Param.win+"\n"+Param.lose+"\n" + battleRate + "." + battleRate2 +"%");

		// Music restarts only if another track is current, so coming back from a screen that
		// played the cover track leaves it running.
		if(Param.CURRENT_MUSIC != Sounds.COVER_BGM){
			Game.sound.stopAll();
			Param.CURRENT_MUSIC = Sounds.COVER_BGM;
			Game.sound.playSound(Param.CURRENT_MUSIC);
		}
		Help.setHelp(Help.WELCOME);
		
		// At level 2 and above, UNLOCK is set after WELCOME.
		if(Param.level >= 2){
			Help.setHelp(Help.UNLOCK);
		}
	}
	
	/**对话框**/
	public void showInputDialog() {
		//设定输入对话框上输入字符串的最大长度
		InputFilter[] filters = {new  InputFilter.LengthFilter(Param.ID_MAX_LENGTH) }; 
		
		final EditText input = new EditText(_cxt);
		
		input.setSingleLine();
		input.setFilters(filters);
		
		new AlertDialog.Builder(_cxt)
		.setTitle("请输入您的游戏名")
		.setIcon(R.drawable.ic)
		.setView(input)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog,int whichButton) {
			final String name = (input.getEditableText()).toString();
			Boolean containMingan = findElement(name);
			//--------------------如果输入为空或者输入的敏感字------------------
			if(name != null && !name.equals("") && !containMingan) {
			changedName =name ;
			changeNameFlag = true;
			} else if(containMingan){
				Toast.makeText(GameActivity.getContext(), "敏感词汇", Toast.LENGTH_LONG).show();
			}
		  }
		}).show();		
	}
	

	
	/**
	 * Set by the dialog listener and cleared by update once the name has been saved and shown.
	 */
	private boolean changeNameFlag = false;
/*****检索该词是否为敏感词****/
	public Boolean findElement(String name){
		for(int i = 0;i<MinGan.Words.length;i++){
			if(MinGan.Words[i].equals(name)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean touch(MotionEvent event, float x, float y,
			float x2, float y2) {
		// Help gets the first chance at each event. If the achievement area returns false, the
		// buttons are skipped and the event is reported as not handled.
		if(Help.touch(event, x, y)){
			return true;
		}
		
		if(!_achv.touch(event, x, y, x2, y2)){
			return false;
		}
		
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(_singleBtn.contains(x, y)){
				_singleBtn.press();
			}
			_battleBtn.contains(x, y);
			// The rename dialog opens only at level 1, when a touch goes down on the ID text.
			if(_IDTxt.contains(x, y) && Param.level == 1){
				showInputDialog();
			}
		}
	
		if(event.getAction() == MotionEvent.ACTION_UP){
			// Single play needs a press on the down event and a release inside the button. At
			// stage 1, Research is initialised directly and the scene jumps straight to the main
			// game; later stages go to the research screen first.
			if(_singleBtn.contains(x, y) && _singleBtn.isPressed()){
				_game.setOnlineMode(false);
				Param.isOnlineMode = false;
				if (Param.stage == 1) {
					Game._research.init();
					Game.tranScene(Game.MAIN_GAME, 0);
				}else{
					Game.tranScene(Game.RESEARCH, 0);
				}
			}
			// Online play also needs a level above 1.
			if(_battleBtn.contains(x, y) && _battleBtn.isPressed() && (Param.level > 1)){
				_game.setOnlineMode(true);
				Param.isOnlineMode = true;
				Game.tranScene(Game.RESEARCH, 0);
			}
			
			// Both buttons are released on every up event, so a press dragged off a button is
			// cancelled.
			_singleBtn.release();
			_battleBtn.release();
		}
		return true;
	}
	
	@Override
	public void update() {
		// Fill speed is elapsed ms / 2000, so a full bar takes 2 seconds. With 50 of 100 XP the
		// target of 0.5 is reached after about 1000 ms. Meanwhile the text shows (int)(_expMax *
		// _showExp).
		if(_showExp < (Param.xp * 1.0f / _expMax)){
			_showExp += AbstractGame.getLastSpanTime() / 2000f;
			_expTxt.resetText();
			_expTxt.addText((int)(_expMax * _showExp) +"/" + _expMax);
			// The last step can pass the target, so the text is reset to the exact saved value.
			if(_showExp >= (Param.xp * 1.0f / _expMax)){
				_expTxt.resetText();
				_expTxt.addText(Param.xp+"/" + _expMax);
			}
		}
		// The name is saved and shown here, on the game loop, rather than in the dialog callback.
		if (changeNameFlag) {
			Save.saveName(changedName);
			_IDTxt.resetText();
			_IDTxt.addText(changedName);
			Help.active();
		    changeNameFlag = false;
		}
		Help.update();
	}
}
