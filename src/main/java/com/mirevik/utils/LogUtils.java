package com.mirevik.utils;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 */
public class LogUtils {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	/**
	 * Tags the message with the class's simple name.
	 */
	public static void d(Class<?> clazz, String message) {
		Log.d(clazz.getSimpleName(), message);
	}
}
