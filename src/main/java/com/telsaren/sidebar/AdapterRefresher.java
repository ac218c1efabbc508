package com.telsaren.sidebar;

import android.view.View;

import java.util.List;

class AdapterRefresher implements Runnable{
	final AppListLoader loader;
	private final View view;

	private final AppListAdapter adapter;

	private final List found;
	
	AdapterRefresher(AppListLoader loader,AppListAdapter adapter, final View view, final List found){
		this.loader = loader;
		this.adapter = adapter;
		this.view = view;
		this.found = found;
	}
	/**
	 * Posted through view.post, so it runs on the UI thread. It adds the loaded entries to the
	 * adapter's list and hides the pb progress bar.
	 */
	@Override
	public void run() {
		loader.list.addAll(found);
		adapter.notifyDataSetChanged();
		view.findViewById(R.id.pb).setVisibility(View.GONE);
	}
}
