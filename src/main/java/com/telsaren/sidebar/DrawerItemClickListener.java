/*
 * Starts the app that a drawer row holds and then calls h with the window id given at
 * construction.
 */
package com.telsaren.sidebar;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	private final int windowId;
	final AppDrawer drawer;   

	DrawerItemClickListener(AppDrawer drawer, final int windowId){
		this.drawer = drawer;
		this.windowId = windowId;
		}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows must hold ActivityInfo objects; any other item type throws ClassCastException here.
		ActivityInfo info = (ActivityInfo) parent.getItemAtPosition(position);
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setComponent(new ComponentName(info.packageName, info.name));
		// NEW_TASK opens the app in a task of its own.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		drawer.startActivity(i);
		drawer.h(windowId);
		
	}
}
