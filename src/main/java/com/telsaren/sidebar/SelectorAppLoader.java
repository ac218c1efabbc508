package com.telsaren.sidebar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Fills the selector's list with sorted launcher activities. Entries already in "apps" and this
 * app itself are left out.
 */
class SelectorAppLoader implements Runnable{
	final AppSelector selector;

	private final List list;

	private final View view;

	private final SharedPreferences preferences;

	private final AppListAdapter adapter;
	
	SelectorAppLoader(AppSelector selector, SharedPreferences preferences, final List list, final View view, final AppListAdapter adapter) {
		this.selector = selector;
		this.preferences = preferences;
		this.list = list;
		this.view = view;
		this.adapter = adapter;
		
	}

	@Override
	public void run() {
		PackageManager pm = selector.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);
		Collections.sort(pkgAppsList, new SelectorLabelComparator(this,pm));
		String tempApps = preferences.getString("apps", "");
		// An activity counts as chosen if its name occurs anywhere in the "apps" text, not only as
		// a whole line.
		for (ResolveInfo app : pkgAppsList) {
			if (!app.activityInfo.packageName.equals(selector.getPackageName()))
				if (!tempApps.contains(app.activityInfo.name))
					list.add(app.activityInfo);
		}
		view.post(new AppSelectorRefresher(this,adapter,view));
		// Set after the refresh is posted, so the refresh may run before apps points at this list.
		selector.apps=list;
		
	}
	
}
