/*
 * Stores the given entry and mode 2 in Sidebar's static fields, then calls Sidebar.c with
 * AppSelector.
 */
package com.telsaren.sidebar;

class PickTargetRunnable implements Runnable{
	final Sidebar owner;
	private final String entry;
	PickTargetRunnable(Sidebar sb, String s){
		owner = sb;
		entry = s;
	}
	public void run() {
		// The fields are assigned first, so the call made next already sees the new entry and
		// mode.
		Sidebar.selectedEntry = entry;
		Sidebar.mode = 2;
		Sidebar.c(owner, AppSelector.class, 2);
	}
}
