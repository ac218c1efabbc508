package com.telsaren.sidebar;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

class AppLongClickListener implements View.OnLongClickListener {
	final IconLoaderTask owner;
	private final ImageView icon;

	private final ResolveInfo info;
	
	AppLongClickListener(IconLoaderTask owner, final ResolveInfo info, final ImageView icon){
		this.owner = owner;
		this.info = info;
		this.icon=icon;
	}
	@Override
	public boolean onLongClick(View v) {
		// When "lock" is off, opens the popup keyed "package:activity". popupShown makes the
		// touch listener ignore later moves.
		if(!owner.sidebar.prefs.getBoolean("lock", false)){
			owner.sidebar.popupShown=true;
			PopupWindow popup = owner.sidebar.showPopupMenu(info.activityInfo.packageName+":"+info.activityInfo.name,icon);
			popup.showAsDropDown(v);
			return true;
		}
		return false;
	}
	
}
