package com.telsaren.sidebar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Fills the list with launcher activities sorted by label. This app and entries already in "apps"
 * are skipped. The adapter refresh is then posted to the UI thread.
 */
class AppListLoader implements Runnable{
	final AppDrawer drawer;

	private final List list;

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
		for (ResolveInfo app : pkgAppsList) {
			// A substring test: any activity whose name appears anywhere in the stored "apps" text
			// counts as already added.
			if (!app.activityInfo.packageName.equals(drawer.getPackageName()))
				if (!tempApps.contains(app.activityInfo.name))
					list.add(app.activityInfo);
		}
		view.post(new AdapterRefresher(this,adapter,view));
	}
	
}
