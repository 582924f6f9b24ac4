/*
 * Base for building Android screens from absolutely placed views: gen makes a full-screen
 * RelativeLayout and hands it to the subclass's fillup, which uses the helpers here to add images,
 * pressed-state buttons, score views and text. Each helper sizes its view from a LayoutSize and
 * places it through the left and top margins from getParams. The constructor records the display
 * density both here and in Param.Density for other code.
 */
package com.melverio.game.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.defender.Param;
import com.melverio.game.opengl.ScoreView;
import com.melverio.game.util.BitmapRes;
import com.melverio.game.util.CustomizeFontMgr;

public abstract class LayoutFactory {
	
    protected Context _context;
    protected CustomizeFontMgr _font;
    
    protected Resources _res;
    
    protected float _density;
    
    protected Activity _activity;
    
    
	public LayoutFactory(Activity activity) {
        _context = activity;
        _activity = activity;
        _res = activity.getResources();
        
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics  dm = new DisplayMetrics ();
        display.getMetrics(dm );

        // Stores the density in the shared Param and in _density, which sizes the text views.
        Param.Density = dm.density; 
        _density = dm.density;
        _font = new CustomizeFontMgr();
    }
	
	protected void addChild(RelativeLayout contentView, View v, LayoutSize vl){
		v.setLayoutParams(getParams(vl));
		contentView.addView(v);
	}

	/**
	 * res1 is the normal image and res2 the pressed one.
	 */
	protected StateListDrawable getStateListDrawable(int res1, int res2) {
		StateListDrawable drawable = new StateListDrawable();
		
		Bitmap resb = BitmapRes.load(_res, res1);
		Bitmap rese = BitmapRes.load(_res, res2);
		// The pressed state goes first because StateListDrawable picks the first matching state
		// set and the empty set matches every state; reversed, the pressed image would never show.
		drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(rese));
		drawable.addState(new int[]{}, new BitmapDrawable(resb));

		return drawable;
	}
	
	protected View addScoreView(int res, RelativeLayout contentView, LayoutSize vl, long score) {
		Bitmap resb = BitmapRes.load(_res, res);

		// The score bitmap is created at the view's pixel size before the score is set.
		ScoreView iv = new ScoreView(_context, resb);
		iv.createBitmap(vl.getWidth(), vl.getHeight());
		iv.setScore(score);
		
		addChild(contentView, iv, vl);
		return iv;
	}
	
	protected View addImageView(int res, RelativeLayout contentView, LayoutSize vl) {
		// FIT_XY stretches the bitmap to fill the LayoutSize box, ignoring aspect ratio.
		return addImageView(res, contentView, vl, ImageView.ScaleType.FIT_XY);
	}
	
	protected View addImageView(int res, RelativeLayout contentView, LayoutSize vl, ImageView.ScaleType scale) {
		Bitmap resb = BitmapRes.load(_res, res);

		ImageView iv = new ImageView(_context);
		
		iv.setImageBitmap(resb);
		iv.setScaleType(scale);
		
		addChild(contentView, iv, vl);
		return iv;
	}
	
	/**
	 * The state list is set as background, so both images stretch to the view size and switch on
	 * press.
	 */
	protected View addImageView2(int res1, int res2, RelativeLayout contentView, LayoutSize vl) {
		ImageView iv = new ImageView(_context);
		iv.setBackgroundDrawable(getStateListDrawable(res1, res2));
		addChild(contentView, iv, vl);
		return iv;
	}
	
	/**
	 * Adds an empty ImageView for the caller to fill later.
	 */
	protected View addImageView(RelativeLayout contentView, LayoutSize vl) {

		ImageView iv = new ImageView(_context);

		addChild(contentView, iv, vl);

		return iv;
	}
	
	/**
	 * The view is added and placed before styling; text size is the pixel height divided by
	 * density and then by 1.2, read as scaled pixels, so a 48-pixel box at density 2 gives 20.
	 */
	protected void addTextViewToParent(RelativeLayout contentView, TextView textView, LayoutSize vl, int id) {
		addChild(contentView, textView, vl);
		textView.setId(id);
		textView.setBackgroundResource(android.R.color.transparent);
		textView.setPadding(0, 0, 0, 0);
		textView.setSingleLine();
		textView.setTextColor(Color.argb(255, 255, 255, 255));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextSize(vl.getHeight()/_density/1.2f);
		_font.setFont(textView);
	}
	
	/**
	 * Returns a pressable container that shows res2 while pressed and can hold child views.
	 */
	protected RelativeLayout addClickableRelativeLayout(int res1, int res2, RelativeLayout contentView, LayoutSize vl) {
		RelativeLayout v = new RelativeLayout(_context);
		v.setBackgroundDrawable(getStateListDrawable(res1, res2));

		addChild(contentView, v, vl);
		return v;
	}
	

	/**
	 * No rules are added, so each view sits at the parent's top-left offset by its left and top
	 * margins; right and bottom margins are 0.
	 */
	protected RelativeLayout.LayoutParams getParams(LayoutSize vl){
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(vl.getWidth(), vl.getHeight());
		layoutParams.setMargins(vl.getLeft(), vl.getTop(), 0, 0);
		return layoutParams;
	}
	
	public abstract void fillup(RelativeLayout contentView);
	
	/**
	 * Empty here, so calls add nothing unless a subclass overrides it.
	 */
	protected void addAdView(RelativeLayout contentView, int horizontalAlign, int verticalAlign, int id){
	}
	
	/**
	 * Creates a new root on each call; fillup runs after the full-screen params are set, and the
	 * root is returned for the caller to show.
	 */
	public View gen() {

		RelativeLayout layout = new RelativeLayout(_context);

		ViewGroup.LayoutParams fullScreenParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(fullScreenParams);

		fillup(layout);
		return layout;
	}
}
