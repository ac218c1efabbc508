package com.telsaren.sidebar;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	final Sidebar owner;
	private final PopupWindow popup;
	private final com.telsaren.standout.e entry;

	DismissClickListener(Sidebar sb, PopupWindow popup, com.telsaren.standout.e entry) {
		owner = sb;
		this.popup = popup;
		this.entry = entry;
	}

	public void onClick(View v) {
		// The popup is dismissed first, and then the entry's action runs.
		popup.dismiss();
		entry.a.run();
	}
}
