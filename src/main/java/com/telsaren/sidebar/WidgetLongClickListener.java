/*
 * On long press of a widget slot with "lock" off, sets popupShown and shows the popup keyed
 * "widget:<id>" below the slot.
 */
package com.telsaren.sidebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

class WidgetLongClickListener implements View.OnLongClickListener {
	final IconLoaderTask owner;
	private final ImageView icon;

	private final int widgetId;
	
	WidgetLongClickListener(IconLoaderTask owner, final int widgetId, final ImageView icon){
		this.owner = owner;
		this.widgetId = widgetId;
		this.icon=icon;
	}
	@Override
	public boolean onLongClick(View v) {
		if(!owner.sidebar.prefs.getBoolean("lock", false)){
			owner.sidebar.popupShown=true;
			// The key uses the same "widget:<id>" form that IconLoaderTask parses.
			PopupWindow popup = owner.sidebar.showPopupMenu("widget:"+widgetId,icon);
			popup.showAsDropDown(v);
			// Returning true consumes the long press; with lock on, false lets normal handling go
			// on.
			return true;
		}
		return false;
	}
	
}
