/*
 * Records wall hits as parallel time and damage arrays, up to 10000 entries. checkAction()
 * advances a cursor as play time passes each stored time, and getDamage() reads the entry just
 * passed.
 */
package com.melverio.defender2.report;

public class WallRep {
	private static final int MAX_NUM = 10000;
	private int _point;
	private short _length;
	private short[] _damage = new short[MAX_NUM];
	private short[] _time = new short[MAX_NUM];

	public WallRep() {
		reset();
	}

	public boolean checkAction(long time) {
		if (_point < _length && time >= (_time[_point] & 0xFFFF) * 10) {
			_point++;
			return true;
		}
		return false;
	}

	public int getDamage() {
		// This is valid only after checkAction() returns true, since _point - 1 is read.
		return _damage[_point - 1];
	}

	public short[] getDamagelist() {
		return _damage;
	}

	public short getLength() {
		return _length;
	}

	public short[] getTimelist() {
		return _time;
	}
	
	public void in(long time,int damage){
		// Time is kept in 10 ms steps, so 2345 ms is stored as 234.
		_time[_point] = (short) (time / (long)10);
		_damage[_point] = (short)damage;
		_length++;
		_point++;
	}

	public void reset(){
		_point = 0;
		_length = 0;
	}

	public void setLength(short length) {
		_length = length;
	}
	

}
