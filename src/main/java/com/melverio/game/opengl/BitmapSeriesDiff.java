/*
 * Animates frames of different sizes inside one common box. init finds the largest unscaled width
 * and height over all frames. It then offsets each frame's quad within that box by the horizontal
 * and vertical alignment and stores one vertex buffer per frame. draw binds the current frame's
 * texture, texture coordinates and vertices. getWidth and getHeight report the scaled box, while
 * getCurrentWidth and getCurrentHeight report the current frame.
 */
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BitmapSeriesDiff extends BitmapSeries{
   
    protected FloatBuffer[] verticesBuffer;
    protected ByteBuffer[] verticesBytes;
    
    private ScaleType _scaleType;
    private AlignType _alignH;
    private AlignType _alignV;
    
    public BitmapSeriesDiff (AbstractGLTextures glTextures, int[] ids, 
			ScaleType scaleType, AlignType alignH, AlignType alignV){
    	super(glTextures, ids);
    	
    	_scaleType = scaleType;
    	_alignH = alignH;
    	_alignV = alignV;
    	
    	init();
    }
    
	@Override
	public void draw(GL10 gl) {
		int index = _curIndex; 
	    Texture texture = _textures[index];
	
		//The texture hasn't been loaded, Load it now.
	    texture.ensureLoad(gl);

		// Binds a named texture to a texturing target
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureId());
		
        // Point to our buffers
		// Specifies the location and data format of an array of vertex coordinates to use when rendering.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes[index]);
		
		// Each frame has its own vertex buffer with its alignment offset built in, so frames stay
		// anchored to the chosen edge as their size changes.
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes[index]);

		// Draw the vertices as triangles, based on the Index Buffer information
		// Render primitives from array data
		gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indicesBytes);
		
	}

	@Override
	public float getCurrentHeight(){
		Texture texture = _textures[_curIndex];
		return BmpScaler.INSTANCE.scaleY(texture.height(), _scaleType);
	}
	
	@Override
	public float getCurrentWidth(){
		Texture texture = _textures[_curIndex];
		return BmpScaler.INSTANCE.scaleX(texture.width(), _scaleType);
	}
	
	@Override
	protected void init(){
		super.init();
		
		int count = _textures.length;
        for(int i = 0; i < count; i++){
        	Texture texture = _textures[i];
        	// _width and _height start at 0 and end this loop as the largest unscaled frame size.
        	if(_height < texture.height()){
        		_height = texture.height();
        	}
        	if(_width < texture.width()){
        		_width = texture.width();
        	}
        }
        
    	verticesBuffer = new FloatBuffer[count];
    	verticesBytes = new ByteBuffer[count];
    	
    	BmpScaler scaler = BmpScaler.INSTANCE;
    	float x;
    	float y;
    	for(int i = 0; i < _textures.length; i++){
    		verticesBytes[i] = ByteUtil.byteBuffer(48);
    		verticesBuffer[i] = ByteUtil.asFloatBuffer(verticesBytes[i]);

    		Texture texture = _textures[i];
    		// Offsets are the unscaled size difference, scaled afterwards: with a box 100 wide and
    		// a 60-wide frame, Center gives scaleX(20), Right gives scaleX(40) and Left gives 0.
    		switch(_alignH){
    		case Left:
    			x = 0;
    			break;
    		case Right:
    			x = scaler.scaleX(_width - texture.width(), _scaleType);
    			break;
    		default://center
    			x = scaler.scaleX((_width - texture.width()) / 2.0f, _scaleType);
    		}
    		switch(_alignV){
    		case Top:
    			// y grows upward here: Top lifts the frame by the full height gap, and Bottom
    			// leaves it at 0.
    			y = scaler.scaleY(_height - texture.height(), _scaleType);
    			break;
    		case Bottom:
    			y = 0;
    			break;
    		default://center
    			y = scaler.scaleY((_height - texture.height()) / 2.0f, _scaleType);
    		}
    		float[] vertexArray = texture.getVertexArray(x, y, _scaleType); 
    		verticesBuffer[i].put(vertexArray);
    		verticesBuffer[i].position(0);
    	}
		
		// Scaling must come after the loop, because the offsets above use the unscaled box size.
		_width = scaler.scaleX(_width, _scaleType);
		_height = scaler.scaleY(_height, _scaleType);
	}
	
}
