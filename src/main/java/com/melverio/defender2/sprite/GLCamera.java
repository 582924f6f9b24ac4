/*
 * Holds a 2D camera that eases its position, scale and rotation toward targets and adds a decaying
 * random shake. setXY, setScaleXY and setAngle set a target and a 400-unit transition; update
 * advances the current values each frame and returns true on the frame they snap to the target.
 * draw pushes the camera transform and drawCancel pops it, so the two must be paired, and
 * drawShake adds the shake offset between them.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class GLCamera {

	private int _shakeX;
	private int _shakeY;

	private int _cameraX;
	private int _cameraY;
	private float _cameraScaleX;
	private float _cameraScaleY;
	private float _cameraAngle;
	
	private int _currentX;
	private int _currentY;
	private float _currentAngle;
	private float _currentScaleX;
	private float _currentScaleY;
	
	/**
	 * Shake amplitude in pixels; raised by cameraShake and decayed by 15 per second in update.
	 */
	private float _swing;
	private long _transTime;
	
	private float SCREEN_WIDTH;
	private float SCREEN_HEIGHT;
	
	public GLCamera(){
		this.SCREEN_WIDTH = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		this.SCREEN_HEIGHT = ScaleFactory.COORD_MAPPER.genGameLength(Param.DESIGNED_SCREEN_HEIGHT);
		this._cameraScaleX = 1;
		this._cameraScaleY = 1;
		
		reset();
	}
	
	private void setTransTime(){
		_transTime = 400;
		
	}
	
	private void swingInit(int i){
		if (i == 0){
			_shakeX = 0;
			_shakeY = 0;
		}else{
			// Offsets fall in -i to i-1, for example -3 to 2 when i is 3.
			_shakeX = Game.Random.nextInt(i*2) - i;
			_shakeY = Game.Random.nextInt(i*2) - i;
		}
	}
	
	public void cameraShake(int i){
		// Only a stronger shake replaces the current one; weaker requests are dropped while it
		// decays.
		if (i > _swing){
			_swing = i;
		}
	}
	
	public void draw(GL10 gl){
		
		gl.glPushMatrix();	
		
		// Scale and rotate about the screen centre, then shift by the current camera position.
		gl.glTranslatef(SCREEN_WIDTH/2f, SCREEN_HEIGHT/2f, 0);
		gl.glScalef(_currentScaleX, _currentScaleY, 1f);
		gl.glRotatef(-_currentAngle, 0, 0, 1);
		gl.glTranslatef(-SCREEN_WIDTH/2f, -SCREEN_HEIGHT/2f, 0);
		
		gl.glTranslatef(-_currentX, -_currentY, 0);
	
	}
	
	public void drawCancel(GL10 gl){
		
		gl.glPopMatrix();
		
	}
	
	public void drawShake(GL10 gl){
		gl.glTranslatef(_shakeX, _shakeY, 0);
	}
	
	public void reset(){
		
		_currentX = 0;
		_currentY = 0;
		_shakeX = 0;
		_shakeY = 0;
		_currentAngle = 0;
		_currentScaleX = 1;
		_currentScaleY = 1;
		_transTime = 0;
		_swing = 0;
		
	}
	
	public void setAngle(int angle){
		this._cameraAngle = angle;
		setTransTime();
	}
	
	public void setScaleXY(float x, float y){
		this._cameraScaleX = x;
		this._cameraScaleY = y;
		setTransTime();
	}
	
	/**
	 * Overrides the 400-unit default; call it after setXY, setScaleXY or setAngle, which each
	 * reset the duration.
	 */
	public void setTransTime(int time){
		_transTime = time;
	}
	
	public void setXY(int x, int y){
		this._cameraX = x;
		this._cameraY = y;
		setTransTime();
	}
	
	public boolean update(){
		boolean b = false;
		if (_swing > 0){
			_swing = _swing - 15 * AbstractGame.getLastSpanTime()/1000f;		
			if (_swing < 0){
				_swing = 0;
			}
			// Below 1 the cast gives 0, which zeroes the offsets so the shake ends at rest.
			swingInit((int) _swing);
		}

		if (_transTime > 0){
			
			float span = AbstractGame.getLastSpanTime();
			// Each frame closes the fraction 2*span/_transTime of the remaining gap: with 400 left
			// and a span of 16, 8 percent. Once that fraction would reach 1, values hold until the
			// snap below.
			if (span * 2 < _transTime){
				// The int cast truncates, so a 10-pixel gap times 0.08 gives no movement until the
				// snap.
				_currentX = (int) (_currentX + span * 2*(_cameraX - _currentX)/(_transTime*1f));
				_currentY = (int) (_currentY + span * 2*(_cameraY - _currentY)/(_transTime*1f));
				_currentScaleX = _currentScaleX + span * 2*(_cameraScaleX - _currentScaleX)/(_transTime);
				_currentScaleY = _currentScaleY + span * 2*(_cameraScaleY - _currentScaleY)/(_transTime);
				_currentAngle = _currentAngle + span * 2*(_cameraAngle - _currentAngle)/(_transTime);
			}
			_transTime = (long) (_transTime - span);			
			
			if(_transTime <= 0){
				_transTime = 0;
				_currentX = _cameraX;
				_currentY = _cameraY;
				_currentScaleX = _cameraScaleX;
				_currentScaleY = _cameraScaleY;
				_currentAngle = _cameraAngle;
				
				b = true;
			}
						
		}
		
		return b;
	}

}
