package com.telsaren.sidebar;

import android.view.View;

import java.util.List;

/**
 * Posted to run after the app list is filled, so the list redraws with the new entries and the
 * progress bar is hidden only once they are there.
 */
class AppSelectorRefresher implements Runnable
{
	final SelectorAppLoader panel;
	private final AppListAdapter adapter;
	private final View rootView;
	private final List found;

	AppSelectorRefresher(SelectorAppLoader panel,
			AppListAdapter adapter, View rootView, List found)
	{
		this.panel = panel;
		this.adapter = adapter;
		this.rootView = rootView;
		this.found = found;
	}

	public void run()
	{
		// The loaded entries join the adapter's backing list here, on the UI thread, and the
		// adapter is told at once.
		this.panel.list.addAll(this.found);
		this.adapter.notifyDataSetChanged();
		// Gone, so the spinner takes no layout space once loading ends.
		this.rootView.findViewById(R.id.pb).setVisibility(View.GONE);
	}
}
