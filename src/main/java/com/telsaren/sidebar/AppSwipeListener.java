/*
 * Acts only when a slot's swipe animation ends: it wraps the slot's ActivityInfo in a Bundle under
 * the key "app" and passes it to a with 1, Sidebar.class, 1 and 0x05; the start and repeat
 * callbacks do nothing.
 */
package com.telsaren.sidebar;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.animation.Animation;

class AppSwipeListener implements Animation.AnimationListener{
	final AppTouchListener touchListener;

	private final ResolveInfo info;
	
	AppSwipeListener(AppTouchListener touchListener, final ResolveInfo info){
		this.touchListener = touchListener;	
		this.info = info;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		Bundle b = new Bundle();
		b.putParcelable("app", info.activityInfo);
		touchListener.owner.sidebar.a(1, Sidebar.class, 1, 0x05, b);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
}
