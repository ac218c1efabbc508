/*
 * Handles a pick in the selector: an ActivityInfo row is sent as "app", any other row is read as a
 * WidgetItem whose type is sent as "widget", both through a(windowId, Sidebar.class, 1,
 * Sidebar.mode, b), and h(windowId) follows.
 */
package com.telsaren.sidebar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SelectorItemClickListener implements AdapterView.OnItemClickListener {
	final AppSelector selector;
	private final int windowId;

	SelectorItemClickListener(AppSelector selector, final int windowId) {
		this.selector = selector;
		this.windowId = windowId;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (parent.getItemAtPosition(position) instanceof ActivityInfo) {
			ActivityInfo info = (ActivityInfo) parent.getItemAtPosition(position);
			Bundle b = new Bundle();
			b.putParcelable("app", info);
			selector.a(windowId, Sidebar.class, 1, Sidebar.mode, b);
		} else {
			// Items that are neither ActivityInfo nor WidgetItem throw ClassCastException here.
			WidgetItem info = (WidgetItem) parent.getItemAtPosition(position);
			Bundle b = new Bundle();
			b.putInt("widget", info.type);
			selector.a(windowId, Sidebar.class, 1, Sidebar.mode, b);
		}
		selector.h(windowId);
	}
}
