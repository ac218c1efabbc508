package com.telsaren.sidebar;

import android.view.View;

/**
 * Posted to run after the app list is filled, so the list redraws with the new entries and the
 * progress bar is hidden only once they are there.
 */
class AppSelectorRefresher implements Runnable
{
	final SelectorAppLoader panel;
	private final AppListAdapter adapter;
	private final View rootView;

	AppSelectorRefresher(SelectorAppLoader panel,
			AppListAdapter adapter, View rootView)
	{
		this.panel = panel;
		this.adapter = adapter;
		this.rootView = rootView;
	}

	public void run()
	{
		// Needed because entries were added to the backing list after it was handed to the
		// adapter.
		this.adapter.notifyDataSetChanged();
		// 8 is View.GONE, so the spinner takes no layout space once loading ends.
		this.rootView.findViewById(R.id.pb).setVisibility(8);
	}
}
