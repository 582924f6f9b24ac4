/*
 * Draws a time as minutes, separator, seconds and, when the millisecond digit count is above zero,
 * a second separator and milliseconds. One digit-tile bitmap is reused for all three numbers, and
 * the matrix advances by each piece's width inside one push and pop.
 */
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class GLTime {

	private BitmapTiles _number;
	private Bitmap _separator;
	private int _min;
	private int _sec;
	private int _mSec;
	private int _mSecDigits;
	
	public GLTime(AbstractGLTextures textures, int number, int separator){
		_number = new BitmapTiles(textures, number, 10, 3);
		_separator = new Bitmap(textures, separator, ScaleType.KeepRatio);
		_mSecDigits = 3;
	}
	
	
	public void draw(GL10 gl){
		gl.glPushMatrix();
		
		_number.setMinDigits(2);
		_number.setNumber(_min);
		_number.draw(gl);
		
		gl.glTranslatef(_number.getWidth(), 0, 0);
		_separator.draw(gl);
		gl.glTranslatef(_separator.getWidth(), 0, 0);
		
		_number.setMinDigits(2);
		_number.setNumber(_sec);
		_number.draw(gl);
		
		if(_mSecDigits>0){

			gl.glTranslatef(_number.getWidth(), 0, 0);
			_separator.draw(gl);
			gl.glTranslatef(_separator.getWidth(), 0, 0);
			_number.setMinDigits(_mSecDigits);
			_number.setNumber(_mSec);
			_number.draw(gl);
		
		}
		gl.glPopMatrix();
	}
	
	public void setMSecDigits(int digits){
		
		_mSecDigits =digits;
	}
	
	/**
	 * Splits milliseconds; e.g. 75432 gives 1 min, 15 s and 432 ms, and with 2 digits the loop
	 * drops one digit to leave 43. It uses the current digit count, so setMSecDigits must run
	 * first.
	 */
	public void setTime(int mSec){
		_mSec = mSec%1000;
		_sec = (mSec/1000)%60;
		_min = mSec/60000;
		
		for(int i=3-_mSecDigits;i>0;i--)
		{
			_mSec/=10;
		}
		
	}

}
