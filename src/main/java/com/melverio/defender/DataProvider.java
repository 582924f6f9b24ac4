package com.melverio.defender;

import android.content.Context;

/**
 * GameActivity.onCreate calls init once. Nothing in the game reads from this class; the saved
 * values live in Save.
 */
public class DataProvider {

    public static void init(Context context) {
    }
}
