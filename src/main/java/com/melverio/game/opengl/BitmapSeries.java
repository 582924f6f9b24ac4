/*
 * Base for an animation whose frames are separate textures. The constructor resolves the frame ids
 * to textures, init builds one texture-coordinate buffer per frame, and subclasses draw the frame
 * at _curIndex, which nextFrame and setFrame move.
 */
package com.melverio.game.opengl;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public abstract class BitmapSeries extends BitmapConstants{
    protected float _width;
	protected float _height;
	
    protected Texture[] _textures; 
	protected FloatBuffer[] textureBuffer = null;
    protected ByteBuffer[] textureBytes = null;
    
    protected int _curIndex;

    public BitmapSeries (AbstractGLTextures glTextures, int[] ids){
    	_textures = new Texture[ids.length];
    	for(int i = 0; i < ids.length; i++){
        	_textures[i] = glTextures.getGLTexture(ids[i]);
    	}
    }
    
    /**
     * Subclasses call this after setting their own fields. Each 32-byte buffer holds 8 floats, one
     * (u,v) pair for each of the quad's four corners.
     */
    protected void init(){
    	textureBuffer = new FloatBuffer[_textures.length];
    	textureBytes = new ByteBuffer[_textures.length];
    	for(int i = 0; i < _textures.length; i++){
    		Texture texture = _textures[i];
    		textureBytes[i] = ByteUtil.byteBuffer(32);
    		textureBuffer[i] = ByteUtil.asFloatBuffer(textureBytes[i]);
            textureBuffer[i].put(texture.getTextureArray());
            textureBuffer[i].position(0);
    	}
    }
    
	public abstract void draw(GL10 gl);
	
	public float getHeight(){
		return _height;
	}
	
	public float getWidth(){
		return _width;
	}
	
	public float getCurrentHeight(){
		return _height;
	}
	
	public float getCurrentWidth(){
		return _width;
	}

	/**
	 * Wraps after the last frame back to frame 0.
	 */
	public void nextFrame(){
		_curIndex = (_curIndex + 1) % _textures.length;
	}
	
	/**
	 * A negative index clamps to 0 and a larger one wraps: with 4 frames, 6 becomes 2.
	 */
	public void setFrame(int index){
		if(index < 0){
			_curIndex = 0;
		}
		else{
			_curIndex = index % _textures.length;
		}
	}
}
