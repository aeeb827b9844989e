/*
 * Drives NetworkChangeReceiver with a series of connectivity broadcasts and checks that its
 * listener is told only when the connected state changes.
 */
package com.veltanex.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Makes a network of this type the active one, connected or disconnected, then broadcasts
	 * CONNECTIVITY_ACTION. It idles the main looper so the registered receiver handles the
	 * broadcast before this returns.
	 */
	private void network(int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listenerHearsOnlyWhenTheConnectedStateFlips() {
		final List<NetworkChangeReceiver.NetworkType> heard = new ArrayList<NetworkChangeReceiver.NetworkType>();
		NetworkChangeReceiver receiver = new NetworkChangeReceiver();
		receiver.setListener(heard::add);
		// Registered with the receiver's own connectivityFilter, so it receives the broadcasts
		// that network() sends.
		context.registerReceiver(receiver, NetworkChangeReceiver.connectivityFilter);

		// Four broadcasts give three events: wifi up gives WIFI, the repeat gives nothing, wifi
		// down gives NONE, and mobile up gives MOBILE.
		network(ConnectivityManager.TYPE_WIFI, true);
		assertTrue(NetworkChangeReceiver.isWifiConnected(context));
		network(ConnectivityManager.TYPE_WIFI, true);
		network(ConnectivityManager.TYPE_WIFI, false);
		network(ConnectivityManager.TYPE_MOBILE, true);
		assertTrue(NetworkChangeReceiver.isMobileConnected(context));
		assertEquals(Arrays.asList(NetworkChangeReceiver.NetworkType.WIFI, NetworkChangeReceiver.NetworkType.NONE,
				NetworkChangeReceiver.NetworkType.MOBILE), heard);
	}
}
