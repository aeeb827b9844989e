/*
 * Stand-in for the Vungle SDK (the ad service is not rebuilt): one instance, playable once
 * initialised with a non-empty app id; playAd() reports a start, then a successful end.
 */
package com.vungle.publisher;

import android.content.Context;

public class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private EventListener listener = null;
	private boolean playable = false;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
		// Playable at once here; Vungle loads asynchronously.
		playable = appId != null && !appId.isEmpty();
	}

	public void setEventListeners(EventListener eventListener) {
		listener = eventListener;
	}

	public boolean isAdPlayable() {
		return playable;
	}

	public void playAd() {
		listener.onAdStart();
		listener.onAdEnd(true, false);
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
