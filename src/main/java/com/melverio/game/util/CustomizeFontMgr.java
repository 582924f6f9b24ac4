package com.melverio.game.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class CustomizeFontMgr {

	/**
	 * Gives the view the game font.
	 */
	public void setFont(TextView view) {
		view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(), "Cooper.otf"));
	}
}
