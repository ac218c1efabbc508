package com.telsaren.sidebar;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	final Sidebar owner;
	private final PopupWindow w;
	private final com.telsaren.standout.e runnable;

	DismissClickListener(Sidebar sb, PopupWindow pw, com.telsaren.standout.e r) {
		owner = sb;
		w = pw;
		runnable = r;
	}

	public void onClick(View v) {
		// The popup is dismissed first, and then the Runnable in r.a runs.
		w.dismiss();
		runnable.a.run();
	}
}
