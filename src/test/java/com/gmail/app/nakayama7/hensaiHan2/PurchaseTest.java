/*
 * Runs the billing helper of a real BirdmanActivity through whole purchases. A request shows a
 * dialog and starts the buy screen for a result, the test answers that screen, and the answer
 * returns through onActivityResult. The assertions then read the messages under the game and
 * Purchase Info tags. IabHelper keeps billing availability and store prices in static fields, so a
 * test that changes them leaves them changed unless it resets them.
 */
package com.gmail.app.nakayama7.hensaiHan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import jp.norvavex.lib.purchase.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private final BirdmanActivity activity = Robolectric.buildActivity(BirdmanActivity.class).setup().get();

	/** The game asks for item01; the store's buy screen answers with resultCode */
	private void buy(boolean consume, int resultCode) {
		if (consume) {
			activity.mJIAUtil.requestPurchasingConsume("item01", activity);
		} else {
			activity.mJIAUtil.requestPurchasingNotConsume("item01", activity);
		}
		// Lets main-looper work run; IabHelper posts its setup result and its consume result
		// there.
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowActivity.IntentForResult buyScreen = shadowOf(activity).getNextStartedActivityForResult();
		// The result goes to BirdmanActivity.onActivityResult. IabHelper turns RESULT_OK into a
		// purchase of the pending sku, and any other code into a cancel with no purchase.
		shadowOf(activity).receiveResult(buyScreen.intent, resultCode, new Intent());
		// A second idle lets a posted consume finish before the dialog is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@After
	public void billingBack() {
		// Restores the static flag that deviceWithoutBillingAnswersAtOnce clears.
		IabHelper.setBillingAvailable(true);
	}

	@Test
	public void consumableItemIsBoughtAndConsumed() {
		buy(true, Activity.RESULT_OK);
		assertEquals(Arrays.asList("purchase success: item01"), Launch.logs("game"));
		assertTrue(Launch.logs("Purchase Info").contains("Consumption successful. Provisioning."));
	}

	@Test
	public void cancelledPurchaseTellsTheGameCancel() {
		buy(true, Activity.RESULT_CANCELED);
		buy(false, Activity.RESULT_CANCELED);
		assertEquals(Arrays.asList("purchase cancel", "purchase cancel"), Launch.logs("game"));
		assertEquals(Arrays.asList("onPurchaseFinished: 2 ", "onPurchaseFinished: 2 "), Launch.logs("BirdmanActivity"));
	}

	@Test
	public void deviceWithoutBillingAnswersAtOnce() throws Exception {
		// IabHelper.startSetup now reports failure at once, without posting.
		IabHelper.setBillingAvailable(false);
		activity.mJIAUtil.requestPurchasingConsume("item01", activity);
		activity.mJIAUtil.requestPurchasingNotConsume("item01", activity);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("onPurchaseFinished: -1 ", "onPurchaseFinished: -1 "), Launch.logs("BirdmanActivity"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A sentinel: null afterwards shows that the call ran and returned null.
		final String[] price = {"none asked"};
		Thread game = new Thread(() -> price[0] = activity.mJIAUtil.getItemPrice("item01"));
		// Daemon, so a call that never returns cannot keep the test JVM alive after the two-second
		// join.
		game.setDaemon(true);
		game.start();
		game.join(2000);
		assertFalse(game.isAlive());
		assertNull(price[0]);
	}

	@Test
	public void nonConsumableItemIsBoughtWithoutConsuming() {
		buy(false, Activity.RESULT_OK);
		assertEquals(Arrays.asList("purchase success: item01"), Launch.logs("game"));
		List<String> log = Launch.logs("Purchase Info");
		assertTrue(log.contains("Purchase successful."));
		assertFalse(log.toString().contains("Consumption"));
		// nothing pending any more
		assertFalse(activity.mJIAUtil.handleActivityResult(10001, Activity.RESULT_OK, null));
	}

	@Test
	public void itemPriceComesFromTheStoreOffTheMainThread() throws Exception {
		IabHelper.addStoreProduct("item01", "¥120");
		final String[] prices = new String[2];
		Thread game = new Thread(() -> {
			prices[0] = activity.mJIAUtil.getItemPrice("item01");
			prices[1] = activity.mJIAUtil.getItemPrice("item99");
		});
		game.start();
		// Idles the main looper between 10 ms joins, at most 500 rounds, so any work the worker's
		// calls post there can run.
		for (int i = 0; i < 500 && game.isAlive(); i++) {
			ShadowLooper.idleMainLooper();
			game.join(10);
		}
		assertEquals("¥120", prices[0]);
		// item99 was never listed, so the store gives no details for it and the price is null.
		assertNull(prices[1]);
	}
}
