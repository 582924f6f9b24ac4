/*
 * Runs the research screen's scrollable item area, which has three tabs of research buttons and a
 * tab of bow buttons, plus the description and upgrade panels for the selected entry. Touch input
 * picks buttons and drags or flings the row horizontally, and `update` lets a fling coast to a
 * stop. `setItemType` only records the wanted tab; the next `draw` applies it. `reset` reloads
 * levels, locks and the equipped bow from saved data and must run before the zone is shown.
 * Buying, upgrading and equipping deduct currency, persist through `Save` and refresh unlocks and
 * the equip zone.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.defender.GLTextures;
import com.melverio.defender.Game;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender.Sounds;
import com.melverio.defender2.data.BowData;
import com.melverio.defender2.data.ItemParam;
import com.melverio.defender2.game.Help;
import com.melverio.defender2.game.Research;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class ItemZone {
    public static final int DEFENDER = 0;

    public static final int MAGIC = 1;

    public static final int WALL = 2;

    public static final int BOW = 3;

    /**
     * Both lists are static, so every instance shares them and each constructor refills them;
     * indices are item or bow ids.
     */
    private static BowButton[] _bowList = new BowButton[ItemZone.BOW_SIZE];
    private static ResearchButton[] _itemList = new ResearchButton[ItemParam.LEVEL_SIZE];

    private int _itemType;
    /**
     * Tab requested by `setItemType`; `draw` switches `_itemType` to it when they differ.
     */
    private int _targetType;

    private Description _des;
    private UpdateArea _upArea;
    private EquipZone _eqZone;

    private static Bitmap defenderLine;
    private static Bitmap magicLine;
    private static Bitmap wallLine;

    private static final int NORMAL = 0;
    private static final int POW = 1;

    private static Bitmap[] showLine;

    private static Bitmap itemCover;

    /**
     * Inclusive index range of buttons drawn and hit-tested for the current tab.
     */
    private int _showStartID;
    private int _showEndID;

    /**
     * Selected research id and selected bow id, kept apart so each list remembers its own
     * selection.
     */
    private int _pressID;
    private int _bowPressID;

    private static final int AGI = 10;

    private static final int MUL = 19;

    private static RectF itemZone;
    private static final int BOW_SIZE = 29;

    private boolean _moveFlag;

    private static final int FINAL = 28;

    private long _curTime;
    private long _pasTime;
    private float _curX;
    private float _pasX;

    private float _moveSpeed;

    private float[] _lineX;
    private float[] _lineY;

    /**
     * Horizontal scroll offset in screen units, clamped by `addShowX` to [`_showXmin`,
     * `_showXmax`] for the current tab.
     */
    private float _showX;

    private float _showXmax;

    private float _showXmin;

    private static float ORIGIN_X;
    private static float ORIGIN_Y;


    public ItemZone(GLTextures textures, EquipZone eqZone) {
        ORIGIN_X = Scene.getX(80);
        ORIGIN_Y = Scene.getY(100);
        _eqZone = eqZone;
        _des = new Description(this);
        _upArea = new UpdateArea(textures, this);

        itemCover = new Bitmap(textures, 201);

        defenderLine = new Bitmap(textures, 503);
        magicLine = new Bitmap(textures, 409);
        wallLine = new Bitmap(textures, 306);
        showLine = new Bitmap[]{defenderLine, magicLine, wallLine};
        _lineX = new float[]{Scene.getX(242), Scene.getX(242), Scene.getX(242)};
        _lineY = new float[]{Scene.getY(56), Scene.getY(54), Scene.getY(36)};

        itemZone = new RectF(Scene.getX(80), Scene.getY(100), Scene.getX(800), Scene.getY(400));

        // Arguments are texture id, design-space x and y (scaled inside `ResearchButton`), and
        // maximum level.
        _itemList[7] = new ResearchButton(textures, 342, 30, 175, 99);
        _itemList[8] = new ResearchButton(textures, 324, 30, 65, 30);
        _itemList[9] = new ResearchButton(textures, 340, 300, 210, 9);
        _itemList[13] = new ResearchButton(textures, 321, 300, 120, 9);
        _itemList[10] = new ResearchButton(textures, 327, 300, 30, 9);
        _itemList[11] = new ResearchButton(textures, 339, 570, 120, 9);
        _itemList[12] = new ResearchButton(textures, 322, 840, 120, 9);
        _itemList[14] = new ResearchButton(textures, 320, 30, 120, 11);
        _itemList[15] = new ResearchButton(textures, 328, 300, 30, 9);
        _itemList[18] = new ResearchButton(textures, 331, 300, 120, 9);
        _itemList[21] = new ResearchButton(textures, 334, 300, 210, 9);
        _itemList[16] = new ResearchButton(textures, 329, 570, 30, 9);
        _itemList[19] = new ResearchButton(textures, 332, 570, 120, 9);
        _itemList[22] = new ResearchButton(textures, 335, 570, 210, 9);
        _itemList[17] = new ResearchButton(textures, 330, 840, 30, 9);
        _itemList[20] = new ResearchButton(textures, 333, 840, 120, 9);
        _itemList[23] = new ResearchButton(textures, 336, 840, 210, 9);

        _itemList[0] = new ResearchButton(textures, 325, 30, 120, 21);

        _itemList[4] = new ResearchButton(textures, 338, 300, 185, 2);
        _itemList[1] = new ResearchButton(textures, 433, 300, 55, 3);

        _itemList[5] = new ResearchButton(textures, 319, 570, 228, 99);
        _itemList[6] = new ResearchButton(textures, 323, 570, 156, 20);

        _itemList[2] = new ResearchButton(textures, 431, 570, 84, 99);
        _itemList[3] = new ResearchButton(textures, 432, 570, 12, 20);

        _bowList[0] = new BowButton(textures, 239, 30, 110);
        _bowList[10] = new BowButton(textures, 391, 140, 110);
        _bowList[11] = new BowButton(textures, 392, 250, 110);
        _bowList[12] = new BowButton(textures, 393, 360, 110);
        _bowList[13] = new BowButton(textures, 394, 470, 110);
        _bowList[14] = new BowButton(textures, 395, 580, 110);
        _bowList[15] = new BowButton(textures, 396, 690, 110);
        _bowList[16] = new BowButton(textures, 397, 800, 110);
        _bowList[17] = new BowButton(textures, 398, 910, 110);
        _bowList[18] = new BowButton(textures, 399, 1020, 110);

        _bowList[1] = new BowButton(textures, 240, 140, 205);
        _bowList[2] = new BowButton(textures, 241, 250, 205);
        _bowList[3] = new BowButton(textures, 242, 360, 205);
        _bowList[4] = new BowButton(textures, 243, 470, 205);
        _bowList[5] = new BowButton(textures, 244, 580, 205);
        _bowList[6] = new BowButton(textures, 245, 690, 205);
        _bowList[7] = new BowButton(textures, 246, 800, 205);
        _bowList[8] = new BowButton(textures, 247, 910, 205);
        _bowList[9] = new BowButton(textures, 248, 1020, 205);

        _bowList[19] = new BowButton(textures, 259, 140, 15);
        _bowList[20] = new BowButton(textures, 260, 250, 15);
        _bowList[21] = new BowButton(textures, 261, 360, 15);
        _bowList[22] = new BowButton(textures, 262, 470, 15);
        _bowList[23] = new BowButton(textures, 263, 580, 15);
        _bowList[24] = new BowButton(textures, 264, 690, 15);
        _bowList[25] = new BowButton(textures, 265, 800, 15);
        _bowList[26] = new BowButton(textures, 266, 910, 15);
        _bowList[27] = new BowButton(textures, 267, 1020, 15);

        _bowList[BowData.FINAL] = new BowButton(textures, 268, 1140, 110);

        // `_itemType` is still 0 (DEFENDER) here, so this sets `_pressID` and not `_bowPressID`.
        setTargetId(7);
    }

    /**
     * Every scroll change goes through this clamp, both drags and flings.
     */
    private void addShowX(float x) {
        _showX += x;
        if (_showX < _showXmin) {
            _showX = _showXmin;
        }
        if (_showX > _showXmax) {
            _showX = _showXmax;
        }
    }

    /**
     * Marks owned bows from the saved "bowGet" flags, then rebuilds the lock state from the player
     * level. It first locks indices 1 to length−2, leaving index 0 and the last index untouched,
     * and then unlocks by level. For example, at level 12 the level-2 rule unlocks 1, 10 and 19,
     * and the loop unlocks 2, 11, 20 (i=1) and 3, 12, 21 (i=2).
     */
    private void bowReset() {
        for (int i = 0; i < _bowList.length; i++) {
            if (Save.loadData("bowGet" + i) == 1) {
                _bowList[i].setGet(true);
            }

            if (i > 0 && i < _bowList.length - 1) {
                _bowList[i].setLock(true);
            }
        }

        if (Param.level >= 2) {
            _bowList[1].setLock(false);
            _bowList[10].setLock(false);
            _bowList[19].setLock(false);
        }

        // each further bow tier unlocks every 5 levels
        for (int i = 1; i < 9; i++) {
            if (Param.level >= i * 5) {
                _bowList[i + 1].setLock(false);
                _bowList[i + 10].setLock(false);
                _bowList[i + 19].setLock(false);
            }
        }

        // At levels 2 and 5, 10 … 40 the flash flag is raised once, and the "bowLock" save key
        // keeps it from firing again on that level.
        if (Param.level <= 40) {
            if (Param.level == 2 || Param.level % 5 == 0) {
                if (0 == Save.loadData("bowLock" + Param.level)) {
                    Research.bowFlashFlag = true;
                    Save.saveData("bowLock" + Param.level, 1);
                }
            }
        }
    }

    /**
     * Does no balance check. Callers compare the balance against the cost first. Gold spending is
     * also added to the running `costCoin` total.
     */
    private void costAct(int cost, boolean money) {
        if (money) {
            Param.gold -= cost;
            Param.costCoin += cost;

            Save.saveData("gold", Param.gold);
            Save.saveData("costCoin", Param.costCoin);
        } else {
            Param.stone -= cost;

            Save.saveData("magicStone", Param.stone);
        }
    }

    /**
     * Applies a tab change. The old selection in both lists is released first, because
     * `setTargetId` overwrites the pressed id. `_itemType` is assigned before `setTargetId` so
     * that the bow branch updates `_bowPressID`. Scroll position and fling speed are reset to
     * zero.
     */
    private void setItemTypeInDraw(int type) {
        _itemType = type;
        _showX = 0;

        _itemList[_pressID].release();
        _bowList[_bowPressID].release();

        _moveSpeed = 0;

        switch (type) {
        case DEFENDER:
            _showStartID = 7;
            _showEndID = 13;

            _showXmin = 0;
            _showXmax = Scene.getX(450);
            setTargetId(7);
            _itemList[_pressID].press();
            break;

        case MAGIC:
            _showStartID = 14;
            _showEndID = 23;

            _showXmin = 0;
            _showXmax = Scene.getX(450);
            setTargetId(14);
            _itemList[_pressID].press();
            break;

        case WALL:
            _showStartID = 0;
            _showEndID = 6;

            _showXmin = 0;
            _showXmax = Scene.getX(180);
            setTargetId(0);
            _itemList[_pressID].press();
            break;

        case BOW:
            _showStartID = 0;
            _showEndID = BowData.FINAL;

            _showXmin = 0;
            _showXmax = Scene.getX(550);
            // The bow tab opens on the currently equipped bow, read from the BOW_EQUIP slot.
            setTargetId(ItemParam.getLevel(ItemParam.BOW_EQUIP));
            _bowList[_bowPressID].press();
            break;
        default:
            break;
        }

    }

    /**
     * Routes the id to the bow or research selection depending on the current tab, and points the
     * description and upgrade panels at it.
     */
    private void setTargetId(int id) {
        if (_itemType == BOW) {
            _bowPressID = id;

            _des.setDesType(id, true);
            _upArea.setType(id, true);

        } else {
            _pressID = id;

            _des.setDesType(id, false);
            _upArea.setType(id, false);
        }
    }

    /**
     * Only unlocks and never relocks, so it relies on `reset` to lock zero-level items first. It
     * is safe to call repeatedly after each upgrade. For example, items 7 and 8 both at level 10
     * unlock 13. In the magic tree, item 14 at levels 2, 4 and 6 gates successive rows, each of
     * which also needs the level-3 item above it.
     */
    private void unlockCheck() {

        if (_itemList[7].getLevel() >= 5) {
            _itemList[9].setLock(false);
        }
        if (_itemList[8].getLevel() >= 5) {
            _itemList[10].setLock(false);
        }
        if (_itemList[7].getLevel() >= 10
                && _itemList[8].getLevel() >= 10) {
            _itemList[13].setLock(false);
        }
        if (_itemList[9].getLevel() >= 3
                && _itemList[10].getLevel() >= 3) {
            _itemList[11].setLock(false);
        }
        if (_itemList[11].getLevel() >= 2) {
            _itemList[12].setLock(false);
        }
        if (_itemList[14].getLevel() >= 6) {
            if (_itemList[16].getLevel() >= 3) {
                _itemList[17].setLock(false);
            }
            if (_itemList[19].getLevel() >= 3) {
                _itemList[20].setLock(false);
            }
            if (_itemList[22].getLevel() >= 3) {
                _itemList[23].setLock(false);
            }
        }
        if (_itemList[14].getLevel() >= 4) {
            if (_itemList[15].getLevel() >= 3) {
                _itemList[16].setLock(false);
            }
            if (_itemList[18].getLevel() >= 3) {
                _itemList[19].setLock(false);
            }
            if (_itemList[21].getLevel() >= 3) {
                _itemList[22].setLock(false);
            }
        }
        if (_itemList[14].getLevel() >= 2) {
            _itemList[18].setLock(false);
            _itemList[21].setLock(false);
        }
        if (_itemList[0].getLevel() >= 3) {
            _itemList[4].setLock(false);
            _itemList[1].setLock(false);
        }
        if (_itemList[4].getLevel() >= 1) {
            _itemList[5].setLock(false);
            _itemList[6].setLock(false);
        }
        if (_itemList[1].getLevel() >= 1) {
            _itemList[2].setLock(false);
            _itemList[3].setLock(false);
        }

    }

    /**
     * When the balance is too low it switches to the shop scene instead of buying. The upgrade
     * panel is refreshed for this bow in both cases. A successful purchase persists ownership and
     * equips the bow at once.
     */
    public void buyBow(int id, int cost, boolean money) {

        if (money) {
            if (Param.gold >= cost) {
                _bowList[id].setGet(true);
                Game.sound.playSound(Sounds.BUTTON_UPGREADE);

                Save.saveData("bowGet" + id, 1);
                costAct(cost, true);

                equipBow(id);
            } else {
                Game.tranScene(Game.SHOP, 0);
            }
        } else {
            if (Param.stone >= cost) {
                _bowList[id].setGet(true);
                Game.sound.playSound(Sounds.BUTTON_UPGREADE);

                Save.saveData("bowGet" + id, 1);
                costAct(cost, false);

                equipBow(id);
            } else {
                Game.tranScene(Game.SHOP, 0);
            }
        }

        _upArea.setType(id, true);
    }

    /**
     * Applying a pending tab switch here means a tab change requested during input takes effect at
     * the start of the next frame.
     */
    public void draw(GL10 gl) {

        if (_targetType != _itemType) {
            setItemTypeInDraw(_targetType);
        }

        gl.glPushMatrix();
        {

            // Buttons are placed in content coordinates, so shifting by −`_showX` scrolls them all
            // together.
            gl.glTranslatef(ORIGIN_X - _showX, ORIGIN_Y, 0);
            switch (_itemType) {
            case DEFENDER:
            case MAGIC:
            case WALL:
                for (int i = _showStartID; i <= _showEndID; i++) {
                    _itemList[i].draw(gl);
                }

                // This translate adds to the scrolled origin after the buttons are drawn, so the
                // tab's line image scrolls with them.
                gl.glTranslatef(_lineX[_itemType], _lineY[_itemType], 0);
                showLine[_itemType].draw(gl);

                break;
            case BOW:
                for (int i = _showStartID; i <= _showEndID; i++) {
                    _bowList[i].draw(gl);
                }
                break;
            default:
                break;
            }
        }
        gl.glPopMatrix();

        // The cover and both panels are drawn after the pop, so they stay fixed over the scrolling
        // content.
        itemCover.draw(gl);

        _des.draw(gl);
        _upArea.draw(gl);
    }

    /**
     * Persists the bow and stores its id in the BOW_EQUIP slot. It then sets the bonus levels of
     * research items 7 to 11 from the bow's five ability values, so the green bonus numbers follow
     * the equipped bow.
     */
    public void equipBow(int id) {
        Save.saveData("equipBow", id);
        ItemParam.initLevel(ItemParam.BOW_EQUIP, id);
        _eqZone.equipBow(id);

        _itemList[7].setAddLevel(BowData.getAbility(id, 0));
        _itemList[8].setAddLevel(BowData.getAbility(id, 1));
        _itemList[9].setAddLevel(BowData.getAbility(id, 2));
        _itemList[10].setAddLevel(BowData.getAbility(id, 3));
        _itemList[11].setAddLevel(BowData.getAbility(id, 4));

        Game.sound.playSound(Sounds.BUTTON_CLICK);
    }

    public int getAddLevel(int skillID) {
        return _itemList[skillID].getAddLevel();
    }

    public BowButton getBow(int id) {
        return _bowList[id];
    }

    public ResearchButton getItem(int id) {
        return _itemList[id];
    }

    /**
     * Order matters. Levels are loaded and zero-level items locked first, `unlockCheck` then works
     * from those levels, and `equipBow` applies the bow bonuses. Setting both the target tab and
     * the applied tab to DEFENDER keeps the next `draw` from switching tabs again.
     */
    public void reset() {
        for (int i = 0; i < _itemList.length; i++) {
            _itemList[i].setLevel(ItemParam.getLevel(i));

            if (_itemList[i].getLevel() <= 0) {

                _itemList[i].setLock(true);
            }
        }

        bowReset();
        unlockCheck();
        equipBow(ItemParam.getLevel(ItemParam.BOW_EQUIP));

        setItemType(DEFENDER);
        setItemTypeInDraw(DEFENDER);
    }

    public void setItemType(int type) {
        _targetType = type;
    }

    /**
     * If the upgrade panel's `touch` returns false, handling stops there. Otherwise a down event
     * inside `itemZone` starts a drag and may select a button, and move events scroll. A false
     * return means this zone consumed the event; true lets it pass on.
     */
    public boolean touch(MotionEvent event, float x, float y, float x2, float y2) {

        if (!_upArea.touch(event, x, y, x2, y2)) {

            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

            if (itemZone.contains(x, y)) {
                _moveFlag = true;

                _curX = x;
                _pasX = x;

                _pasTime = System.currentTimeMillis();

                if (_itemType == BOW) {
                    for (int i = _showStartID; i <= _showEndID; i++) {
                        // Converts screen coordinates to content coordinates. For example, with
                        // `ORIGIN_X` 80 and `_showX` 100, a tap at x=200 tests content x=220.
                        if (_bowList[i].contains(_showX + x - ORIGIN_X, y
                                - ORIGIN_Y)) {
                            _bowList[_bowPressID].release();
                            setTargetId(i);
                            _bowList[i].press();
                            return false;
                        }
                    }
                } else {
                    for (int i = _showStartID; i <= _showEndID; i++) {
                        if (_itemList[i].contains(_showX + x - ORIGIN_X, y
                                - ORIGIN_Y)) {
                            _itemList[_pressID].release();
                            setTargetId(i);
                            _itemList[i].press();
                            return false;
                        }
                    }
                }
            }

            break;
        case MotionEvent.ACTION_MOVE:
            if (_moveFlag) {

                _curX = x;
                _curTime = System.currentTimeMillis();
                // Dragging left makes `_pasX − _curX` positive and raises `_showX`, so the content
                // follows the finger.
                addShowX(_pasX - _curX);
                if (_curTime - _pasTime > 0)
                    _moveSpeed = (_pasX - _curX) * 1000 / (_curTime - _pasTime);
                _pasTime = _curTime;
                _pasX = _curX;
                return false;

            }
            break;
        case MotionEvent.ACTION_UP:
            if (_moveFlag) {
                _curTime = System.currentTimeMillis();
                // If the finger rested more than 300 ms before lifting, the fling is cancelled and
                // the row stops where it was released.
                if (_curTime - _pasTime > 300) {
                    _moveSpeed = 0;
                }
                _moveFlag = false;
            }
            break;
        }
        return true;
    }

    /**
     * Runs a fling only while no drag is active. It decelerates at 1500 units/s² toward zero, then
     * scrolls by speed × frame time. For example, at 900 with a 20 ms frame, speed becomes 870 and
     * `_showX` moves 17.4. Below 100 the speed snaps to zero so the slide ends.
     */
    public void update() {
        if (!_moveFlag && _moveSpeed != 0) {
            _moveSpeed -= 1500 * (_moveSpeed / Math.abs(_moveSpeed))
                    * AbstractGame.getLastSpanTime() / 1000;
            addShowX(_moveSpeed * AbstractGame.getLastSpanTime() / 1000);
            if (Math.abs(_moveSpeed) < 100) {
                _moveSpeed = 0;
            }
        }

        Help.update();
    }

    public void upgrade(int id, int cost, boolean money) {

        // Taps during the button's 500 ms upgrade fade are ignored, so one tap cannot upgrade
        // twice.
        if (_itemList[id].isShowUpgrade()) {

        } else {
            if (money) {
                if (Param.gold >= cost) {
                    _itemList[id].upgrade();
                    // The level is raised both in the button and in `ItemParam`, and the saved
                    // "skillLevel" key is written from the `ItemParam` value.
                    ItemParam.initLevel(id, ItemParam.getLevel(id) + 1);
                    Game.sound.playSound(Sounds.BUTTON_UPGREADE);

                    Save
                            .saveData("skillLevel" + id, ItemParam
                                    .getLevel(id));
                    costAct(cost, true);
                } else {
                    Game.tranScene(Game.SHOP, 0);
                    return;
                }
            } else {
                if (Param.stone >= cost) {
                    _itemList[id].upgrade();
                    ItemParam.initLevel(id, ItemParam.getLevel(id) + 1);
                    Game.sound.playSound(Sounds.BUTTON_UPGREADE);

                    Save
                            .saveData("skillLevel" + id, ItemParam
                                    .getLevel(id));
                    costAct(cost, false);
                } else {
                    Game.tranScene(Game.SHOP, 0);
                    return;
                }
            }

            if ((id == 19 || id == 16 || id == 22)
                    && _itemList[id].getLevel() == 1) {
                // Multiplies before dividing, so ids 22, 19 and 16 give offsets of 0, 1 and 2
                // times `Scene.getX(65)`.
                Help.fixWidth = Scene.getX(65) * (22 - id) / 3;
                Help.setHelp(Help.EQUIP_MAGIC_1);
            }

            // The first level of item 18 or 21 equips entry 0 into magic slot 1 or 2 respectively,
            // and saves it.
            if (id == 18 && _itemList[id].getLevel() == 1) {
                _eqZone.equipMagic(1, 0);
                Save.saveData("equipMagic1", 0);
                ItemParam.initLevel(ItemParam.MAGIC2_EQUIP, 0);
            }

            if (id == 21 && _itemList[id].getLevel() == 1) {
                _eqZone.equipMagic(2, 0);
                Save.saveData("equipMagic2", 0);
                ItemParam.initLevel(ItemParam.MAGIC3_EQUIP, 0);
            }

            // Unlock states are refreshed after every successful upgrade. `setTargetId` then
            // refreshes the panels for the new level.
            _eqZone.resetMagicLock();
            unlockCheck();
            setTargetId(id);
        }
    }
}
