/*
 * Writes a debug message to the Android log under one fixed tag.
 */
package com.veltanex.Logger;

import android.util.Log;

public class SugarDebugLogger {
	private static final String TAG = "SugarDebugLogger";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
