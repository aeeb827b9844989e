/* Stand-in for the Tapjoy SDK's video listener (the ad service is not rebuilt). */
package com.tapjoy;

public interface TJPlacementVideoListener {
	void onVideoStart(TJPlacement placement);
	void onVideoError(TJPlacement placement, String message);
	void onVideoComplete(TJPlacement placement);
}
