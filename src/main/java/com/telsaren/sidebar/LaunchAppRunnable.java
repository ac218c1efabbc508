package com.telsaren.sidebar;

import android.app.ActivityManager;
import android.content.Intent;

class LaunchAppRunnable implements Runnable {
	final RunningAppClickListener clickListener;
	private final ActivityManager.RunningTaskInfo taskInfo;

	LaunchAppRunnable(RunningAppClickListener clickListener, ActivityManager.RunningTaskInfo taskInfo) {
		this.clickListener = clickListener;
		this.taskInfo = taskInfo;
	}

	@Override
	public void run() {
		try {
			// If the package has no launch intent, the null leads to an exception caught below and
			// nothing starts.
			Intent i = this.clickListener.task.bar.packageManager.getLaunchIntentForPackage(this.taskInfo.baseActivity.getPackageName());
			// A new task, so the launch works from a context that is not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.clickListener.task.bar.startActivity(i);
		} catch (Exception e) {
		}
	}
}
