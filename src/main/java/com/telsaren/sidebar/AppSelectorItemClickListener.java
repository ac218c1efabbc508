/*
 * Turns a tapped selector row into a Bundle and passes it with the slot to selector.a, then calls
 * selector.h with the same slot. An ActivityInfo goes in under "app" and a WidgetItem's type under
 * "widget".
 */
package com.telsaren.sidebar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AppSelectorItemClickListener implements AdapterView.OnItemClickListener {
	final AppSelector selector;
	private final int slot;

	AppSelectorItemClickListener(AppSelector selector, int slot) {
		this.selector = selector;
		this.slot = slot;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any entry that is not an ActivityInfo is cast to WidgetItem, so the list may hold
		// only those two types.
		if (parent.getItemAtPosition(position) instanceof ActivityInfo) {
			ActivityInfo info = (ActivityInfo) parent.getItemAtPosition(position);

			Bundle data = new Bundle();
			data.putParcelable("app", info);

			this.selector.a(this.slot, Sidebar.class, 1, Sidebar.mode, data);
		} else {
			WidgetItem info = (WidgetItem) parent.getItemAtPosition(position);

			Bundle data = new Bundle();
			data.putInt("widget", info.type);

			this.selector.a(this.slot, Sidebar.class, 1, Sidebar.mode, data);
		}
		// This runs after either branch, so h follows every tap.
		this.selector.h(this.slot);
	}
}
