/*
 * Records arrow shots as parallel time, x and y arrays and replays them in the same order. in()
 * writes at _point and advances both _point and _length, and checkAction() walks _point forward as
 * play time reaches each stored time, so getX() and getY() read the entry just passed. reset()
 * zeroes _length, so replaying kept data needs setLength() after reset().
 */
package com.melverio.defender2.report;

import com.melverio.defender2.sprite.Scene;

public class ArrowRep {

	private static final int MAX_NUM=50000;
	private int _point;
	private short _length;
	private short[] _time=new short[MAX_NUM];
	private short[] _x=new short[MAX_NUM];
	private short[] _y=new short[MAX_NUM];

	public ArrowRep() {
		reset();
	}

	public boolean checkAction(long time) {
		// This advances at most one entry per call, so entries due at the same moment come out
		// over successive calls. A stored 123 is read unsigned and fires once time reaches 1230.
		if (_point < _length && time >= (_time[_point] & 0xFFFF) * 10) {
			_point++;
			return true;
		}
		return false;
	}

	public short getLength() {
		return _length;
	}
	
	public int getRepLength() {
		return _length;
	}

	public short[] getTimeList() {
		return _time;
	}

	public int getX() {
		// This reads the entry checkAction() last passed, so it is valid only after checkAction()
		// has returned true.
		return (int) Scene.getX(_x[_point - 1]);
	}

	public short[] getXList() {
		return _x;
	}

	public int getY() {
		return (int) Scene.getY(_y[_point - 1]);
	}

	public short[] getYList() {
		return _y;
	}

	public void in(long time, float x, float y) {
		// Time is stored as a short in 10 ms steps, so 1234 ms becomes 123. It is read back
		// unsigned, which holds up to 655350 ms.
		_time[_point] = (short) (time / 10);
		// The value is stored relative to Scene.getX(1000), and getX() maps it back through
		// Scene.getX().
		_x[_point] = (short) (x * 1000 / Scene.getX(1000));
		_y[_point] = (short) (y * 1000 / Scene.getY(1000));
		_length++;
		_point++;
	}

	public void reset() {
		_point = 0;
		_length = 0;
	}

	public void setLength(short length) {
		_length = length;
	}

}
