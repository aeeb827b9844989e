/*
 * Robolectric tests for JoeVideoReward that check which network plays and when a reward counts.
 * Helpers built here report to a listener that records each callback as a string in heard. The
 * activity's own helper reports through BirdmanActivity's log instead, so each assertion reads one
 * or the other.
 */
package com.gmail.app.nakayama7.hensaiHan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JoeVideoRewardTest {
	private final List<String> heard = new ArrayList<String>();
	private final JoeVideoReward.JoeVideoRewardListener listener = new JoeVideoReward.JoeVideoRewardListener() {
		public void onStarted() { heard.add("started"); }
		public void onStartFailed() { heard.add("startFailed"); }
		public void onCanceled() { heard.add("canceled"); }
		public void onCompleted(boolean play_complete) { heard.add("completed " + play_complete); }
		public void onFinished() { heard.add("finished"); }
	};

	/**
	 * setup() runs onCreate through onResume, so mVideoReward already holds the ids from the
	 * string resources.
	 */
	private final BirdmanActivity activity = Robolectric.buildActivity(BirdmanActivity.class).setup().get();

	/** Created as BirdmanActivity creates it, with these ids */
	private JoeVideoReward reward(String unity_id, String tapjoy_id, String vungle_id) {
		JoeVideoReward reward = new JoeVideoReward(activity, listener);
		reward.setUnityId(unity_id);
		reward.setTapjoyId(tapjoy_id);
		reward.setVungleId(vungle_id);
		return reward;
	}

	@Test
	public void birdmanActivityPlaysUnityFirstAndTheGameSeesTheReward() {
		// Its listener is the activity, so outcomes show up as log lines under BirdmanActivity,
		// not in heard.
		JoeVideoReward reward = activity.mVideoReward;
		assertTrue(reward.isVideoLoaded());
		reward.showVideoReward();
		assertTrue(Launch.logs("JoeVideoReward").contains("UnityAd start"));
		assertEquals(Arrays.asList("video onCompleted: true", "video onFinished"), Launch.logs("BirdmanActivity"));
		assertTrue(reward.isVideoRewardCompleted());
	}

	@Test
	public void firstReadyNetworkInTheNativeOrderPlays() {
		// With no Unity id, the log must show Unity and AdColony skipped and Vungle played, and
		// Tapjoy must not start even though it has an id.
		JoeVideoReward reward = reward("", "tapjoy", "vungle");
		reward.showVideoReward();
		List<String> log = Launch.logs("JoeVideoReward");
		assertTrue(log.containsAll(Arrays.asList("UnityAd NG", "AdColony NG", "Vungle start")));
		assertFalse(log.contains("TapJoy start"));
		assertEquals(Arrays.asList("completed true", "finished"), heard);
		assertTrue(reward.isVideoRewardCompleted());

		// heard is shared by the whole test, so it is emptied before the second case.
		heard.clear();
		// With every id empty nothing is loaded, and showing reports only startFailed and gives no
		// reward.
		reward = reward("", "", "");
		assertFalse(reward.isVideoLoaded());
		reward.showVideoReward();
		assertEquals(Arrays.asList("startFailed"), heard);
		assertFalse(reward.isVideoRewardCompleted());
	}

	@Test
	public void endsThatAreNotAFullViewGiveNoReward() {
		JoeVideoReward reward = reward("unity", "tapjoy", "vungle");
		// Feeds the end callbacks straight in: a skipped Unity ad, a Vungle end without a
		// successful view, and a Tapjoy video error; each must give completed false, then
		// finished.
		reward.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		reward.onAdEnd(false, false);
		reward.onVideoError(null, "error");
		assertEquals(Arrays.asList("completed false", "finished", "completed false", "finished", "completed false", "finished"), heard);
		assertFalse(reward.isVideoRewardCompleted());
	}
}
