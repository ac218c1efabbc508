package com.telsaren.sidebar;

import android.view.View;

class AdapterRefresher implements Runnable{
	final AppListLoader loader;
	private final View view;

	private final AppListAdapter adapter;
	
	AdapterRefresher(AppListLoader loader,AppListAdapter adapter, final View view){
		this.loader = loader;
		this.adapter = adapter;
		this.view = view;
	}
	/**
	 * Posted through view.post, so it runs on the UI thread. It also hides the pb progress bar.
	 */
	@Override
	public void run() {
		adapter.notifyDataSetChanged();
		view.findViewById(R.id.pb).setVisibility(View.GONE);
	}
}
