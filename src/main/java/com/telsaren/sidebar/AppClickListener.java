/*
 * Reacts to a tap on an app slot built by IconLoaderTask: only when the sidebar's shared dirty
 * flag is clear, it calls h(1) and starts AppLauncher on a new thread.
 */
package com.telsaren.sidebar;

import android.content.pm.ResolveInfo;
import android.view.View;

class AppClickListener implements View.OnClickListener {
	final IconLoaderTask owner;

	private final ResolveInfo info;
	
	AppClickListener(IconLoaderTask owner, final ResolveInfo info){
		this.owner = owner;
		this.info = info;
	}
	@Override
	public void onClick(View v) {
			if(!owner.sidebar.dirty)
			{
				owner.sidebar.h(1);
				try{
					new Thread(new AppLauncher(this,info)).start();
				}catch(Exception e){}
			}
		
	}
}
