/*
 * Keeps the GameActivity it is built with; the Handler argument is not stored.
 */
package com.melverio.defender;

import android.os.Handler;

public class DefenderPurchaseObserver {
    private GameActivity _activity;

    public DefenderPurchaseObserver(GameActivity activity, Handler handler) {
        super();
        _activity = activity;
    }

    public void onBillingSupported(boolean supported) {
    }

}
