package com.telsaren.sidebar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Collects launcher activities sorted by label. This app and entries already in "apps" are
 * skipped. The refresh posted to the UI thread then adds them to the list and refreshes the
 * adapter.
 */
class AppListLoader implements Runnable{
	final AppDrawer drawer;

	final List list;

	private final View view;

	private final SharedPreferences preferences;

	private final AppListAdapter adapter;
	
	AppListLoader(AppDrawer drawer, SharedPreferences preferences, final List list, final View view, final AppListAdapter adapter) {
		this.drawer = drawer;
		this.preferences = preferences;
		this.list = list;
		this.view = view;
		this.adapter = adapter;
		
	}

	@Override
	public void run() {
		PackageManager pm = drawer.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(pkgAppsList, new LabelComparator(this,pm));
		String tempApps = preferences.getString("apps", "");
		List entries = Arrays.asList(tempApps.split("\n"));
		List found = new ArrayList();
		for (ResolveInfo app : pkgAppsList) {
			// An activity counts as already added when its "package:class" is a whole line of "apps".
			if (!app.activityInfo.packageName.equals(drawer.getPackageName()))
				if (!entries.contains(app.activityInfo.packageName + ":" + app.activityInfo.name))
					found.add(app.activityInfo);
		}
		view.post(new AdapterRefresher(this,adapter,view,found));
	}
	
}
