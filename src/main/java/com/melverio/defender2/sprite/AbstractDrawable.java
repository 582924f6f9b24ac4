/*
 * Base drawable state: rotation, alpha, scale, a 3D position and an offset that subclasses read
 * when drawing.
 */
package com.melverio.defender2.sprite;

public abstract class AbstractDrawable {

	public float degree = 0;
	public float alpha = 1;
	public float scale = 1;
	
	/**
	 * A new drawable starts at 250, 250 until setPosition() moves it.
	 */
	public float x = 250;
	public float y = 250;
	public float z = 0;
	
	protected float width = 0;
	protected float height = 0;
	
	/**
	 * The offset is kept separate from the position and changed only through the setters.
	 */
	protected float offsetx = 0;
	protected float offsety = 0;

	public float getOffsetx() {
		return offsetx;
	}

	public float getOffsety() {
		return offsety;
	}

	public void setOffset(float x, float y) {
		this.offsetx = x;
		this.offsety = y;
	}

	public void setOffsetx(float value) {
		this.offsetx = value;
	}

	public void setOffsety(float value) {
		this.offsety = value;
	}


	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

}
