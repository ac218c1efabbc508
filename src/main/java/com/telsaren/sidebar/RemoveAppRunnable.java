package com.telsaren.sidebar;

import android.content.SharedPreferences;


class RemoveAppRunnable implements Runnable {
	final Sidebar owner;
	private final String entry;

	RemoveAppRunnable(Sidebar sb, String s) {
		owner = sb;
		entry = s;
	}

	public void run() {
		String apps = owner.prefs.getString("apps", "");
		SharedPreferences.Editor editor = owner.prefs.edit();
		// The entry's line is emptied, and then the blank line left behind is dropped.
		apps = apps.replaceAll(Sidebar.entryLine(entry), "");
		apps = apps.replaceAll("(?m)^[ \t]*\r?\n", "");
		editor.putString("apps", apps).commit();
		Sidebar.needsRefresh = true;
		// Clearing pendingApp and setting needsRefresh restarts any replace in progress from its
		// first tap.
		Sidebar.pendingApp = null;
		owner.refreshApps();
	}
}
