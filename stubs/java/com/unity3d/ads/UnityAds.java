/*
 * Stand-in for the Unity Ads SDK (the ad service is not rebuilt): ready once initialised with
 * a non-empty game id; show() reports start, then a completed finish.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }
	public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

	private static IUnityAdsListener listener = null;
	private static boolean ready = false;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		ready = gameId != null && !gameId.isEmpty();
	}

	/**
	 * Ignores placementId, unlike Unity Ads.
	 */
	public static boolean isReady(String placementId) {
		return ready;
	}

	public static void show(Activity activity, String placementId) {
		listener.onUnityAdsStart(placementId);
		listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
	}
}
