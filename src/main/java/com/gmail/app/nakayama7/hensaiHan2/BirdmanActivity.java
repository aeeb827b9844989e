/*
 * Hosts the game's native library and connects it to rewarded video and in-app billing. onCreate
 * builds a JoeVideoReward, with this activity as both context and listener and three network ids
 * taken from string resources, and it builds a JIAUtil from the billing key. Each lifecycle method
 * then forwards to the video helper, so both fields must be set before onStart. Activity results
 * go to the billing helper first. A finished purchase becomes onSuccess or onCancel on that
 * helper, while the video callbacks only log.
 */
package com.gmail.app.nakayama7.hensaiHan2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import jp.norvavex.lib.purchase.JIAUtil;

/**
 * The game's main activity: joins the rewarded video and the in-app purchases to the game's native code
 */
public class BirdmanActivity extends Activity implements JoeVideoReward.JoeVideoRewardListener, JIAUtil.JPurchaseFinishedListener {

	/**
	 * Tag for every log line here; the tests read these messages back under "BirdmanActivity".
	 */
	private final String class_name = "BirdmanActivity";

	JoeVideoReward mVideoReward = null;
	JIAUtil mJIAUtil = null;

	static {
		// Runs once when the class is loaded, before any instance exists.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mVideoReward = new JoeVideoReward(this, this);
		mVideoReward.setUnityId(getString(R.string.unity_id));
		mVideoReward.setTapjoyId(getString(R.string.tapjoy_id));
		mVideoReward.setVungleId(getString(R.string.vungle_id));

		mJIAUtil = JIAUtil.getInstance(this, getString(R.string.billing_key));
	}

	@Override
	protected void onStart() {
		super.onStart();
		mVideoReward.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mVideoReward.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mVideoReward.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mVideoReward.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mVideoReward.destroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results the billing helper does not claim, where it returns false, reach the
		// default handling.
		if (!mJIAUtil.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// JIAUtil.JPurchaseFinishedListener
	@Override
	public void onPurchaseFinished(int result, String product_id) {
		Log.d(class_name, "onPurchaseFinished: " + result + " " + product_id);
		// Any other code ends in onCancel, such as 2 for a cancelled purchase or -1 when billing
		// is unavailable, as the purchase tests show.
		if (result == JIAUtil.RESULT_SUCCESS) {
			mJIAUtil.onSuccess(product_id);
		} else {
			mJIAUtil.onCancel();
		}
	}

	// JoeVideoReward.JoeVideoRewardListener
	@Override
	public void onStarted() {
		Log.d(class_name, "video onStarted");
	}

	@Override
	public void onStartFailed() {
		Log.d(class_name, "video onStartFailed");
	}

	@Override
	public void onCanceled() {
		Log.d(class_name, "video onCanceled");
	}

	@Override
	public void onCompleted(boolean play_complete) {
		Log.d(class_name, "video onCompleted: " + play_complete);
	}

	@Override
	public void onFinished() {
		Log.d(class_name, "video onFinished");
	}
}
