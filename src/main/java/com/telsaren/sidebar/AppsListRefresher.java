package com.telsaren.sidebar;

import android.view.View;

/**
 * Redraws the widget list once it is filled and hides the progress bar.
 */
class AppsListRefresher implements Runnable {
	final AppsTabClickListener parent;
	private final AppListAdapter adapter;
	private final View rootView;

	AppsListRefresher(AppsTabClickListener parent, AppListAdapter adapter, View rootView) {
		this.parent = parent;
		this.adapter = adapter;
		this.rootView = rootView;
	}

	@Override
	public void run() {
		this.adapter.notifyDataSetChanged();
		this.rootView.findViewById(R.id.pb).setVisibility(View.GONE);
	}
}
