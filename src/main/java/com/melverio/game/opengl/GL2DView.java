/*
 * Android surface view that acts as its own renderer. It sets fixed-function GL state when the
 * surface is created and keeps the surface size for a pixel-space orthographic mapping. Each frame
 * it clears, lets the bound game draw, then lets the texture set do idle loading. bindGame has to
 * run before rendering, since every callback uses the game and textures it stores.
 */
package com.melverio.game.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.melverio.defender.GameActivity;
import com.melverio.defender.Param;
import com.melverio.game.layout.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GL2DView extends GLSurfaceView implements GLSurfaceView.Renderer{
	
	private float _width;
	private float _height;
	private AbstractGame _game;
	private AbstractGLTextures _textures;

	public GL2DView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GL2DView(Context context) {
		super(context);
	}

	public void bindGame(AbstractGame game, AbstractGLTextures textures){
		this._game = game;
		this._textures = textures;
		// setRenderer may be called only once per GLSurfaceView, so later swaps go through
		// rebindGame, which replaces only the references.
		this.setRenderer(this);
		this.setRenderMode(RENDERMODE_CONTINUOUSLY);
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClearDepthf(1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Maps one unit to one pixel with the origin at the bottom-left; e.g. an 800×480 surface
		// spans x 0..800 and y 0..480.
		gl.glOrthof(0.0f, _width, 0, _height, -1.0f, 1.0f);

		_game.drawFrame(gl);

		// Runs after the game has drawn, so deferred texture loading takes place at the end of
		// each frame.
		_textures.loadInIdle(gl);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this._width = width;
		this._height = height;
		
		System.err.println("pre width: " + height + " height:" + width);
		
        gl.glViewport(0, 0, width, height);
        
        // The game is reset only for a landscape surface, only when setBounds returns true and
        // only when Param.isCreate is set.
        if(width>height && Screen.CURRENT_SCREEN.setBounds(width, height) && Param.isCreate){
        	System.err.println("after width: " + height + " height:" + width);
        	GameActivity.resetGame();
        }
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		gl.glClearDepthf(1);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);

		// GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend used for premultiplied-alpha colours.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0, 0, 0, 0);

		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		_textures.initTextures(getResources(), gl);

		// A created surface brings a new GL context, so every text is marked unloaded and is
		// rasterized and uploaded again on its next draw.
		GLText.resetAllLoadState();
	}

	public void rebindGame(AbstractGame game, AbstractGLTextures textures) {
		this._game = game;
		this._textures = textures;
	}

	
}
