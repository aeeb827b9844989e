/*
 * Stand-in for the Tapjoy SDK's placement (the ad service is not rebuilt): requestContent() makes
 * content available and ready; showContent() plays it through and uses it up.
 */
package com.tapjoy;

public class TJPlacement {
	private final TJPlacementListener listener;
	private TJPlacementVideoListener videoListener = null;
	private boolean content = false;

	TJPlacement(TJPlacementListener listener) {
		this.listener = listener;
	}

	public void setVideoListener(TJPlacementVideoListener videoListener) {
		this.videoListener = videoListener;
	}

	/**
	 * Ready at once here; the real SDK answers asynchronously.
	 */
	public void requestContent() {
		content = true;
		listener.onRequestSuccess(this);
		listener.onContentReady(this);
	}

	public boolean isContentAvailable() {
		return content;
	}

	public boolean isContentReady() {
		return content;
	}

	public void showContent() {
		content = false;
		listener.onContentShow(this);
		if (videoListener != null) {
			videoListener.onVideoStart(this);
			videoListener.onVideoComplete(this);
		}
		listener.onContentDismiss(this);
	}
}
