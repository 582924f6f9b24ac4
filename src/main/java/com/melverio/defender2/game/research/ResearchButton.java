/*
 * Draws one research slot: its background image, the current level right-aligned in white, any
 * bonus level in green below it, and lock and selection overlays. `upgrade` raises the level and
 * starts a 500 ms fade-in, and `isShowUpgrade` reports while it runs. The overlay and digit images
 * are static, so all buttons share them and each constructor reloads them.
 */
package com.melverio.defender2.game.research;

import android.graphics.RectF;

import com.melverio.defender.GLTextures;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class ResearchButton {

    private Bitmap _bgImg;
    private static Bitmap _wordADD;
    private static Bitmap _selectImg;
    private static Bitmap _lockedImg;

    private static BitmapTiles _nums;

    private int _level;
    private int _addLevel;
    private GLTextures _textures;
    private boolean _isSelect;
    private boolean _isLocked;

    private float _x;
    private float _y;

    private int _maxLevel;
    private RectF _rect;

    /**
     * Milliseconds left in the upgrade fade. `draw` counts it down by the frame time.
     */
    private int _showTime;

    public ResearchButton(GLTextures textures, int bgImg, float x, float y,
            int maxLevel) {
        _textures = textures;
        _bgImg = new Bitmap(textures, bgImg, ScaleType.FitScreen);

        _selectImg = new Bitmap(textures, 341,
                ScaleType.FitScreen);

        _lockedImg = new Bitmap(textures, 337,
                ScaleType.FitScreen);

        _nums = new BitmapTiles(textures, 596, 10);

        _wordADD = new Bitmap(textures, 507,
                ScaleType.FitScreen);

        _maxLevel = maxLevel;

        _x = Scene.getX(x);
        _y = Scene.getY(y);

        _level = 0;
        _addLevel = 0;
        _showTime = 0;

        _isSelect = false;
        _isLocked = false;

        _rect = new RectF();

        updateRect();

    }

    /**
     * Hit rectangle in scaled content coordinates, sized from the background image.
     */
    private void updateRect() {
        _rect.left = _x;
        _rect.right = _x + _bgImg.getWidth();
        _rect.top = _y;
        _rect.bottom = _y + _bgImg.getHeight();

    }

    public boolean contains(float x, float y) {
        return _rect.contains(x, y);
    }

    public void draw(GL10 gl) {

        // Alpha rises from 0 just after an upgrade to 1; for example, with 250 ms left it is 0.5.
        gl.glColor4f(1, 1, 1, (500 - _showTime) / 500f);
        gl.glPushMatrix();
        gl.glTranslatef(_rect.left, _rect.top, 0);

        _bgImg.draw(gl);

        if (_level > 0) {
            gl.glPushMatrix();

            // The digits are right-aligned by moving to the anchor point, then back by the
            // number's width.
            gl.glTranslatef(Scene.getX(58), Scene.getY(7), 0);
            _nums.setNumber(_level);
            gl.glTranslatef(-_nums.getWidth(), 0, 0);
            _nums.draw(gl);

            gl.glPopMatrix();

        }
        if (_addLevel > 0) {
            gl.glPushMatrix();

            gl.glTranslatef(Scene.getX(58), Scene.getY(42), 0);
            _nums.setNumber(_addLevel);
            gl.glTranslatef(-_nums.getWidth(), 0, 0);

            // Bonus levels are drawn in green. White is restored so later drawing is untinted; both
            // keep the fade alpha.
            gl.glColor4f(0, 1, 0, (500 - _showTime) / 500f);
            _nums.draw(gl);
            gl.glColor4f(1, 1, 1, (500 - _showTime) / 500f);
            gl.glPopMatrix();
        }

        if (_isLocked) {
            _lockedImg.draw(gl);
        }

        if (_isSelect) {
            _selectImg.draw(gl);
        }

        gl.glPopMatrix();

        // Resets to opaque white so the fade does not tint whatever is drawn next.
        gl.glColor4f(1, 1, 1, 1);

        if (_showTime > 0) {
            _showTime -= AbstractGame.getLastSpanTime();
        }
    }

    public int getAddLevel() {
        return _addLevel;
    }

    public int getLevel() {
        return _level;
    }

    public RectF getRect() {
        return _rect;
    }

    public boolean isLocked() {
        return _isLocked;
    }

    public boolean isMaxLevel() {
        return _level >= _maxLevel;
    }

    public boolean isShowUpgrade() {
        return _showTime > 0;
    }

    public void press() {
        _isSelect = true;
    }

    public void release() {
        _isSelect = false;
    }

    public void setAddLevel(int addLevel) {
        _addLevel = addLevel;
    }

    public void setBgImg(int id) {
        _bgImg = new Bitmap(_textures, id, ScaleType.FitScreen);
    }

    public void setLevel(int level) {
        _level = level;
    }

    public void setLock(boolean lock) {
        _isLocked = lock;
    }


    public void upgrade() {
        setLevel(_level + 1);
        _showTime = 500;
    }

}
