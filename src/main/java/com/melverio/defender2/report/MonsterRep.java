/*
 * Stores one time per monster index rather than in arrival order. _length tracks the highest index
 * written plus one.
 */
package com.melverio.defender2.report;

public class MonsterRep {
	private static final int MAX_NUM=10000;
	private short _length;
	private short[] _time=new short[MAX_NUM];
	
	public MonsterRep() {
		reset();
	}

	public int dieTime(int index){
		// Indexes at or beyond _length give 0. Otherwise a stored 300 gives 3000 ms.
		return index < _length ? (_time[index] & 0xFFFF) * 10 : 0;
	}
	
	public short getLength() {
		return _length;
	}

	public short[] getTimeList() {
		return _time;
	}
	
	public void in(long time, int index) {
		_time[index] = (short) (time / 10);
		// _length only grows. Writing index 4 and then index 2 leaves it at 5.
		if(index+1 > _length)
			_length = (short) (index + 1);
	}

	public void reset() {
		_length=0;
		_time=new short[MAX_NUM];
	}

	public void setLength(short length) {
		_length = length;
	}
	
}
