/*
 * Pools fifteen short-lived critical-hit sprites in a ring buffer that add overwrites
 * oldest-first. init creates the shared instance and image, reset fills the slots, and add, update
 * and draw expect reset to have run; update and draw skip slots whose show time has run out.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class CriticalEffect {

	private singleCri[] _criticalList;
	/**
	 * Next slot to overwrite; wraps to 0 after 14.
	 */
	private int point;

	private static CriticalEffect INSTANCE;
	private static Bitmap criImg;
	
	private final int SHOW_TIME = 600;
	
	public static void init(GLTextures textures){
		
		INSTANCE = new CriticalEffect();
		criImg = new Bitmap(textures, 141, ScaleType.KeepRatio);
		
	}
	
	public CriticalEffect(){
		
		_criticalList = new singleCri[15];
		
	}

	public void add(float x, float y){
		_criticalList[point].init(x, y);
		point = (point + 1) % _criticalList.length;
	}
	
	public void draw(GL10 gl){
		
		for (int i = 0; i < _criticalList.length; i++){
			if (_criticalList[i].needDarw()){
				_criticalList[i].draw(gl);
			}
		}
		
	}
	
	public void reset(){
		point = 0;

		for (int i = 0; i < _criticalList.length; i++){
			_criticalList[i] = INSTANCE.new singleCri();
		}
		
	}

	public void update(){

		for (int i = 0; i < _criticalList.length; i++){
			if (_criticalList[i].needDarw()){
				_criticalList[i].update();
			}
		}
		
	}
	
	public class singleCri{
		private float _x;
		private float _y;
		private int _showTime;
		
		public singleCri(){
			_showTime = 0;
		}
		
		public void draw(GL10 gl){
			
			if (_showTime > 0){
				// Grows from 0 to full size over the first 150 units of a 600-unit life, then
				// stays at 1: at 525 remaining the scale is 0.5.
				float scale = (SHOW_TIME - _showTime)/150f;
				scale = scale > 1 ? 1 : scale;
				
				// Alpha is show time over 200, so it only falls below 1 in the last 200 units.
				float a = _showTime/200f;

				gl.glPushMatrix();
				
				gl.glTranslatef(_x, _y, 0);

				gl.glScalef(scale, scale, 1f);
			
				gl.glTranslatef(-criImg.getWidth()/2f, -criImg.getHeight()/2f, 0);

				gl.glColor4f(a, a, a, a);
				criImg.draw(gl);
				gl.glColor4f(1f, 1f, 1f, 1f);

				gl.glPopMatrix();	
							
			}
			
		}
		
		public void init(float x, float y){
			_x = x; _y = y;
			_showTime = SHOW_TIME;
		}
		
		public boolean needDarw(){
			return _showTime > 0;
		}
		
		public void update(){
			
			_showTime -= AbstractGame.getLastSpanTime();
			float spanSeconds = AbstractGame.getLastSpanTime()/1000f;
			// Drifts right by half the image width per second and moves in y at a rate
			// proportional to the remaining time, three image widths per second at spawn.
			_x = _x + spanSeconds*criImg.getWidth()/2;	
			_y = _y + spanSeconds*criImg.getWidth()*(_showTime)/(SHOW_TIME/3);
			
		}
		
	}
	
}
