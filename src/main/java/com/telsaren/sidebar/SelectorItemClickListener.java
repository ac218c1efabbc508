package com.telsaren.sidebar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectorItemClickListener implements AdapterView.OnItemClickListener {
	final AppSelector selector;
	private final int page;

	SelectorItemClickListener(AppSelector selector, final int page) {
		this.selector = selector;
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are either ActivityInfo or WidgetItem. Both go to Sidebar with the current
		// Sidebar.mode as the message code, under "app" or "widget".
		if (parent.getItemAtPosition(position) instanceof ActivityInfo) {
			ActivityInfo info = (ActivityInfo) parent.getItemAtPosition(position);
			Bundle b = new Bundle();
			b.putParcelable("app", info);
			selector.a(page, Sidebar.class, 1, Sidebar.mode, b);
		} else {
			WidgetItem info = (WidgetItem) parent.getItemAtPosition(position);
			Bundle b = new Bundle();
			b.putInt("widget", info.type);
			selector.a(page, Sidebar.class, 1, Sidebar.mode, b);
		}
		selector.h(page);
	}
}
