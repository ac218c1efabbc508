/*
 * Starts the launcher activity described by info, using an explicit ComponentName built from its
 * package and class names, through the sidebar's startActivity.
 */
package com.telsaren.sidebar;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

class AppLauncher implements Runnable {
	final AppClickListener clickListener;

	private final ResolveInfo info;
	
	AppLauncher(AppClickListener clickListener, final ResolveInfo info){
		this.clickListener = clickListener;
		this.info = info;
	}
	@Override
	public void run() {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		// NEW_TASK puts the launched app in a task of its own.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		clickListener.owner.sidebar.startActivity(i);
		
	}
	
}
