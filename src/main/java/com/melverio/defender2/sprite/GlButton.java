/*
 * Implements a screen button with up, pressed and disabled images, a hit rectangle and a display
 * scale. Positions are given in design coordinates and converted to game lengths; the hit
 * rectangle uses that position and the image size taken at construction, not the scale. press and
 * release swap images only while the button is pressable and visible, and an invisible button
 * neither draws nor reports touches.
 */
package com.melverio.defender2.sprite;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class GlButton {
	
	private boolean _isPressed = false;
	private boolean _isVisible = true;	//不可点击，不显示
	private boolean _isPressable = true;	//不可点击，显示。
	
	private RectF _rect = new RectF();
	
	private float _x, _y;
	private float _width, _height;
	private float _scale;
	private Bitmap _upImg;
	private Bitmap _downImg;
	private Bitmap _currentImg;
	private Bitmap _unableImg;
	
	public GlButton(GLTextures textures, int upImgId, int downImgId,
			ScaleType type, float x, float y) {
		// The disabled image defaults to the up image.
		this(textures, upImgId, downImgId, upImgId, type, x, y);
	}
	
	public GlButton(GLTextures textures, int imgId, ScaleType type, float x, float y) {
		this(textures, imgId, imgId, type, x, y);
	}
	
	/**
	 * Assigns no images, so setImg must be called before draw.
	 */
	public GlButton(int x, int y, Bitmap bitmap) {
		_x = ScaleFactory.COORD_MAPPER.genGameLengthX(x);
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);
		_width = bitmap.getWidth();
		_height = bitmap.getHeight();
		updateRect();
	}
 
	public GlButton(GLTextures textures, int upImgId, int downImgId, int unableImgId, 
			   ScaleType type, float x, float y) {
		_upImg = new Bitmap(textures, upImgId, type);
		_downImg = new Bitmap(textures, downImgId, type);
		_unableImg = new Bitmap(textures, unableImgId, type);
		_currentImg  = _upImg;
		_x = ScaleFactory.COORD_MAPPER.genGameLengthX(x);
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);
		_width = _upImg.getWidth();
		_height = _upImg.getHeight();
		_scale = 1f;
		updateRect();			
	}
	
	private void updateRect() {
		_rect.left = _x;
		_rect.right = _x + _width;
		_rect.top = _y;
		_rect.bottom = _y + _height;
	}
	
	public boolean contains(float x, float y) {
		if(!_isVisible){
			return false;
		}
		return _rect.contains(x, y);
	}
	
	public void draw(GL10 gl) {
		if(_isVisible) {
			gl.glPushMatrix();
			// Scale about the image centre so enlargement grows evenly around the button.
			gl.glTranslatef(_x + _currentImg.getWidth()/2f, _y + _currentImg.getHeight()/2f, 0);
			gl.glScalef(_scale, _scale, 1);
			gl.glTranslatef(-_currentImg.getWidth()/2f, -_currentImg.getHeight()/2f, 0);			
			_currentImg.draw(gl);			
			gl.glPopMatrix();
			
		}
	}
	
	public Bitmap getImg(){
		return _currentImg;
	}
	
	public boolean isPressed() {
		return _isPressed;
	}
	
	public void press() {
		// Ignored when not pressable or invisible, leaving _isPressed unchanged.
		if(_isPressable && _isVisible) {
			_isPressed = true;
			_currentImg = _downImg;
		}
	}
	
	public void release() {
		if(_isPressable&& _isVisible) {
			_isPressed = false;
			_currentImg = _upImg;
		}
	}
	
	public void setImg(Bitmap bitmap){
		_currentImg = bitmap;
		// Every state shows this one bitmap; the hit rectangle keeps its original size.
		_unableImg = bitmap;
		_upImg = bitmap;
		_downImg = bitmap;
	}
	
	public void setImg(Bitmap up, Bitmap down) {
		_upImg = up;
		_downImg = down;
		_currentImg = _upImg;
	}
	
	public void setPressable(boolean pressable) {
		_isPressable = pressable;
		// Disabling shows the unable image; re-enabling restores the up image only if the unable
		// one is showing, so a pressed image is kept.
		if (!_isPressable) {
			_currentImg = _unableImg;
		} else {
			if (_currentImg == _unableImg) {
				_currentImg = _upImg;
			}
		}
	}
	
	public void setScale(float rate) {
		_scale = rate;
	}
	
	public void setVisible(boolean visible) {
		_isVisible = visible;
	}
	
	public void setXY(float x, float y) {
		_x = ScaleFactory.COORD_MAPPER.genGameLengthX(x);
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);
		updateRect();
	}
	
	public void setY(float y) {
		_y = ScaleFactory.COORD_MAPPER.genGameLengthY(y);
		updateRect();
	}
}
