/*
 * Base for a game screen whose subclasses supply update, draw and touch handling, while SceneDraw
 * wraps each draw in a shared offset, zoom about the screen centre and fade. sceneInit must run
 * before SceneDraw; until then the screen size is 0 and the zoom pivots on the origin.
 */
package com.melverio.defender2.sprite;

import android.view.MotionEvent;

import com.melverio.defender.Param;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public abstract class Scene {
	
	public float sceneX = 0;
	public float sceneY = 0;
	public float sceneAlpha = 1;
	public float sceneScale = 1;
	
	public static final int Left = 0;
	public static final int Right = 1;
	public static final int Up = 2;
	public static final int Down = 3;
	
	/**
	 * Game-space screen size shared by all scenes, 0 until sceneInit runs.
	 */
	public static float screenWidth = 0;
	public static float screenHeight = 0;
	
	
	public static void sceneInit(){
		screenWidth = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);
		screenHeight = ScaleFactory.COORD_MAPPER.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT);
	}
	
	public abstract void update();
	public abstract void draw(GL10 gl);
	public abstract boolean touch(MotionEvent event, float cx, float cy, float lastCx, float lastCy);

	public static float getX(float f){
		return ScaleFactory.COORD_MAPPER.genGameLengthX(f);
	}
	
	public static float getY(float f){
		return ScaleFactory.COORD_MAPPER.genGameLengthY(f);
	}
	
	public static float getXY(float f){
		return ScaleFactory.COORD_MAPPER.genGameLength(f);
	}
	
	public void SceneDraw(GL10 gl){
		
		gl.glPushMatrix();
		
		// Translate to the centre, scale, then translate back: the zoom pivots on the screen
		// centre, and sceneX and sceneY shift the result.
		gl.glTranslatef(sceneX + screenWidth/2, sceneY + screenHeight/2, 0);
		gl.glScalef(sceneScale, sceneScale, 1);
		gl.glTranslatef(-screenWidth/2, -screenHeight/2, 0);
		
		// All four channels take sceneAlpha, so the scene is darkened and made transparent
		// together as it fades.
		gl.glColor4f(sceneAlpha, sceneAlpha, sceneAlpha, sceneAlpha);
		draw(gl);

		// Restores opaque white so drawing after this scene is not tinted.
		gl.glColor4f(1, 1,1,1);
		
		gl.glPopMatrix();
		
	}
	
	public void resetScene(){
		sceneX = 0;
		sceneY = 0;
		sceneScale = 1;
		sceneAlpha = 1;
	}

	
}
