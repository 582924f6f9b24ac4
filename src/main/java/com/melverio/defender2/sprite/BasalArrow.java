/*
 * A flying arrow. init() places it at a fixed launch point with the bow image. update() moves it
 * along _angle at a fixed speed scaled by the frame time and marks it gone when it leaves the
 * screen. draw() renders it rotated about a pivot. getRecPointX/Y give a point near the tip.
 */
package com.melverio.defender2.sprite;

import com.melverio.defender.Param;
import com.melverio.defender2.data.BowData;
import com.melverio.game.opengl.AbstractGame;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleFactory;

import javax.microedition.khronos.opengles.GL10;

public class BasalArrow {

   private int ARROW_SPPED = (int)ScaleFactory.COORD_MAPPER.genGameLengthX(1000f);   //fly speed of the arrow(pixel per second)

   private float _x;
   private float _y;
   private float _angle;

   /**
    * Heading in radians, recomputed from _angle in each update(). Before the first update() it is
    * 0, so getRecPointX/Y treat the heading as 0.
    */
   private float _rad;

   private int _power;

   private Bitmap _arrowImg;

   private float ARROW_LENGTH;

   private float _arrowWidthMid;

   private float _arrowHeightMid;

   private int _type;

   /**
    * init() sets this to 10 and setStatusGone() sets it to 11. Callers compare against these
    * values.
    */
   private int _status;

   private float ARROW_INITIAL_X = ScaleFactory.COORD_MAPPER.genGameLengthX(10);

   private float ARROW_INITIAL_Y = ScaleFactory.COORD_MAPPER.genGameLengthY(240);

   private float SCREEN_RIGHT = ScaleFactory.COORD_MAPPER.genGameLengthX(Param.DESIGNED_SCREEN_WIDTH);

   private float SCREEN_TOP = ScaleFactory.COORD_MAPPER.genGameLengthY(Param.DESIGNED_SCREEN_HEIGHT);

   public BasalArrow(float angle, int power, int arrowId) {
      init(angle, power, arrowId);
   }

   public void draw(GL10 gl) {
      // The transforms apply in reverse order, so the image is first shifted by the pivot, then
      // rotated, then moved to _x, _y. The arrow therefore turns about its pivot point.
      gl.glPushMatrix();
      gl.glTranslatef(_x, _y, 0);
      gl.glRotatef(_angle, 0, 0, 1.0f);
      gl.glTranslatef( - this._arrowWidthMid, -this._arrowHeightMid, 0);
      _arrowImg.draw(gl);
      gl.glPopMatrix();
   }

   public int getPower() {
      return _power;
   }

   // point at 90% of the arrow's length along its direction
   public float getRecPointX() {
      return (float) (_x + ARROW_LENGTH * (double) 0.9f * Math.cos(_rad));
   }

   // point at 90% of the arrow's length along its direction
   public float getRecPointY() {
      return (float) (_y + ARROW_LENGTH * (double) 0.9f * Math.sin(_rad));
   }

   public int getStatus() {
      return _status;
   }

   public int getType() {
      return _type;
   }

   /**
    * This overwrites every per-shot field and returns this, so an existing object can be reused
    * for a new shot.
    */
   public BasalArrow init(float angle, int power, int arrowId) {
      _arrowImg = BowData.getArrowImg(arrowId);
      this._x = ARROW_INITIAL_X;
      this._y = ARROW_INITIAL_Y;
      this._angle = angle;
      this._status = 10;
      this._power = power;
      this._type = 2;
      // The image width serves as the arrow length for the tip point in getRecPointX/Y.
      ARROW_LENGTH = _arrowImg.getWidth();
      // The pivot sits along the width at Param.ARROW_WIDTH_MID_FIX and halfway up the height.
      _arrowWidthMid = ARROW_LENGTH * Param.ARROW_WIDTH_MID_FIX;
      _arrowHeightMid = _arrowImg.getHeight() * 0.5f;
      return this;
   }

   public void setStatusGone() {
      _status = 11;
   }

   public void update() {
      _rad = (float) (Math.PI * _angle / 180);
      // Distance is speed times elapsed ms over 1000. With a speed of 1000, a 20 ms frame and an
      // angle of 0, _x grows by 20.
      _x = (float) (_x + ARROW_SPPED * Math.cos(_rad) * AbstractGame.getLastSpanTime() / 1000);
      _y = (float) (_y + ARROW_SPPED * Math.sin(_rad) * AbstractGame.getLastSpanTime() / 1000);
      // Horizontally only the right edge is tested. Vertically both the top and y below 0 end the
      // flight.
      if(_y > SCREEN_TOP || _y < 0 || _x> SCREEN_RIGHT)
    	  setStatusGone();
   }
}
