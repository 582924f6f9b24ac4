/*
 * Records spell casts as parallel time, type, x and y arrays, capped at 1000 entries, and replays
 * them through checkAction(). The cursor _point is shared by recording and playback. Getters read
 * the entry at _point - 1, the one checkAction() last passed. Times are kept in 10 ms steps and
 * read back unsigned.
 */
package com.melverio.defender2.report;

import com.melverio.defender2.sprite.Scene;

public class MagicRep {
	private static final int MAX_NUM=1000;
	private int _point;
	private short _length;
	private short[] _time = new short[MAX_NUM];
	private short[] _type = new short[MAX_NUM];
	private short[] _x = new short[MAX_NUM];
	private short[] _y = new short[MAX_NUM];

	public MagicRep() {
		reset();
	}

	public boolean checkAction(long time) {
		// This releases at most one due entry per call. A stored value of 50 becomes due at 500
		// ms.
		if (_point < _length && time >= (_time[_point] & 0xFFFF) * 10) {
			_point++;
			return true;
		}
		return false;
	}

	public short getLength() {
		return _length;
	}

	public short[] getTimeList() {
		return _time;
	}

	public int getType() {
		// This needs a prior true result from checkAction(), or index -1 is read.
		return _type[_point - 1];
	}

	public short[] getTypeList() {
		return _type;
	}

	public int getX() {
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

	public void in(long time, float x, float y, int type) {
		_time[_point] = (short) (time / 10);
		_x[_point] = (short) (x * 1000 / Scene.getX(1000));
		_y[_point] = (short) (y * 1000 / Scene.getY(1000));
		// type is narrowed to a short, so values outside the short range wrap.
		_type[_point] = (short) type;
		_length++;
		_point++;
	}
	
	public void reset(){
		_point=0;
		_length=0;
	}

	public void setLength(short length) {
		_length = length;
	}

}
