/*
 * Lays out a row of eight achievement buttons and one shared detail frame, and routes taps between
 * them. reset reads the current counters from Param into _amountList and sets each button's level
 * icon. It must run before touch, which indexes that list. draw paints the buttons first so the
 * frame overlays them.
 */
package com.melverio.defender2.onlinedata;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Param;

import javax.microedition.khronos.opengles.GL10;

public class AchvArea {

	private AchvButton[] _buttonList;
	private AchvFrame _frame;
	/**
	 * Index of the button the frame last showed; it starts at 0 after reset and stays set after
	 * release, so releasing it again is harmless.
	 */
	private int _pressID;
	/**
	 * Counters in the same order as the buttons, so index i is both the button and the AchvData
	 * type passed to getLevel.
	 */
	private int[] _amountList;

	public AchvArea(GLTextures res) {
		_buttonList = new AchvButton[] {
				new AchvButton(AchvData.GOLD, 123, 311),
				new AchvButton(AchvData.STONE, 193, 311),
				new AchvButton(AchvData.KILL, 263, 311),
				new AchvButton(AchvData.STAGE, 333, 311),
				new AchvButton(AchvData.WIN, 403, 311),
				new AchvButton(AchvData.FIRE, 473, 311),
				new AchvButton(AchvData.ICE, 543, 311),
				new AchvButton(AchvData.LIGHT, 613, 311), };
		_frame = new AchvFrame(res);
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < _buttonList.length; i++) {
			_buttonList[i].draw(gl);
		}
		_frame.draw(gl);
	}

	public void reset() {
		_amountList = new int[] { Param.costCoin, Param.costStone,
				Param.totalKills, Param.stage, Param.win, Param.castFire,
				Param.castIce, Param.castLight };
		for (int i = 0; i < _buttonList.length; i++) {
			_buttonList[i].release();
			_buttonList[i].resetLevel(AchvData.getLevel(i, _amountList[i]));
		}
		_pressID = 0;
		_frame.reset();
	}

	public boolean touch(MotionEvent event, float x, float y, float x2, float y2) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < _buttonList.length; i++) {
				// Excludes the button that is already pressed, so a second tap on it falls through
				// to the close branch below.
				if (_buttonList[i].contains(x, y)
						&& (i != _pressID || !_buttonList[_pressID].isPressed())) {
					_buttonList[_pressID].release();
					_pressID = i;
					_buttonList[_pressID].press();
					_frame.show(i, AchvData.getLevel(i, _amountList[i]),
							_amountList[i]);
					return false;
				}
			}
			// touching the pressed button again or anywhere else closes the frame
			if (_buttonList[_pressID].isPressed()) {
				_buttonList[_pressID].release();
				_frame.close();
				return false;
			}
		}
		// False means the tap was handled here; true tells the caller it was not.
		return true;
	}

}
