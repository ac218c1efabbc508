/*
 * When a widget slot's swipe animation ends, puts its id under "widget" in a Bundle and passes it
 * to a(1, Sidebar.class, 1, 0x05, b); start and repeat callbacks do nothing.
 */
package com.telsaren.sidebar;

import android.os.Bundle;
import android.view.animation.Animation;

class WidgetSwipeListener implements Animation.AnimationListener{
	final WidgetTouchListener touchListener;
	
	private final int widgetId;
		
	WidgetSwipeListener(WidgetTouchListener touchListener, final int widgetId){
		
		this.touchListener = touchListener;	
		this.widgetId=widgetId;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		Bundle b = new Bundle();
		b.putInt("widget", widgetId);
		touchListener.owner.sidebar.a(1, Sidebar.class, 1, 0x05, b);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
