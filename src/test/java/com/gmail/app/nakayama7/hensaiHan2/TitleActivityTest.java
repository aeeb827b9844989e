/*
 * Checks that the title screen starts BirdmanActivity and finishes itself, and that the activity
 * built from that intent connects Tapjoy and has a video loaded.
 */
package com.gmail.app.nakayama7.hensaiHan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

	@Test
	public void titleMovesOnToBirdmanActivityWithItsAdNetworksSetUp() throws Exception {
		TitleActivity title = Launch.showTitle();
		Intent next = shadowOf(title).getNextStartedActivity();
		assertEquals(BirdmanActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(title.isFinishing());

		BirdmanActivity main = Robolectric.buildActivity(BirdmanActivity.class, next).setup().get();
		// Tapjoy.connect reports success only for a non-empty SDK key.
		assertTrue(Launch.logs("JoeVideoReward").contains("Tapjoy onConnectSuccess"));
		// the native priority order reaches the networks that are set up
		assertTrue(main.mVideoReward.isVideoLoaded());
	}
}
