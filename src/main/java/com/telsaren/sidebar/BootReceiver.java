/*
 * For any broadcast it receives, sets the static booted flag. Unless the boot preference is false
 * (default true), it then starts MainActivity in a new task.
 */
package com.telsaren.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {

	boolean bootEnabled = false;
	public static boolean booted = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Set before the preference check, so it is true in this process even when the launch is
		// turned off.
		booted = true;
        bootEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("boot", true);
        Log.d("boot", String.valueOf(bootEnabled));
        if(bootEnabled) {
			Intent myIntent = new Intent(context, MainActivity.class);
			// NEW_TASK is required because a receiver's context is not an activity.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(myIntent);
        }
	}

}
