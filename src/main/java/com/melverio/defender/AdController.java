/*
 * Defines the message codes HIDE and SHOW that Game posts to the activity's Handler, the position
 * codes carried in arg1 of a SHOW message, and the static methods that Handler calls; showAdInMore
 * hands its layout straight to showAdInLayout.
 */
package com.melverio.defender;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.Set;

public class AdController {

    private static final long serialVersionUID = 1L;

    public static final AdController INSTANCE = new AdController();

    public static final String AD_UNIT_ID = "a14f69cf27b580f";

    /**
     * HIDE and SHOW are used as Message.what values, so they must stay distinct from every other
     * what code the activity's Handler switches on.
     */
    public static final int HIDE = 2;
    public static final int SHOW = 3;
    public static final int TOP_MID = 4;
    public static final int DOWN_MID = 0;
    public static final int DOWN_LEFT = 1;

    public AdController() {
    }

    public final static Set KEYWORDS = new HashSet();
    static {
        KEYWORDS.add("sport");
        KEYWORDS.add("adventure");
    }

    public static void initAd(Activity activity) {
    }

    private static void loadAd() {

    }

    public void showAdInMore(Activity activity, LinearLayout moreView) {
        showAdInLayout(activity, moreView);
    }

    private void showAdInLayout(Activity activity, LinearLayout moreView) {

    }

    public static void showAd(int adPosition) {


    }

    public static void hideAd() {
    }
}
