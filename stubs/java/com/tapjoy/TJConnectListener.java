/* Stand-in for the Tapjoy SDK's connect listener (the ad service is not rebuilt). */
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();
	void onConnectFailure();
}
