package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One textured quad. Its buffers and size are fixed at construction for the chosen ScaleType.
 */
public class Bitmap extends BitmapConstants{
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;

    protected ByteBuffer tBy = null;
    protected ByteBuffer vBy = null;
    
    protected FloatBuffer textureBuffer = null;
    protected FloatBuffer verticesBuffer = null;
    
    protected FloatBuffer vBu = null;
    protected FloatBuffer tBu = null;

    private Texture _texture;
    
    private ScaleType _scaleType;
    
    private float _width;
    private float _height;
    
    public Bitmap(AbstractGLTextures glTextures, int id){
    	this(glTextures, id, ScaleType.FitScreen);
    }
    
    public Bitmap(AbstractGLTextures glTextures, int id, ScaleType scaleType){
    	// Looks the texture up immediately, so registerTextures must already have run.
    	_texture = glTextures.getGLTexture(id);
    	_scaleType = scaleType;
    	init();
    }
    
    private void init(){
    	// Four vertices: 32 bytes hold 8 floats of u,v; 48 bytes hold 12 floats of x,y,z.
    	textureBytes = ByteUtil.byteBuffer(32);
    	verticesBytes = ByteUtil.byteBuffer(48);

        verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
        textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
        final BmpScaler scaler = BmpScaler.INSTANCE;
        
        textureBuffer.put(_texture.getTextureArray());
    	// Rewinds after put so drawing starts at the first coordinate.
    	textureBuffer.position(0);

    	// Width and height are in scaled screen units, not texture pixels.
    	_width = scaler.scaleX(_texture.width(), _scaleType);
    	_height = scaler.scaleY(_texture.height(), _scaleType);
        verticesBuffer.put(_texture.getVertexArray(_scaleType));
        verticesBuffer.position(0);
    }
    
	public void draw(GL10 gl) {
		
		//The texture hasn't been loaded, Load it now.
        _texture.ensureLoad(gl);

		// Binds a named texture to a texturing target
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.getTextureId());
		
        // Point to our buffers
		// Specifies the location and data format of an array of vertex coordinates to use when rendering.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);

		// Draw the vertices as triangles, based on the Index Buffer information
		// Render primitives from array data
		gl.glDrawElements(GL10.GL_TRIANGLES, 6,
				GL10.GL_UNSIGNED_SHORT, indicesBytes);
	}
	
	public float getHeight(){
		return _height;
	}
	
	public float getWidth(){
		return _width;
	}

}
