/*
 * Extends the button with a cooldown pie, a ready glow and a low-mana overlay for one magic type.
 * The owner reports cooldown progress through setCDPercent; reaching 1000 marks the magic ready,
 * starts a 1000-unit burst of rings and plays a sound, while anything lower clears the ready state
 * and releases the button. draw advances both animation timers, then layers glow, rings, the base
 * button, the low-mana overlay and the pie, so the timers only progress while the button is drawn.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.MagicData;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class MagicButton extends GlButton {

	private GLTextures _textures;
	private int _type;
	private Bitmap lowManaBG;
	private Bitmap lowManaWord;
	
	private Pieslice magicCD;
	private Bitmap magicFlash;
	
	private final int PIECE_NUM = 300;
	private float flashX;
	private float flashY;
	private float _flashAlpha;
	private float magicCDX;
	private float magicCDY;
	private float _effectTime = 0;
	
	private boolean _isLowMana = false;
	private boolean _isMagicReady = false;
	private float _flashTime;
	
	/**
	 * Separate from the superclass scale, which is private; setScale keeps both and the pie in
	 * step.
	 */
	private float _scale = 1;
	
	public MagicButton(GLTextures textures, int magicType, ScaleType type,
			float x, float y) {
		super(textures, MagicData.getButtonImgID(magicType), type, x, y);
		
		_textures = textures;
		_type = magicType;
		
		lowManaBG = new Bitmap(_textures, 354, ScaleType.KeepRatio);
		lowManaWord = new Bitmap(_textures, 355, ScaleType.KeepRatio);
		
		magicCD = new Pieslice(textures.getGLTexture(356), 40f, PIECE_NUM);
		magicFlash = new Bitmap(textures, 349, ScaleType.KeepRatio);
		
		// Button centre in game coordinates, shared by glow, rings, overlay and pie.
		flashX = ScaleFactory.COORD_MAPPER.genGameLengthX(x) + getImg().getWidth()/2f;		
		flashY = ScaleFactory.COORD_MAPPER.genGameLengthY(y) + getImg().getHeight()/2f;
		_flashAlpha = 0f;
		
		magicCDX = flashX;
		magicCDY = flashY;
		magicCD.setPosition(magicCDX, magicCDY);

	}

	private void magicFlashDraw(GL10 gl, float scale, float alpha){
		gl.glPushMatrix();

		gl.glTranslatef(flashX, flashY, 0);
		gl.glScalef(scale, scale, 1f);
		gl.glTranslatef(-magicFlash.getWidth()/2f, -magicFlash.getHeight()/2f, 0);
		
		gl.glColor4f(alpha, alpha, alpha, alpha);
		magicFlash.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		
		gl.glPopMatrix();		
	}
	
	@Override
	public void draw(GL10 gl) {
		
		_flashTime += AbstractGame.getLastSpanTime();
		
		// Pulses between 0.5 and 1 once per 1000 units: 1 at 0, 0.5 at 500.
		_flashAlpha = 0.5f + Math.abs(_flashTime%1000 - 500)/1000f;
		
		gl.glPushMatrix();

		if(_isMagicReady){
			
			gl.glPushMatrix();

			gl.glTranslatef(flashX, flashY, 0);
			gl.glScalef(_scale, _scale, 1f);
			gl.glTranslatef(-magicFlash.getWidth()/2f, -magicFlash.getHeight()/2f, 0);

			gl.glColor4f(_flashAlpha, _flashAlpha, _flashAlpha, _flashAlpha);
			
			magicFlash.draw(gl);		
			
			gl.glColor4f(1f, 1f, 1f, 1f);
			gl.glPopMatrix();
			
		}
		
		if (_effectTime > 0){
			
			// Four rings staggered by 100 units; at _effectTime 600 with scale 1 they draw at
			// scales 1.33, 1.25, 1.17 and 1.08 with alpha 0.2, 0.4, 0.6 and 0.8. All but the first
			// are kept from shrinking below 1.
			magicFlashDraw(gl, _scale + (1000-_effectTime)/1200f, (_effectTime - 500f)/500f);
			magicFlashDraw(gl, _scale + (900-_effectTime)/1200f < 1 ? 1 : _scale + (900-_effectTime)/1200f, (_effectTime - 400f)/500f);
			magicFlashDraw(gl, _scale + (800-_effectTime)/1200f < 1 ? 1 : _scale + (800-_effectTime)/1200f, (_effectTime - 300f)/500f);
			magicFlashDraw(gl, _scale + (700-_effectTime)/1200f < 1 ? 1 : _scale + (700-_effectTime)/1200f, (_effectTime - 200f)/500f);

			_effectTime -= AbstractGame.getLastSpanTime();
	
		}
		
		super.draw(gl);

		if (_isLowMana){
			gl.glPushMatrix();
			
			gl.glTranslatef(flashX - lowManaBG.getWidth()/2f, flashY - lowManaBG.getHeight()/2f, 0);	
			lowManaBG.draw(gl);

			// Green and blue pulse between 0 and 1 every 1000 units, tinting the word red.
			float b = Math.abs(500 - AbstractGame.getGameTime()%1000)/500f;
			
			gl.glColor4f(1f, b, b, 1f);
			
			lowManaWord.draw(gl);
			gl.glColor4f(1f, 1f, 1f, 1f);
		
			gl.glPopMatrix();
		}
		
		magicCD.drawing(gl);
		gl.glPopMatrix();

	}
	
	public boolean getLowMana(){
		return _isLowMana;
	}
	
	public int getType() {
		return _type;
	}
	
	@Override
	public void press(){
		super.press();
		// Enlarge only if the press took effect.
		if (isPressed())
			setScale(1.1f);		
	}
	
	@Override
	public void release(){
		super.release();
		// Always resets the scale, even when the release itself was ignored.
		setScale(1f);		
	}
	
	public void resetMagicType(int type){
		super.setImg(new Bitmap(_textures, MagicData.getButtonImgID(type), ScaleType.KeepRatio));
		_type = type;
		// Empties the pie for the new type; the ready state is left as it was.
		magicCD.setShowParts(0);
	}

	public void setCDPercent(int ratio) {
		// Ratio is in thousandths; the ready burst and sound fire only on the transition into
		// ready.
		if (ratio >= 1000) {
			ratio = 1000;
			if (!_isMagicReady){
				_isMagicReady = true;
				_effectTime = 1000f;
				Game.sound.playSound(Sounds.MAGIC_READY);
			}
		}else {
			if (ratio < 0) {
				ratio = 0;
			}
			_isMagicReady = false;
			// Releasing also resets the scale to 1.
			release();
		}
		
		// Integer maths: 500 lights 150 of the 300 slices, 999 lights 299.
		magicCD.setShowParts(PIECE_NUM*ratio/1000);
	}

	public void setLowMana(boolean bool){
		_isLowMana = bool;
	}
	
	@Override
	public void setScale(float rate){
		_scale = rate;
		magicCD.scale = rate;
		super.setScale(rate);
	}
	
}
