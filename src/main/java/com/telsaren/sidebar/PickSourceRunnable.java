/*
 * Stores the given entry and mode 3 in Sidebar's static fields, then calls Sidebar.c with
 * AppSelector.
 */
package com.telsaren.sidebar;

class PickSourceRunnable implements Runnable{
	final Sidebar owner;
	private final String entry;
	PickSourceRunnable(Sidebar sb, String s){
		owner = sb;
		entry = s;
	}
	public void run() {
		// Both static fields are set before the call, so they are already in place when it runs.
		Sidebar.selectedEntry = entry;
		Sidebar.mode = 3;
		Sidebar.c(owner, AppSelector.class, 2);
	}
}
