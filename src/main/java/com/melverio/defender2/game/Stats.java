/*
 * End-of-battle results screen. reset() works out the rewards from the shared Param state, either
 * for an online duel or a local stage, adds gold, stones, XP and level-ups to Param and saves
 * them, then fills every text widget. update() then animates the shown XP bar from the old value
 * up to the new one, and draw() renders the online or local layout. touch() leaves the scene only
 * after that count has finished. reset() must run before draw() or update(), since the background,
 * the counters and the texts are first set there.
 */
package com.melverio.defender2.game;

import android.graphics.Color;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.data.SkillData;
import com.melverio.defender2.data.XpData;
import com.melverio.defender2.report.Report;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.GLText;
import com.melverio.game.util.AlignType;
import com.melverio.game.util.EventUtil;

import javax.microedition.khronos.opengles.GL10;

public class Stats extends Scene{
    
    
    private Bitmap fgWin, fgLose;
    private Bitmap bgOnline, bgLocal;
    private Bitmap _fg;
    
    
    private Bitmap _xpPanel, _xpPiece, _exPanelBg;
    private Bitmap pressContinue;
    
    private Bitmap _bonusBG, _lifeBG, _killBG, _xpBG;
    
    private Bitmap _winLogo;
    private Bitmap _bg;
    
    private GLText _name1Txt, _name2Txt;
    private int _battleLevel, _time1, _time2;
    private String _name1, _name2;
    
    
    private GLText _time1Txt, _time2Txt;
    private GLText _lvTxt;
    private GLText _xpTxt;
    
    private GLText _getXpTxt;
    
    private GLText _goldTxt;
    private GLText _killTxt;
    private GLText _lifeTxt;
    private GLText _stoneTxt;
    
    /**
     * After reset, _xp holds the XP still to be counted into the bar; _showXp, _showMaxXp and
     * _showLevel are the values on screen, which lag behind Param.xp and Param.level until the
     * count ends.
     */
    private int _xp, _xpAchv, _xpSkill, _goldBonus, _stoneBonus, _showXp, _showMaxXp, _showLevel;
    
    private boolean _isWin;
    /**
     * Alpha of the level text; update() sets it to 0.3 on each shown level-up and raises it back
     * by 1 per second.
     */
    private float _lvAlpha;
    /**
     * True while the XP count runs; it hides the continue prompt and blocks leaving in touch().
     */
    private boolean countFlag;

    /**
     * XP moved from _xp into _showXp on each counting update.
     */
    private int _step;

    /**
     * Milliseconds since reset, summed in update().
     */
    private int _time;

    /**
     * Set by a touch-down after the first 1000 ms so that counting starts before the automatic
     * 4000 ms delay.
     */
    private boolean pressFlag;

    /**
     * Makes sure handler message 500 is sent only once per reset.
     */
    private boolean rateFlag;

    /**
     * Makes the win or lose jingle play once, after the scene has become current.
     */
    private boolean _musicFlag;
    

        
    /**
     * Bitmaps are loaded by texture index. The name and time texts get fixed positions here, while
     * the other texts are placed by matrix translation in draw().
     */
    public Stats(GLTextures textures) {
        
        bgLocal = new Bitmap(textures, 121);
        bgOnline = new Bitmap(textures, 111);
        
        fgWin = new Bitmap(textures, 89);
        fgLose = new Bitmap(textures, 120);
        
        _xpPanel = new Bitmap(textures, 167);
        _xpPiece = new Bitmap(textures, 168);
        _exPanelBg = new Bitmap(textures, 169);
        
        pressContinue = new Bitmap(textures, 230);
        
        _bonusBG = new Bitmap(textures, 114);
        _lifeBG = new Bitmap(textures, 116);
        _killBG = new Bitmap(textures, 115);
        _xpBG = new Bitmap(textures, 117);
        
        _winLogo = new Bitmap(textures, 90);
        
        _name1Txt = new GLText(185, 35, 184, 345);
        _name2Txt = new GLText(185, 35, 432, 345);

        _name1Txt.setFontColor(Color.rgb(24, 44, 60)).setAligh(AlignType.CENTER).setFontSize(24).setShowLine(1);
        _name2Txt.setFontColor(Color.rgb(24, 44, 60)).setAligh(AlignType.CENTER).setFontSize(24).setShowLine(1);
        
        _time1Txt = new GLText(150, 60, 202, 265);
        _time2Txt = new GLText(150, 60, 450, 265);

        _time1Txt.setAligh(AlignType.CENTER).setFontSize(38);
        _time2Txt.setAligh(AlignType.CENTER).setFontSize(38);
        
        _lvTxt = new GLText(185, 30);
        _lvTxt.setFontColor(Color.rgb(24, 44, 60)).setFontSize(25).setAligh(AlignType.Right);
        
        _xpTxt = new GLText(160, 20);
        _xpTxt.setFontSize(15).setAligh(AlignType.CENTER);
        _xpTxt.setShadowLayer(1, 1, 1, Color.BLACK);
        
        _getXpTxt = new GLText(250, 26);
        _getXpTxt.setFontSize(22);
        _getXpTxt.setShadowLayer(2, 1, 1, Color.BLACK);
        
        _goldTxt = new GLText(78, 26);
        
        _goldTxt.setFontSize(22);
        _goldTxt.setShadowLayer(2, 1, 1, Color.BLACK);
        
        _killTxt = new GLText(78, 26);
        _killTxt.setFontSize(22);
        _killTxt.setShadowLayer(2, 1, 1, Color.BLACK);
        
        _lifeTxt = new GLText(78, 26);
        _lifeTxt.setFontSize(22);
        _lifeTxt.setShadowLayer(2, 1, 1, Color.BLACK);
        
        _stoneTxt = new GLText(60, 26);
        _stoneTxt.setFontSize(22);
        _stoneTxt.setShadowLayer(2, 1, 1, Color.BLACK);
        
    }

    @Override
    public void draw(GL10 gl) {
        // _bg is chosen in reset(), online or local.
        _bg.draw(gl);
        if(Param.isOnlineMode){
            _name1Txt.draw(gl);
            _name2Txt.draw(gl);
            
            _time1Txt.draw(gl);
            _time2Txt.draw(gl);
            
            // The alpha fade of the level text goes through the GL colour, which is set back to
            // opaque white so later drawing is not tinted.
            gl.glPushMatrix();
            gl.glTranslatef(getX(105), getY(188), 0);
            gl.glColor4f(1, 1, 1, _lvAlpha);
            _lvTxt.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(325), getY(150), 0);
            _getXpTxt.draw(gl);
            gl.glPopMatrix();

            gl.glPushMatrix();
            gl.glTranslatef(getX(348), getY(107), 0);
            _goldTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(458), getY(107), 0);
            _stoneTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(295), getY(190), 0);
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(4), getY(4), 0);
            
            // Bar background is stretched 62 times horizontally; the fill below uses the fraction
            // of the current level, e.g. _showXp 30 of _showMaxXp 120 gives a scale of 30*62/120 =
            // 15.5, a quarter of the bar.
            gl.glPushMatrix();
            gl.glScalef(62, 1, 1);
            _exPanelBg.draw(gl);
            gl.glPopMatrix();
            gl.glScalef(_showXp * 62f / (_showMaxXp * 1f), 1, 1);
            _xpPiece.draw(gl);
            gl.glPopMatrix();
            
            _xpPanel.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(340), getY(193), 0);
            _xpTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();

            // The win logo is centred over the left player's column at x 275 on a win, otherwise
            // over the right column at 525.
            float logoY = Scene.getY(410);
            float logoX = 0;
            if(_isWin){
                logoX = Scene.getX(275);
            }else{
                logoX = Scene.getX(525);
            }
            gl.glTranslatef(logoX - _winLogo.getWidth() / 2f, logoY
                    - _winLogo.getHeight() / 2f, 0);
            _winLogo.draw(gl);
            gl.glPopMatrix();
            
        }else{
            gl.glPushMatrix();
            // The whole local layout is shifted right by getX(50), so the offsets below are
            // relative to that.
            gl.glTranslatef(getX(50), 0, 0);
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(162), getY(90), 0);
            _bonusBG.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(162), getY(147), 0);
            _lifeBG.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(162), getY(194), 0);
            _killBG.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(162), getY(243), 0);
            _xpBG.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(285), getY(290), 0);
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(4), getY(4), 0);
            
            gl.glPushMatrix();
            gl.glScalef(62, 1, 1);
            _exPanelBg.draw(gl);
            gl.glPopMatrix();
            gl.glScalef(_showXp * 62f / (_showMaxXp * 1f), 1, 1);
            _xpPiece.draw(gl);
            gl.glPopMatrix();  
            
            _xpPanel.draw(gl);
            gl.glPopMatrix();  
            
            

            gl.glPushMatrix();
            gl.glTranslatef(getX(87), getY(290), 0);
            gl.glColor4f(1, 1, 1, _lvAlpha);
            _lvTxt.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(335), getY(95), 0);
            _goldTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(465), getY(95), 0);
            _stoneTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(314), getY(150), 0);
            _lifeTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(314), getY(200), 0);
            _killTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(314), getY(249), 0);
            _getXpTxt.draw(gl);
            gl.glPopMatrix();
            
            gl.glPushMatrix();
            gl.glTranslatef(getX(336), getY(291), 0);
            _xpTxt.draw(gl);
            gl.glPopMatrix();
            
            
            // _fg is the win or lose banner picked in reset(), centred on (350, 365) plus the
            // shift.
            gl.glPushMatrix();
            gl.glTranslatef(getX(350) - _fg.getWidth() / 2f, getY(365)
                    - _fg.getHeight() / 2f, 0);
            _fg.draw(gl);
            gl.glPopMatrix();
            
            gl.glPopMatrix();
        }
        
        
        // The continue prompt appears only once the XP count has finished.
        if (!countFlag) {
            gl.glPushMatrix();
            gl.glTranslatef(getX(400) - pressContinue.getWidth() / 2f, getY(4), 0);
            
            // loop is |t mod 1000 - 500|, from 0 to 500, so delta pulses between 0 and 1 once per
            // second; e.g. t = 1250 gives 250, so delta is 0.5.
            float loop = (float) Math.abs((AbstractGame.getGameTime() % 1000) - 500);
            float delta = loop / 500;

            gl.glColor4f(delta, delta, delta,  delta);
            pressContinue.draw(gl);
            gl.glPopMatrix();
        }
    }

    /**
     * Order matters: the shown XP is captured from Param before the reward is added, so the
     * animation starts from the old value; gold and stones go straight into Param.
     */
    public void reset() {
        rateFlag = false;
        _time = 0;
        _isWin = Param.isWin;
        _xpAchv = 0;
        _xpSkill = 0;
        pressFlag = false;
        if(Param.isOnlineMode){
            _battleLevel = Param.btLevel;
            // Param.time is in milliseconds and is turned into seconds; the opponent's time from
            // Report is used as seconds too.
            _time1 = Param.time / 1000;
            _time2 = Report.getReadRep().time;

            _name1 = Save.loadName();
            _name2 = Report.getReadRep().name;
            
            // Surviving 180 s raises the battle level up to a cap of 10 and clears the best time;
            // otherwise a longer time is kept as the new best.
            if(_time1 >= 180 && Param.btLevel < 10){
                Param.btLevel++;
                Save.saveData("battleLevel", Param.btLevel);
                Param.btTime = 0;
                Save.saveData("battleTime", 0);
            }else{
                if(_time1 > Param.btTime){
                    Param.btTime = _time1;
                    Save.saveData("battleTime", Param.btTime);
                }
            }
            
            _bg = bgOnline;
            // Online result ignores Param.isWin: the player wins by lasting at least as long as
            // the opponent, ties included.
            _isWin = _time1 >= _time2;
            if(_isWin){
                Param.win++;
                Save.saveData("winGame", Param.win);
            }else{
                Param.lose++;
                Save.saveData("loseGame", Param.lose);
            }
            
            if(_isWin){
                // Rewards use the level fought, read before any increase; e.g. level 3, 180 s, 40
                // kills gives 600 + 40 = 640 gold and 150 + 20 = 170 XP.
                _goldBonus = (int) (_battleLevel * 200 * _time1/ 180f + Param.kills);
                _stoneBonus = 1;
                _xp = (int) (_battleLevel * 50 * _time1/ 180f + Param.kills / 2);
            }else{
                _goldBonus = Param.kills;
                _stoneBonus = 0;   
                _xp = (int) (_battleLevel * 16 * _time1/ 180f + Param.kills / 2);
            }
            
            if(Param.extraBattleXp > 0){
                // Percentage bonus plus one, e.g. 170 XP at 10 gives 17 + 1 = 18.
                _xpAchv = (int) (_xp * Param.extraBattleXp / 100f) + 1;
            }
            
            _name1Txt.resetText();
            _name1Txt.addText(_name1);
            _name2Txt.resetText();
            _name2Txt.addText(_name2);
            
        }else{
            _bg = bgLocal;
            if(_isWin){
                _fg = fgWin;
                
                // Every tenth stage gives a larger reward; stage 20 with 40 kills gives 50 + 340 +
                // 40 = 430 gold and 20 + 40 + 20 = 80 XP.
                if(Param.stage % 10 == 0){
                    _goldBonus = 50 + Param.stage * 17 + Param.kills;
                    _stoneBonus = 3;
                    _xp = 20 + Param.stage * 2 + Param.kills / 2;     
                }else{
                    _goldBonus = 50 + Param.stage *7 + Param.kills;
                    _stoneBonus = 2;
                    _xp = 20 + Param.stage + Param.kills / 2;
                }
                // Stage advances and is saved only on a win.
                Param.stage++;
                
                // change stage
                Save.saveData("stage", Param.stage);
            }else{
                _fg = fgLose;
                _goldBonus = Param.kills;
                _stoneBonus = 0;
                _xp = Param.kills / 2;
            }
            
            if(Param.extraLocalXp > 0){
                _xpAchv = (int) (_xp * Param.extraLocalXp / 100f) + 1;
            }
        }
        
        if(ItemParam.getLevel(ItemParam.SENIOR_HUNTER) > 0){
            // Skill bonus, like _xpAchv, is a percentage of the base _xp only, plus one.
            _xpSkill = (int) (_xp * SkillData.getValue(SkillData.SENIOR_HUNTER) / 100f) + 1;
        }
        Param.gold += _goldBonus;
        Param.stone += _stoneBonus;
        
        
        // Snapshot before the XP is added, for the counting animation.
        _showXp = Param.xp;
        _showMaxXp = XpData.getMaxXp(Param.level);
        _showLevel = Param.level;
        
        Param.xp += (_xp + _xpAchv + _xpSkill);
        
        // The loop carries overflow and can pass several levels; e.g. xp 90 + 50 = 140 with a
        // maximum of 100 leaves 40 at the next level. Each level logs an event.
        while(Param.xp >= XpData.getMaxXp(Param.level)){
            Param.xp -= XpData.getMaxXp(Param.level);
            Param.level++;
            EventUtil.logEvent("Player_Level", "Lv_" + Param.level, 0);
        }
        
        Save.pauseSaveData();
        Save.saveData("level", Param.level);
        Save.saveData("exp", Param.xp);
        
        _time1Txt.resetText();
        // Formats m:ss with zero padding, e.g. 65 gives "1:05".
        _time1Txt.addText(_time1/60 + ":" + (_time1 % 60 > 9 ? _time1 % 60 :( "0" + _time1 % 60 )));
        
        _time2Txt.resetText();
        // Opponent time is shown as unknown when it is longer than Param.singleBattleTime in
        // seconds.
        if(Param.singleBattleTime / 1000 < _time2){
            _time2Txt.addText("??:??");
        }else{
            _time2Txt.addText(_time2/60 + ":" + (_time2 % 60 > 9 ? _time2 % 60 : ("0" + _time2 % 60) ));
        }
        
        

        _lvTxt.resetText();
        
        if(Param.isOnlineMode){
            _lvTxt.setFont("Cooper.otf").setShadow(false);
        }else{
            _lvTxt.setFont("ants.TTF").setShadowLayer(3, 1, 1, Color.WHITE);
            _lifeTxt.resetText();
            _lifeTxt.addText(Param.lifePercent + "%");
            
            _killTxt.resetText();
            _killTxt.addText(Param.kills + " ");
        }
        
        _lvTxt.addText("等级 " +_showLevel);
        _xpTxt.resetText();
        _xpTxt.addText(_showXp + "/" + _showMaxXp);
        
        _getXpTxt.resetText();
        
        // Shows the base XP and then each non-zero bonus, e.g. "170 +18 +9".
        _getXpTxt.addText(_xp + (_xpAchv == 0 ? "" : " +" + _xpAchv) + (_xpSkill == 0 ? "" : " +" +_xpSkill));
        
        _stoneTxt.resetText();
        _stoneTxt.addText(_stoneBonus + "");
        
        _goldTxt.resetText();
        _goldTxt.addText(_goldBonus + "");
        
        _musicFlag = true;
        
        Param.CURRENT_MUSIC = null;
        
        // _xp becomes the total still to be counted into the bar.
        _xp = _xp + _xpAchv + _xpSkill;
        
        // Step is one fiftieth of the total, at least 1; e.g. 197 gives a step of 3, so the count
        // takes 66 updates.
        _step = _xp / 50 > 0 ? _xp / 50 : 1;
        
        countFlag = true;
        
        _lvAlpha = 1;
        
        Game.stagePassDataSend();
    }
    
    @Override
    public boolean touch(MotionEvent event, float x, float y, float x2,
            float y2) {
        // Touches in the first 1000 ms do not start the count.
        if(event.getAction() == MotionEvent.ACTION_DOWN && _time > 1000){
            pressFlag = true;
        }
        // Leaving happens on release, and only after the count. It goes to ONLINE_DATA when the
        // level is above 1 and the saved "help7" value is 0, otherwise to RESEARCH.
        if(event.getAction() == MotionEvent.ACTION_UP){
            if(!countFlag){
                if (Param.level > 1
                        && Save.loadData("help7") == 0) {
                    Game.tranScene(Game.ONLINE_DATA, 0);
                } else {
                    Game.tranScene(Game.RESEARCH, 0);
                }
            }
        }
        // Always reports the event as not consumed.
        return false;
    }
    
    @Override
    public void update() {
        // Accumulates frame time in milliseconds.
        _time += AbstractGame.getLastSpanTime();

        // Message 500 is sent to the game handler once, about 500 ms after reset.
        if(_time > 500 && !rateFlag){
            rateFlag = true;
            AbstractGame.getHandler().sendMessage(AbstractGame.getHandler().obtainMessage(500));
        }

        // Counting starts by itself after 4000 ms or earlier after a touch, moving one step per
        // update.
        if(_time > 4000 || pressFlag){
            if (countFlag) {
                Game.sound.playSound(Sounds.EXP_COUNT);
                // The last step adds the remainder and stops the count sound. Clearing countFlag
                // shows the prompt and lets touch() leave.
                if (_xp > _step) {
                    _xp -= _step;
                    _showXp += _step;
                } else {
                    _showXp += _xp;
                    _xp = 0;
                    Game.sound.stopBackground(Sounds.EXP_COUNT);
                    countFlag = false;
                }
                
                
                // Shown level-ups follow the same maximum table as the loop in reset(), at most
                // one per update, and they dim the level text so it fades back in.
                if(_showXp >= XpData.getMaxXp(_showLevel)){
                    _showXp -= XpData.getMaxXp(_showLevel);
                    _showLevel++;
                    Game.sound.playSound(Sounds.LEVEL_UP);
                    _showMaxXp = XpData.getMaxXp(_showLevel);
                    _lvTxt.resetText();
                    _lvTxt.addText("等级 " + _showLevel);
                    _lvAlpha = 0.3f;
                }
                _xpTxt.resetText();
                _xpTxt.addText(_showXp + "/" + _showMaxXp);
            }
        }
        
        
        
        // From 0.3 the text reaches full alpha after about 0.7 s.
        if(_lvAlpha < 1){
            _lvAlpha += AbstractGame.getLastSpanTime() / 1000f;
        }
        
        
        // The jingle waits until the scene change has completed, then stops other sounds and plays
        // once.
        if(_musicFlag && Game.TargetScene == Game.CurrentScene){
            Game.sound.stopAll();
            if(_isWin){
                Game.sound.playSound(Sounds.GAME_COMP);
            }else{
                Game.sound.playSound(Sounds.GAME_OVER);
            }
            _musicFlag = false;
        }
    }

}
