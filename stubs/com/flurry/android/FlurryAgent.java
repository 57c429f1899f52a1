package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry's analytics agent (not served here): keeps the session's API key and
 * records the session and each event through android.util.Log.
 */
public class FlurryAgent {
	static final String TAG = "FlurryAgent";
	static String apiKey;

	public static void onStartSession(Context context, String _apiKey) {
		apiKey = _apiKey;
		Log.d(TAG, "session started for " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session ended for " + apiKey);
		apiKey = null;
	}

	public static void logEvent(String event) {
		Log.d(TAG, "event " + event + " (session " + apiKey + ")");
	}
}
