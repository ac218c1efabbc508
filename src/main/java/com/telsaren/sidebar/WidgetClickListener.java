/*
 * Handles a tap on a widget slot: only when the shared dirty flag is clear, it may call h(1) and
 * then runs WidgetLauncher on a new thread.
 */
package com.telsaren.sidebar;

import android.view.View;

class WidgetClickListener implements View.OnClickListener {
	final IconLoaderTask owner;
	private final int widgetId;
	
	WidgetClickListener(IconLoaderTask owner, final int widgetId){
		this.owner = owner;
		this.widgetId=widgetId;
	}
	@Override
	public void onClick(View v) {
			// dirty is set by WidgetTouchListener once the touch became a drag or swipe.
			if(!owner.sidebar.dirty)
			{
				// brightness, sound and torch keep the sidebar open
				if(widgetId!=R.drawable.brightness&&widgetId!=R.drawable.sound&&widgetId!=R.drawable.torch)
					owner.sidebar.h(1);
				try{
					new Thread(new WidgetLauncher(this,widgetId)).start();
				}catch(Exception e){}
			}
		
	}
}
