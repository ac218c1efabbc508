/*
 * Loads the launcher activities for the selector sorted by label, leaving out this app and each
 * activity already listed in "apps", and posts the remaining ActivityInfo objects to the UI thread
 * in an AppSelectorRefresher.
 */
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

class SelectorAppLoader implements Runnable{
	final AppSelector selector;

	final List list;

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
		// Each comparison loads both labels again, adding label loads to the query cost.
		Collections.sort(pkgAppsList, new SelectorLabelComparator(this,pm));
		String tempApps = preferences.getString("apps", "");
		// Arrays.asList gives a fixed-size view of the lines; it is only searched here.
		List entries = Arrays.asList(tempApps.split("\n"));
		List found = new ArrayList();
		// An activity counts as chosen when its "package:class" is a whole line of "apps".
		for (ResolveInfo app : pkgAppsList) {
			// Only the package name is compared, so every activity of this app is left out.
			if (!app.activityInfo.packageName.equals(selector.getPackageName()))
				if (!entries.contains(app.activityInfo.packageName + ":" + app.activityInfo.name))
					found.add(app.activityInfo);
		}
		// View.post runs the refresher on the UI thread after this method hands off.
		view.post(new AppSelectorRefresher(this,adapter,view,found));
		// selector.apps gets the list object passed to the constructor, not a copy, set right
		// after posting and possibly before the refresher runs.
		selector.apps=list;
		
	}
	
}
