/*
 * On a tap of a running-app icon, calls bar.h(3) and then launches that task's app from a new
 * thread through LaunchAppRunnable.
 */
package com.telsaren.sidebar;

import android.app.ActivityManager;
import android.view.View;

class RunningAppClickListener implements View.OnClickListener {
	final LoadRunningAppsTask task;
	private final ActivityManager.RunningTaskInfo taskInfo;

	RunningAppClickListener(LoadRunningAppsTask task, ActivityManager.RunningTaskInfo taskInfo) {
		this.task = task;
		this.taskInfo = taskInfo;
	}

	@Override
	public void onClick(View v) {
		this.task.bar.h(3);
		try {
			new Thread(new LaunchAppRunnable(this, this.taskInfo)).start();
		} catch (Exception e) {
		}
	}
}
