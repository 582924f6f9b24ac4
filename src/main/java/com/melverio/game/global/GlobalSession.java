/*
 * Performs one-time startup: it rejects unsupported screen sizes, otherwise keeps the asset
 * manager and sets the designed screen size on the coordinate mapper. Later calls return true at
 * once.
 */
package com.melverio.game.global;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.melverio.defender.Param;
import com.melverio.game.layout.Screen;
import com.melverio.game.opengl.scale.CoordinateMapper;

public class GlobalSession {

	private static boolean _initedflag = false;
	/**
	 * Null until init succeeds.
	 */
	private static AssetManager _assetMgr;
	
	public static AssetManager getAssetMgr() {
		return _assetMgr;
	}

	/**
	 * Synchronized so two callers cannot both run setup; on an unsupported display it finishes the
	 * activity and returns false, leaving the flag unset so a later call checks again.
	 */
	public static synchronized boolean init(Activity act) {
		WindowManager wm = act.getWindowManager();
		Display display = wm.getDefaultDisplay();
		if(_initedflag){
			return true;
		}
		boolean isSupported = Screen.isSupported(display.getWidth(), display.getHeight(), true);
		if(!isSupported){
			Toast.makeText(act.getApplicationContext(), "DONOT SUPPORT YOUR DEVICE!", Toast.LENGTH_LONG).show();
			act.finish();
			return false;
		}
		_assetMgr = act.getAssets();
		CoordinateMapper.INSTANCE.setDesigned(Param.DESIGNED_SCREEN_WIDTH, Param.DESIGNED_SCREEN_HEIGHT);
		_initedflag = true;

		return true;
	}
}
