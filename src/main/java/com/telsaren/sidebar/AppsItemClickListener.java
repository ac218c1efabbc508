/*
 * Does the same as AppSelectorItemClickListener but reaches the selector through the
 * AppsTabClickListener that built the list. A tapped ActivityInfo goes into a Bundle under "app"
 * and a WidgetItem's type under "widget", then the Bundle and slot go to selector.a, followed by
 * selector.h(slot).
 */
package com.telsaren.sidebar;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AppsItemClickListener implements AdapterView.OnItemClickListener {
	final AppsTabClickListener tabListener;
	/**
	 * The slot comes from the tab listener and is sent unchanged to both a and h.
	 */
	private final int slot;

	AppsItemClickListener(AppsTabClickListener tabListener, int slot) {
		this.tabListener = tabListener;
		this.slot = slot;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getItemAtPosition(position) instanceof ActivityInfo) {
			ActivityInfo info = (ActivityInfo) parent.getItemAtPosition(position);

			Bundle data = new Bundle();
			data.putParcelable("app", info);

			this.tabListener.selector.a(this.slot, Sidebar.class, 1, Sidebar.mode, data);
		} else {
			// Anything that is not an ActivityInfo must be a WidgetItem, or the cast
			// throws.
			WidgetItem info = (WidgetItem) parent.getItemAtPosition(position);

			Bundle data = new Bundle();
			data.putInt("widget", info.type);

			this.tabListener.selector.a(this.slot, Sidebar.class, 1, Sidebar.mode, data);
		}
		this.tabListener.selector.h(this.slot);
	}
}
