/*
 * Fills the list view with widget entries when its tab is clicked. It installs a fresh adapter and
 * item listener, appends one WidgetItem for each drawable id not named in the "apps" preference,
 * moves the tab styling to the clicked button and posts AppsListRefresher. The items are added
 * after the adapter is set, so the posted refresher's notifyDataSetChanged is what brings them
 * into view and hides the progress bar.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

class AppsTabClickListener implements View.OnClickListener {
	final AppSelector selector;
	private final View container;
	private final SharedPreferences preferences;
	private final int slot;

	AppsTabClickListener(AppSelector selector, View container, SharedPreferences preferences, int slot) {
		this.selector = selector;
		this.container = container;
		this.preferences = preferences;
		this.slot = slot;
	}

	@Override
	public void onClick(View view) {
		ListView listView = (ListView) this.container.findViewById(R.id.list);
		// A new list and adapter are made on every click, so the list view does not keep entries
		// from an earlier click.
		List apps = new ArrayList();
		listView.setClickable(true);
		AppListAdapter adapter = new AppListAdapter(this.selector, R.layout.row_app, apps);
		listView.setAdapter(adapter);
		// Passing this lets the item listener reach selector, so tapped entries go to the same
		// slot.
		listView.setOnItemClickListener(new AppsItemClickListener(this, this.slot));
		// An id is skipped when its decimal text occurs anywhere in this stored string. The checks
		// below add the remaining ids in a fixed order.
		String unshownApps = this.preferences.getString("apps", "");
		if (!unshownApps.contains(String.valueOf(R.drawable.ic_allapps))) {
			apps.add(new WidgetItem(R.drawable.ic_allapps));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.wifi))) {
			apps.add(new WidgetItem(R.drawable.wifi));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.bluetooth))) {
			apps.add(new WidgetItem(R.drawable.bluetooth));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.gps))) {
			apps.add(new WidgetItem(R.drawable.gps));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.sound))) {
			apps.add(new WidgetItem(R.drawable.sound));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.rotation))) {
			apps.add(new WidgetItem(R.drawable.rotation));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.brightness))) {
			apps.add(new WidgetItem(R.drawable.brightness));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.torch))) {
			apps.add(new WidgetItem(R.drawable.torch));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.runningapps))) {
			apps.add(new WidgetItem(R.drawable.runningapps));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.play))) {
			apps.add(new WidgetItem(R.drawable.play));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.pause))) {
			apps.add(new WidgetItem(R.drawable.pause));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.skip_backward))) {
			apps.add(new WidgetItem(R.drawable.skip_backward));
		}
		if (!unshownApps.contains(String.valueOf(R.drawable.skip_forward))) {
			apps.add(new WidgetItem(R.drawable.skip_forward));
		}
		view.setBackgroundDrawable(this.selector.getResources().getDrawable(R.drawable.tabselected));
		((Button) view).setTypeface(null, Typeface.BOLD);
		this.container.findViewById(R.id.appsButton).setBackgroundDrawable(this.selector.getResources().getDrawable(R.drawable.nothing));
		((Button) this.container.findViewById(R.id.appsButton)).setTypeface(null, Typeface.NORMAL);
		// post runs the refresher from the container's UI queue after this handler returns, by
		// which time the list is complete.
		this.container.post(new AppsListRefresher(this, adapter, this.container));
	}
}
