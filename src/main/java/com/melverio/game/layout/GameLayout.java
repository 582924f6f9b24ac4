/*
 * Builds the game screen: a GL view filling the parent, with an ad slot requested at the bottom
 * centre.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bin.yrpxzdjj.R;
import com.melverio.game.opengl.GL2DView;

public class GameLayout extends LayoutFactory {

	public GameLayout(Activity activity) {
		super(activity);
	}

	@Override
	public void fillup(RelativeLayout contentView) {
		GL2DView view = new GL2DView(_context);
		view.setId(R.id.game_view);
		ViewGroup.LayoutParams fullScroentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		contentView.addView(view, fullScroentParams);
		
		// addAdView in LayoutFactory has an empty body, so this adds nothing unless a subclass
		// overrides it.
		addAdView(contentView, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.ad_pause);
	}

}
