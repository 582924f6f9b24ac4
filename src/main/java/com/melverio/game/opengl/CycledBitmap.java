/*
 * Scrolls one texture endlessly along one axis by drawing it twice and shifting both copies by a
 * translation that wraps at the texture's scaled size. init builds buffers for two quads once,
 * with the second quad placed one width or height before the first. For any translation from zero
 * up to that size, the two copies together cover the span with no gap. move and setPosition change
 * an accumulated length, updateTranslates folds it back into that range, and draw applies it.
 */
package com.melverio.game.opengl;

import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CycledBitmap extends BitmapConstants {
	public enum MoveDirection {
		Left, Right, Top, Bottom
	}

	/**
	 * Two quads are packed into every buffer, and the byte sizes in init follow from this count.
	 */
	private static final int CHIP_COUNT = 2;

	
	private float _width;
	private float _height;

	private float _transX;
	private float _transY;
	
	protected ByteBuffer indicesBytes = null;
	protected ByteBuffer textureBytes = null;
	protected ByteBuffer verticesBytes = null;

	protected ShortBuffer indicesBuffer = null;
	protected FloatBuffer textureBuffer = null;
	protected FloatBuffer verticesBuffer = null;

	private Texture _texture;
	private ScaleType _scaleType;
	private MoveDirection _moveDirection;
	private float _moveLength;

	public CycledBitmap(AbstractGLTextures textures, int index,
			ScaleType scaleType, MoveDirection moveDirection) {
		this(textures.getGLTexture(index), scaleType, moveDirection);
	}

	public CycledBitmap(Texture texture, ScaleType scaleType,
			MoveDirection moveDirection) {
		_texture = texture;
		_scaleType = scaleType;
		_moveDirection = moveDirection;

		init();
	}

	private void init() {
		// 64 bytes hold 16 floats (2 chips × 4 corners × 2 texture coords), 96 bytes hold 24
		// floats (2 × 4 × 3 position coords), and 24 bytes hold 12 shorts, the index count draw
		// passes to glDrawElements.
		textureBytes = ByteUtil.byteBuffer(64);
		verticesBytes = ByteUtil.byteBuffer(96);
		indicesBytes = ByteUtil.byteBuffer(24);

		verticesBuffer = ByteUtil.asFloatBuffer(verticesBytes);
		textureBuffer = ByteUtil.asFloatBuffer(textureBytes);
		indicesBuffer = ByteUtil.asShortBuffer(indicesBytes);

		float[] vertices;
		float[] textures;

		BmpScaler scale = BmpScaler.INSTANCE;

		textures = _texture.getTextureArray();
		for (short i = 0; i < CHIP_COUNT; i++) {
			short[] index = new short[INDEX_ARRAY.length];
			for (int j = 0; j < INDEX_ARRAY.length; j++) {
				// Shifts each index by 4 per chip, so the second chip's triangles use its own four
				// vertices, 4 to 7.
				index[j] = (short) (INDEX_ARRAY[j] + i * 4);
			}
			indicesBuffer.put(index);
			textureBuffer.put(textures);
		}
		((Buffer) indicesBuffer).position(0);
		((Buffer) textureBuffer).position(0);

		_width = scale.scaleX(_texture.width(), _scaleType);
		_height = scale.scaleY(_texture.height(), _scaleType);
		vertices = _texture.getVertexArray(0, 0, _scaleType);
		verticesBuffer.put(vertices);

		// second chip sits right before the first one along the move axis
		switch (_moveDirection) {
		case Left:
		case Right:
			vertices = _texture.getVertexArray(-_width, 0, _scaleType);
			break;
		case Bottom:
		case Top:
			vertices = _texture.getVertexArray(0, -_height, _scaleType);
			break;
		}
		verticesBuffer.put(vertices);

		((Buffer) verticesBuffer).position(0);
	}
	
	private void updateTranslates(){
		switch (_moveDirection) {
		case Left:
		case Right:
			// Java's % keeps the dividend's sign, so a negative length is lifted into 0..width;
			// e.g. with width 100, a length of -5 stays -5, then becomes 95. Storing the wrapped
			// value back keeps _moveLength bounded.
			_transX = _moveLength % _width;
			if(_transX < 0){
				_transX += _width;
			}
			_moveLength = _transX;
			_transY = 0;
			break;
		case Bottom:
		case Top:
			_transY = _moveLength % _height;
			if(_transY < 0){
				_transY += _height;
			}
			_moveLength = _transY;
			_transX = 0;

			break;
		}
	}

	public void draw(GL10 gl) {
		// The texture is loaded if needed before its id is bound; push and pop keep the scroll
		// translation out of later draws.
		_texture.ensureLoad(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture.getTextureId());
		gl.glPushMatrix();
		gl.glTranslatef(_transX, _transY, 0);

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBytes);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBytes);
		gl.glDrawElements(GL10.GL_TRIANGLES, 12, GL10.GL_UNSIGNED_SHORT,
				indicesBytes);

		gl.glPopMatrix();
	}
	
	public float getHeight(){
		return _height;
	}
	
	public float getWidth(){
		return _width;
	}
	
	public void move(float move){
		
		switch (_moveDirection) {
		case Left:
		case Bottom:
			// Left and Bottom count movement negatively, so the same positive move scrolls them
			// opposite to Right and Top.
			_moveLength -= move;
			break;
		case Right:
		case Top:
			_moveLength += move;
			break;
		}
		
		updateTranslates();
		
	}
	
	public void setPosition(float position){
		
		switch (_moveDirection) {
		case Left:
		case Bottom:
			// Negated for Left and Bottom to match move; e.g. position 30 with width 100 ends as a
			// translation of 70.
			_moveLength = -position;
			break;
		case Right:
		case Top:
			_moveLength = position;
			break;
		}
		
		updateTranslates();
		
	}
	
}
