/* Stand-in for the Vungle SDK's event listener (the ad service is not rebuilt). */
package com.vungle.publisher;

public interface EventListener {
	void onAdStart();
	void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
	void onAdUnavailable(String reason);
	void onAdPlayableChanged(boolean isAdPlayable);
	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}
