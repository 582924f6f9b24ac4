/*
 * Draws a row of tiles cut from one strip texture and shows a number digit by digit. The
 * constructor takes each column's width from the texture, sums them into x offsets and scales the
 * height. init prebuilds indices for maxCount quads. setNumber turns an int into column indices,
 * and updateBuffers writes one textured quad per tile from left to right. draw renders only the
 * first _dataCount quads.
 */
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.DigitUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class BitmapTiles extends BitmapConstants {
	protected ByteBuffer textureBytes = null;
    protected ByteBuffer verticesBytes = null;
    protected ByteBuffer indexBytes = null;
    
    protected FloatBuffer textureBuffer = null;
    protected FloatBuffer verticesBuffer = null;
    protected ShortBuffer indexBuffer = null;

    private float[] texture = new float[8];
    private float[] vertex = new float[12];
    
    private int _dataCount;
    private int[] _datas;
    private int _maxCount;
    
    private int _minDigits;
    
    /**
     * Running sums of the column widths: widths 10, 12, 8 give offsets 0, 10, 22, the left edge of
     * each column in the strip.
     */
    private float[] _colOffsets;
    private float _height;
    private float _singleWidth;
	
	private SimpleTexture _texture;
	
	public BitmapTiles(AbstractGLTextures glTextures, int id, int maxCount){
		this(glTextures, id, maxCount, 0);
	}
	
	public BitmapTiles(AbstractGLTextures glTextures, int id, int maxCount, int minDigits){
		_texture = (SimpleTexture)glTextures.getGLTexture(id);
		_maxCount = maxCount;
		_colOffsets = new float[_texture._colWidths.length];
		_colOffsets[0] = 0;
		for(int i = 1; i < _texture._colWidths.length; i++){
			_colOffsets[i] = _colOffsets[i - 1] + _texture._colWidths[i - 1];
		}
		_height = BmpScaler.INSTANCE.scaleY(_texture.height(), ScaleType.KeepRatio);
		// The average tile width is the strip's scaled width split evenly over maxCount; getWidth
		// multiplies it by the tile count rather than summing the real column widths.
		_singleWidth = 1f * BmpScaler.INSTANCE.scaleX(_texture.width(), ScaleType.KeepRatio) / maxCount;
		_minDigits = minDigits;
		init();
	}
	
	private void init(){
		// Per quad, this needs 32 bytes (8 texture floats), 48 bytes (12 floats for four xyz
		// corners) and 12 bytes (6 short indices).
		textureBytes = ByteUtil.byteBuffer(_maxCount * 32);
    	verticesBytes = ByteUtil.byteBuffer(_maxCount * 48);
    	indexBytes = ByteUtil.byteBuffer(_maxCount * 12);

        verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
        textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
        indexBuffer = ByteUtil.asShortBuffer(indexBytes);
        for(short i = 0; i < _maxCount; i++){
        	short[] index = new short[INDEX_ARRAY.length];
        	for(int j = 0; j < INDEX_ARRAY.length; j++){
        		// Each quad's indices are shifted by 4 vertices, so quad 2 uses INDEX_ARRAY plus
        		// 8.
        		index[j] = (short)(INDEX_ARRAY[j] + i * 4);
        	}
        	indexBuffer.put(index);
        }
        indexBuffer.position(0);
	}
	 
	private void setTiles(int[] datas, int dataCount){
		_datas = datas;
		_dataCount = dataCount;
		updateBuffers();
	}
	
	/**
	 * _dataCount must not exceed maxCount, because the buffers hold exactly maxCount quads.
	 */
	private void updateBuffers(){
		textureBuffer.position(0);
		verticesBuffer.position(0);
		
		float x = 0;
		for(int i = 0; i < _dataCount; i++){
			int index = _datas[i];
			float w = _texture._colWidths[index];

			BoundUtil.setTextureArray( 
					_colOffsets[index],
					_colOffsets[index] + w, 
					0,
					_texture.height(), 
					_texture.wrapWidth(),
					_texture.wrapHeight(),
					texture);
			textureBuffer.put(texture);
			
			float s = BmpScaler.INSTANCE.scaleY(w, ScaleType.KeepRatio);
			// x advances by each tile's scaled column width, so tiles of different widths sit edge
			// to edge.
			BoundUtil.setVertexArray(x, x + s, _height, 0, vertex);
			verticesBuffer.put(vertex);
			x += s;
		}
        textureBuffer.position(0);
        verticesBuffer.position(0); 
	}
	
	/**
	 * Uses 6 indices per tile, so only the quads last written by updateBuffers are drawn.
	 */
	public void draw(GL10 gl) {
		//The texture hasn't been loaded, Load it now.
		_texture.ensureLoad(gl);

		// Binds a named texture to a texturing target
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture._textureId);

        // Point to our buffers
		// Specifies the location and data format of an array of vertex coordinates to use when rendering.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);

		// Draw the vertices as triangles, based on the Index Buffer information
		// Render primitives from array data
		gl.glDrawElements(GL10.GL_TRIANGLES, _dataCount * 6, GL10.GL_UNSIGNED_SHORT, indexBytes);
	}
	
	public float getHeight(){
		return _height;
	}
	
	public float getWidth(){
		return _singleWidth * _dataCount;
	}
	
	public void setMinDigits(int digits){
		_minDigits = digits;
	}
	
	public void setNumber(int number){
		// The code reads digits[start..9] as the number's digits, so 10 slots bound how long the
		// number can be.
		int[] digits = new int[10];
		int start = DigitUtil.intToDigits(number, digits);
		int count = digits.length - start;
		// Pads with earlier slots of the array: with minDigits 3 and number 7, count 1 and start 9
		// become start 7 and count 3.
		if(_minDigits > 0 && count < _minDigits){
			start -= _minDigits - count;
			count = _minDigits;
		}
		// Moves the used digits to the front, because setTiles reads from index 0.
		System.arraycopy(digits, start, digits, 0, count);
		setTiles(digits, count);
	}
}
