/*
 * For any broadcast, starts the service with the intent StandOutWindow.a builds for request 6 to
 * the Sidebar window with id 1, with an empty bundle and Sidebar id 0 as sender.
 */
package com.telsaren.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telsaren.standout.StandOutWindow;

public class PackageChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(StandOutWindow.a(context, Sidebar.class, 1, 6, new Bundle(), Sidebar.class, 0));
	}

}
