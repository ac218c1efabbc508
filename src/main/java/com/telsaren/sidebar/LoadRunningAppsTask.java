/*
 * Rebuilds the bar's running-app icons. It asks ActivityManager for up to 2000 running tasks and
 * skips any whose base package is system UI or the current home launcher. For each other task it
 * adds a sized, padded ImageView with the app icon to recAppsLL and to bar.runningApps. Each icon
 * gets a press-animation listener and a click listener that holds its task info.
 */
package com.telsaren.sidebar;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.List;

public class LoadRunningAppsTask extends AsyncTask {
	final RunningAppsBar bar;

	public LoadRunningAppsTask(RunningAppsBar bar) {
		this.bar = bar;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.bar);

		List tasks = ((ActivityManager) this.bar.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(2000);

		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_HOME);
		String launcherPackage = this.bar.getPackageManager().resolveActivity(launcherIntent, 1).activityInfo.packageName;

		LinearLayout layout = (LinearLayout) RunningAppsBar.barView.findViewById(R.id.recAppsLL);
		// Cleared so that runningApps holds only this run's icons when AnimateIconsTask walks it.
		this.bar.runningApps.clear();
		Iterator it = tasks.iterator();
		while (it.hasNext()) {
			ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) it.next();
			// A failure on one task, such as an icon lookup for a package that is gone, is printed
			// and the loop moves on to the next task.
			try {
				if ((!info.baseActivity.getPackageName().equals("com.android.systemui"))
						&& (!info.baseActivity.getPackageName().equals(launcherPackage))) {
					ImageView iv = new ImageView(this.bar);

					int padding = this.bar.dpToPx(10.0F);
					iv.setPadding(padding, padding, padding, padding);
					layout.addView(iv);
					// The size is set after addView because a view has no layout params until it
					// is added to a parent.
					iv.getLayoutParams().height = this.bar.dpToPx(RunningAppsBar.barWidth);
					iv.getLayoutParams().width = this.bar.dpToPx(RunningAppsBar.barWidth);

					iv.setImageDrawable(this.bar.packageManager.getApplicationIcon(info.baseActivity.getPackageName()));
					iv.setOnTouchListener(new PressAnimationTouchListener(this, preferences));
					iv.setOnClickListener(new RunningAppClickListener(this, info));

					this.bar.runningApps.add(iv);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// With no icons, the noRA view is left as it was.
		if (this.bar.runningApps.size() > 0) {
			RunningAppsBar.barView.findViewById(R.id.noRA).setVisibility(View.GONE);
		}
		return 0;
	}
}
