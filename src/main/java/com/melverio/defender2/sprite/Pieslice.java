/*
 * Builds a textured disc as a GL triangle fan and draws only its first showparts wedges, so the
 * visible pie grows or shrinks through setShowParts. The constructor computes every rim vertex
 * once and derives the texture coordinates from the same positions, so the image is cut out in the
 * shape of the pie around the chosen centre. drawing then renders that prefix of the fan at the
 * inherited position and scale.
 */
package com.melverio.defender2.sprite;

import android.util.FloatMath;

import com.melverio.game.opengl.ByteUtil;
import com.melverio.game.opengl.SimpleTexture;
import com.melverio.game.opengl.Texture;
import com.melverio.game.opengl.scale.ScaleFactory;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Pieslice extends AbstractDrawable {

	public static final int CW = 1;
	public static final int CCW = 0;
	
	/**
	 * Number of wedges the disc is split into; the fan holds parts + 2 vertices.
	 */
	public int parts = 0;
	/**
	 * Wedges currently drawn; it starts at 0, so nothing is drawn until setShowParts is called
	 * with 1 or more.
	 */
	public int showparts = 0;
	
	
	private SimpleTexture _texture;
	private FloatBuffer verticesBuffer = null;
	private FloatBuffer textureBuffer;
	private float _designScale;
	
	/**
	 * Centres the cut on the middle of the texture and uses the CW winding.
	 */
	public Pieslice(Texture texture, float radius, int parts) {
		this(texture, texture.width() / 2 , texture.height() / 2, radius, parts, CW);
	}
	
	public Pieslice(Texture texture, float cx, float cy, float radius, int parts) {
		this(texture, cx, cy, radius, parts, CW);
	}
	
	/**
	 * The texture must be a SimpleTexture or the cast fails; with parts 0 the loop is skipped,
	 * leaving only the centre and closing vertex.
	 */
	public Pieslice(Texture texture, float cx, float cy, float radius, int parts, int type) {
		this.parts = parts;
		_texture = (SimpleTexture)texture;
		
		setDesignScale();
		
		// Ratio of image size to wrapped texture size, so coordinates stay inside the used part of
		// a larger texture; a 48-pixel image in a 64-pixel wrap gives 0.75.
		float texscalex = (float) texture.width() / _texture.wrapWidth();
		float texscaley = (float) texture.height() / _texture.wrapHeight();
		
		// vertex 0 stays at the centre, the rim points follow, starting at the top
		float []vertices = new float[6 + parts * 3];
		// Starts at 3 because floats 0 to 2 stay zero and form the centre vertex.
		int sit = 3;
		
		double intervals = 2 * Math.PI / parts;
		
		for (int i = 0; i < parts; i++) {
			float a = (float) (Math.PI / 2 + i * intervals);
			
			
			// CCW uses the plain circle, so parts 4 gives (0,r), (-r,0), (0,-r), (r,0); any other
			// type negates x and gives (0,r), (r,0), (0,-r), (-r,0).
			if (type == Pieslice.CCW) {
				vertices[sit++] = FloatMath.cos(a) * radius;
				vertices[sit++] = FloatMath.sin(a) * radius;
	
			} else {
				vertices[sit++] = - FloatMath.cos(a) * radius ;
				vertices[sit++] = FloatMath.sin(a) * radius ; 		
			}
			
			// Skips z, which stays 0.
			sit++;
		}
		// Repeats the first rim point (0, radius) so the last wedge closes back at the top.
		vertices[sit++] = 0;
		vertices[sit++] = radius;
		
		// Copied into a float buffer and rewound so glVertexPointer reads from the first vertex.
		verticesBuffer = ByteUtil.floatBuffer(vertices.length);
		verticesBuffer.put(vertices);
		((Buffer) verticesBuffer).position(0);
		
		
		double scaleX = 1.0f / texture.width();
		double scaleY = 1.0f / texture.height();
		float TextureHeight = texture.height();
		
		// Two texture floats per three vertex floats; parts 4 gives 18 vertex floats and 12
		// texture floats.
		int length = vertices.length / 3 * 2;
		
		// reuse the vertex array for the texture coordinates
		int it = 0;
		// Each pass reads vertex k at 3k and writes its u and v at 2k and 2k+1, which lie below
		// the next read at 3k+3, so unread vertices are not overwritten; i advances twice per
		// pass.
		for (int i = 0; i < length; i++) {
			float x = cx + vertices[it++];
			float y = cy + vertices[it++];

			// After the ratios cancel, u = (cx + x) / wrapWidth and v = (height - cy - y) /
			// wrapHeight; for a 64 by 64 texture with no extra wrap, centre (32,32) and radius 32,
			// the centre maps to (0.5, 0.5) and the top point to (0.5, 0).
			vertices[i++] = (float) (scaleX * x * texscalex);
			vertices[i] = (float) (scaleY * (TextureHeight - y) * texscaley);
			it++;
			
		}

		textureBuffer = ByteUtil.floatBuffer(length);
		textureBuffer.put(vertices, 0, length);
		((Buffer) textureBuffer).position(0);
		
		showparts = 0;
		
		
	}
	
	/**
	 * Values above parts show the whole disc; 0 or below draws nothing.
	 */
	public void setShowParts(int parts) {
		if (parts > this.parts) {
			showparts = this.parts;
		}
		else {
			showparts = parts;
		}
	}
	
	public void drawing(GL10 gl) {

		// showparts wedges need the centre plus showparts + 1 rim points; showparts equal to parts
		// uses every vertex, the closing one included.
		int vertics = showparts + 2;
		
		// Fewer than three vertices form no triangle, so drawing is skipped.
		if (vertics >= 3) {
			_texture.ensureLoad(gl);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture._textureId);

			gl.glPushMatrix();

			gl.glTranslatef(x, y, z);
			// The inherited scale is multiplied by the design factor, so radius is in design
			// units.
			gl.glScalef(scale * _designScale, scale * _designScale, 0);

			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, vertics);

			gl.glPopMatrix();
			

		}
		
	}
	
	public void setDesignScale(){
		_designScale = ScaleFactory.COORD_MAPPER.genGameLength(1f);
	}
	
	

}
