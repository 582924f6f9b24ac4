/*
 * Records bare event times in 10 ms steps, up to 1000 of them. checkAction() replays them one per
 * call once play time reaches each stored time.
 */
package com.melverio.defender2.report;

public class ManaRep {
	
	private static final int MAX_NUM=1000;
	private int _point;
	private short _length;
	private short[] _time=new short[MAX_NUM];

	public ManaRep() {
		reset();
	}

	public boolean checkAction(long time) {
		// The stored short is widened unsigned before scaling back to milliseconds.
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

	public void in(long time) {
		_time[_point] = (short) (time / 10);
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
