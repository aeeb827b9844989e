package com.gmail.app.nakayama7.hensaiHan2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver whose onReceive does nothing, so any broadcast delivered to it is ignored.
 */
public class ResultReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
