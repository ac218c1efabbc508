/*
 * Caches one row's label and icon views for the AppListAdapter it is created with.
 */
package com.telsaren.sidebar;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final AppListAdapter adapter;
	
	ViewHolder(AppListAdapter adapter){
		this.adapter=adapter;
	}
	TextView label;
	ImageView icon;
	
}
