/*
 * Shows the shop scene: a background and six purchase buttons, with a billing request started as
 * soon as a button is touched down. The pay callback maps the returned billing code back to an
 * item ID and calls purchaseItem, which credits gold or magic stone, turns ads off and saves the
 * totals. Index i ties together _btlist[i], itemIDs[i] and itemGoods[i]. Buttons, pressed index
 * and context are static and filled in by the constructor, so a Shop must be built before touch or
 * the callback runs.
 */
package com.melverio.defender2.game;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.melverio.defender.GLTextures;
import com.melverio.defender.GameActivity;
import com.melverio.defender.Param;
import com.melverio.defender.Save;
import com.melverio.defender2.sprite.GlButton;
import com.melverio.defender2.sprite.Scene;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.EventUtil;

import javax.microedition.khronos.opengles.GL10;

/**
 *商店页面显示类
 */
public class Shop extends Scene{
	
	private GameActivity _activity;
	private static Bitmap _bg;
	private static Bitmap _adfree;
	private static GlButton[] _btlist;
	/**
	 * Index of the button held down, or -1 for none; init resets it.
	 */
	private static int _pressID;
	
	//商品在 itemIDs 中的下标
	private static final int MONEY_LV1 = 0;
	private static final int MONEY_LV2 = 1;
	private static final int MONEY_LV3 = 2;
	private static final int STONE_LV1 = 3;
	private static final int STONE_LV2 = 4;
	private static final int STONE_LV3 = 5;
	
	/**
	 * Order must match the index constants above and the button order.
	 */
	public static final String[] itemIDs =//商品购买 ID (MM）
	{
		"defender1","defender2","defender3","defender4","defender5",
			"defender6"
	};	
	
	//商店返回参数(MM)
	static int billResult = 0;
	/**
	 * Parallel to itemIDs, e.g. "003" is at index 2, which maps to "defender3".
	 */
	public static final String[] itemGoods = //计费点编号
	{        
		"001","002","003","004","005","006"
	};
	
	/**
	 * Static so the static callback can show toasts; it stays null until a Shop is constructed.
	 */
	private static Context _context;
	
	//计费结果回调
	static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			case 1:
				// Only a success code credits anything; an unknown billing code leaves result
				// empty, and that empty text is still toasted.
				int index = getGoodsIndex(billingIndex);
				if (index >= 0) {
					purchaseItem(0,itemIDs[index]);
					result = "道具购买成功";
				} 
				break;
			case 2:
				result = "道具购买失败";				
				break;
			default:
				result = "取消道具购买";			
				break;
			}
			Toast.makeText(_context, result, Toast.LENGTH_SHORT).show();
		}
	};
	
	//得到道具ID
	private static int getGoodsIndex(String id) {
		// Linear search that returns -1 when no billing code matches.
		for (int i = 0; i < itemGoods.length; i++)
			if (id.equals(itemGoods[i]))
				return i; 
		return -1; 
	}
	
	//道具购买
	public static void purchaseItem(int resultCode, String item) {
		short stone = 0;
		// A char holds 0 to 65535, which covers the largest grant of 60000.
		char gold = 0;
		EventUtil.logEvent("Charge", item, 0);
		if (item.equals(itemIDs[MONEY_LV1])) {
			gold = 500;
		} else if (item.equals(itemIDs[MONEY_LV2])) {
			gold = 25000;
		} else if (item.equals(itemIDs[MONEY_LV3])) {
			gold = 60000;
		} else if (item.equals(itemIDs[STONE_LV1])) {
			stone = 25;
		} else if (item.equals(itemIDs[STONE_LV2])) {
			stone = 75;
		} else if (item.equals(itemIDs[STONE_LV3])) {
			stone = 270;
		}

		// Runs for every call, even when the item matches none of the IDs and grants nothing.
		Save.saveData("isShowAd", 1, Save.GLOBAL_DATA);
		Param.isShowAd = false;

		if (gold > 0) {
			Param.gold += gold;
			// Memory and storage are updated separately, each adding the same amount.
			Save.saveData("gold", Save.loadData("gold") + gold);
		}
		if (stone > 0) {
			Param.stone += stone;
			Save.saveData("magicStone", Save.loadData("magicStone") + stone);
		}

	}
	
	public Shop(GameActivity activity, GLTextures texture) {
		_bg = new Bitmap(texture, 470, ScaleType.FitScreen);
		_adfree = new Bitmap(texture, 65, ScaleType.KeepRatio);
		
		_activity = activity;
		_context = activity;
		
		// Left column at x=30 holds the gold items (indices 0-2), right column at x=410 the stone
		// items (3-5).
		_btlist = new GlButton[] {
			new GlButton(texture, 472, 471, ScaleType.FitScreen, 30, 300),
			new GlButton(texture, 474, 473, ScaleType.FitScreen, 30, 180),
			new GlButton(texture, 476, 475, ScaleType.FitScreen, 30, 60),
			new GlButton(texture, 478, 477, ScaleType.FitScreen, 410, 300),
			new GlButton(texture, 480, 479, ScaleType.FitScreen, 410, 180),
			new GlButton(texture, 482, 481, ScaleType.FitScreen, 410, 60)
		};
    }

	
	
	@Override
	public void draw(GL10 gl) {
		_bg.draw(gl);
		
		int len = _btlist.length;
		for(int i =0; i < len; i ++){
			_btlist[i].draw(gl);
		}
		
		
		gl.glPushMatrix();
		gl.glTranslatef(getX(345), getY(360), 0);
		gl.glTranslatef(getX(380), 0, 0);
			gl.glTranslatef(-getX(380), -getY(120), 0);
			gl.glTranslatef(getX(380), 0, 0);
			gl.glTranslatef(-getX(380), -getY(120), 0);
		gl.glTranslatef(getX(380), 0, 0);		
		gl.glPopMatrix();
		
	}


	public void init() {
		_pressID = -1;
	}


	@Override
	public boolean touch(MotionEvent event, float x, float y, float x2,
			float y2) {
		int action = event.getAction();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			int len = _btlist.length;
			for(int i = 0; i < len; i ++){
				
				// Billing starts on touch-down; the loop does not stop, so every button containing
				// the point bills.
				if(_btlist[i].contains(x, y)){
					_pressID = i;
					_btlist[i].press();
					//动作购买
					GameInterface.doBilling(_context,true, true, itemGoods[i],null, payCallback);//根据ID进行购买
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if(_pressID > -1){
				
				// buyItem runs only if the finger is still inside the pressed button, but release
				// always runs.
				if(_btlist[_pressID].contains(x, y)){
					_activity.buyItem(itemIDs[_pressID]);
				}
				_btlist[_pressID].release();
			}
			break;
		}
		// Every event is reported as handled.
		return true;
	}


	@Override
	public void update() {
		
	}

	
}
