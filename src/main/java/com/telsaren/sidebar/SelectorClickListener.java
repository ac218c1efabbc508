/*
 * Sets Sidebar.mode to 1 on each click, before calling Sidebar.c with AppSelector.
 */
package com.telsaren.sidebar;

import android.view.View;

class SelectorClickListener implements View.OnClickListener{
	final Sidebar owner;
	SelectorClickListener(Sidebar sb){
		owner = sb;
	}
	public void onClick(View v) {
		Sidebar.mode = 1;
		Sidebar.c(owner, AppSelector.class, 2);
	}
}
