/*
 * Classifies the active network as WIFI, MOBILE, NONE or ERROR on each connectivity broadcast and
 * notifies an optional listener only when the connected yes/no state changes. Register it with
 * connectivityFilter; the static helpers query the current network directly and need no instance.
 */
package com.veltanex.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veltanex.Logger.SugarDebugLogger;

public class NetworkChangeReceiver extends BroadcastReceiver {
	public static final IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

	public interface NetworkChangeListener {
		void onNetworkChanged(NetworkType networkType);
	}

	public enum NetworkType {
		NONE,
		WIFI,
		MOBILE,
		ERROR,
	}

	public NetworkChangeListener listener;
	/**
	 * Starts false, so a first broadcast with no connection is silent while the first connected
	 * one notifies.
	 */
	private boolean connected;

	public NetworkChangeReceiver() {
		super();
	}

	public void setListener(NetworkChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkType networkType = NetworkType.NONE;
		boolean networkConnectedStatus = false;

		try {
			NetworkInfo activeNetwork = getActiveNetworkInfo(context);
			if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected()) {
				networkConnectedStatus = true;
				networkType = NetworkType.WIFI;
			} else if (activeNetwork == null || !activeNetwork.isConnected()) {
				networkConnectedStatus = false;
				networkType = NetworkType.NONE;
			} else {
				// Reached by any connected network that is not Wi-Fi, so every such type is
				// reported as MOBILE.
				networkType = NetworkType.MOBILE;
				networkConnectedStatus = true;
			}
		} catch (Exception e) {
			// The connected flag stays false here, so an error is reported only when the previous
			// state was connected.
			networkType = NetworkType.ERROR;
		}

		// Notify only when the connected state flips
		if (connected != networkConnectedStatus) {
			connected = networkConnectedStatus;
			if (listener != null) {
				listener.onNetworkChanged(networkType);
			}
		}
	}

	/**
	 * Returns null when the service lookup throws, after logging its message, or when there is no
	 * active network.
	 */
	public static NetworkInfo getActiveNetworkInfo(Context context) {
		NetworkInfo activeNetwork = null;

		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetwork = cm.getActiveNetworkInfo();
		} catch (Exception e) {
			SugarDebugLogger.d(e.getMessage());
		}

		return activeNetwork;
	}

	public static boolean isWifiConnected(Context context) {
		boolean isWifi = false;

		NetworkInfo activeNetwork = getActiveNetworkInfo(context);
		// Null info means no network, so this helper and isMobileConnected both return false then.
		if (activeNetwork != null) {
			isWifi = activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
		}

		return isWifi;
	}

	public static boolean isMobileConnected(Context context) {
		boolean isMobile = false;

		NetworkInfo activeNetwork = getActiveNetworkInfo(context);
		if (activeNetwork != null) {
			isMobile = activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
		}

		return isMobile;
	}
}
