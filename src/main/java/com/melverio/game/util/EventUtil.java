package com.melverio.game.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * The game's event log. Events wait in a list until dispatch writes them to the Android log; no
 * analytics service is behind it.
 */
public class EventUtil {
	private static final ArrayList<String> _events = new ArrayList<String>();

	public static synchronized void init(Context context) {
		_events.clear();
	}

	public static void logStart() {
		logEvent("Session", "start", 0);
	}

	public static synchronized void logEvent(String category, String action, int value) {
		_events.add(category + " " + action + " " + value);
	}

	public static synchronized void dispatch() {
		for (String event : _events) {
			Log.i("EventUtil", event);
		}
		_events.clear();
	}

	public static void logExit() {
		logEvent("Session", "exit", 0);
	}
}
