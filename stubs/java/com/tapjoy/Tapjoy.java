/*
 * Stand-in for the Tapjoy SDK (the ad service is not rebuilt): connect() succeeds for a
 * non-empty SDK key and fails otherwise.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
		// Answered at once here, with no network.
		if (sdkKey != null && !sdkKey.isEmpty()) {
			listener.onConnectSuccess();
		} else {
			listener.onConnectFailure();
		}
	}

	public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
		return new TJPlacement(listener);
	}

	public static void onActivityStart(Activity activity) {
	}

	public static void onActivityStop(Activity activity) {
	}
}
