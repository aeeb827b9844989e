/* Stand-in for Google Mobile Ads' RewardedVideoAd, for compiling only (the ad service is not rebuilt). */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
	void loadAd(String adUnitId, AdRequest request);
	void resume(Context context);
	void pause(Context context);
	void destroy(Context context);
}
