/*
 * Manages a research screen's equipment bar: one bow slot and three magic slots, each of which
 * opens a column of three options. Touching a slot opens or closes its column. Touching an
 * unlocked option equips it, stores the choice through ItemParam and Save, and plays a click.
 * Touching the bow forwards the event to Research. reset loads the current equipment and unlocks
 * from ItemParam.
 */
package com.melverio.defender2.game.research;

import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.sprite.Scene;

import javax.microedition.khronos.opengles.GL10;

public class EquipZone {
	private EquipButton[] _magic;
	private EquipButton[] _fire;
	private EquipButton[] _ice;
	private EquipButton[] _light;
	private EquipButton[][] _magicList;
	private EquipButton _bow;
	/**
	 * Index of the magic slot whose column may be open; touch keeps only one slot pressed, so draw
	 * shows just this column.
	 */
	private int _pressID;
	private Research _re;

	public EquipZone(GLTextures textures, Research re) {
		_re = re;
		_bow = new EquipButton(textures, 0, 150, 412);
		_magic = new EquipButton[] {
				new EquipButton(textures, EquipButton.FIRE, 215, 412),
				new EquipButton(textures, EquipButton.ICE, 280, 412),
				new EquipButton(textures, EquipButton.LIGHT, 345, 412) };
		_fire = new EquipButton[] {
				new EquipButton(textures, 0, 205, 332, false),
				new EquipButton(textures, 1, 205, 247, false),
				new EquipButton(textures, 2, 205, 162, false) };
		_ice = new EquipButton[] {
				new EquipButton(textures, 3, 270, 332, false),
				new EquipButton(textures, 4, 270, 247, false),
				new EquipButton(textures, 5, 270, 162, false) };
		_light = new EquipButton[] {
				new EquipButton(textures, 6, 335, 332, false),
				new EquipButton(textures, 7, 335, 247, false),
				new EquipButton(textures, 8, 335, 162, false) };
		// Row order matches the slot order and the family bases 0, 3 and 6, so _magicList[k][i]
		// shows magic entry 3k + i.
		_magicList = new EquipButton[][] { _fire, _ice, _light };
		_bow.setScale(0.75f);
		for (int i = 0; i < 3; i++) {
			_magic[i].setScale(0.75f);
		}
	}

	public void draw(GL10 gl) {
		_bow.draw(gl);
		for (int i = 0; i < 3; i++) {
			_magic[i].draw(gl);
		}
		if (_magic[_pressID].isPressed()) {
			for (int i = 0; i < 3; i++) {
				_magicList[_pressID][i].draw(gl);
			}
		}
	}

	public void equipBow(int level) {
		_bow.equipBow(level);
	}

	public void equipMagic(int id, int level) {
		// id is the slot index; multiplying it by 3 gives the family base, so slot 2 at level 1
		// gives entry 7.
		_magic[id].equipMagic(id * 3, level);
	}

	public void reset() {
		// Everything starts locked; the equipMagic calls below and resetMagicLock unlock only what
		// ItemParam allows.
		for (int i = 0; i < 3; i++) {
			_magic[i].setLock(true);
			_magic[i].release();
			_fire[i].setLock(true);
			_ice[i].setLock(true);
			_light[i].setLock(true);
		}
		_pressID = 0;
		_bow.equipBow(ItemParam.getLevel(ItemParam.BOW_EQUIP));
		int fire = ItemParam.getLevel(ItemParam.MAGIC1_EQUIP);
		_magic[0].equipMagic(EquipButton.FIRE, fire);

		int ice = ItemParam.getLevel(ItemParam.MAGIC2_EQUIP);
		// A negative level leaves this slot locked, showing its previous picture.
		if (ice >= 0) {
			_magic[1].equipMagic(EquipButton.ICE, ice);
		}
		int light = ItemParam.getLevel(ItemParam.MAGIC3_EQUIP);
		if (light >= 0) {
			_magic[2].equipMagic(EquipButton.LIGHT, light);
		}
		resetMagicLock();
	}

	public void resetMagicLock() {
		for (int i = 0; i < 3; i++) {
			// This method only unlocks, so it relies on reset having locked everything first;
			// option i is unlocked when its ItemParam level is positive.
			if (ItemParam.getLevel(ItemParam.FIRE_1 + i) > 0) {
				_fire[i].setLock(false);
			}
			if (ItemParam.getLevel(ItemParam.ICE_1 + i) > 0) {
				_ice[i].setLock(false);
			}
			if (ItemParam.getLevel(ItemParam.LIGHT_1 + i) > 0) {
				_light[i].setLock(false);
			}
		}
	}

	public boolean touch(MotionEvent event, float x, float y,
			float x2, float y2) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < 3; i++) {
				if (_magic[i].contains(x, y)) {
					if (_magic[i].isPressed()) {
						_magic[i].release();
						return true;
					} else {
						// Releasing the previous slot first keeps a single column open.
						_magic[_pressID].release();
						_magic[i].press();
						_pressID = i;
						return true;
					}
				}
			}
			if (_bow.contains(x, y)) {
				// Passes Research a touch at a fixed scene point instead of the actual
				// coordinates.
				_re.touch(event, Scene.getX(20f), Scene.getY(140f), 0, 0);
				return true;
			} else if (_magic[_pressID].isPressed()) {
				for (int i = 0; i < 3; i++) {
					if (_magicList[_pressID][i].contains(x, y)
							&& !_magicList[_pressID][i].isLocked()) {
						_magic[_pressID].equipMagic(_pressID * 3, i);
						_magic[_pressID].release();
						// The option index i becomes this slot's stored level, both in ItemParam
						// and in saved data keyed by the slot index.
						ItemParam.initLevel(ItemParam.MAGIC1_EQUIP + _pressID, i);
						Save.saveData("equipMagic" + _pressID, i);
						Game.sound.playSound(Sounds.BUTTON_CLICK);
						return true;
					}
				}
				// A miss, or a tap on a locked option, closes the column but still consumes the
				// touch.
				_magic[_pressID].release();
				return true;
			}
		}
		return false;
	}
}
