/*
 * Turns touches on an app slot into press feedback, a drag that calls h(1), or a swipe out of the
 * slot that finishes in AppSwipeListener. It writes the dirty and popupShown flags on the sidebar,
 * which AppClickListener and AppLongClickListener also use, so a tap that turned into a drag is
 * not launched as well.
 */
package com.telsaren.sidebar;

import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AppTouchListener implements View.OnTouchListener{
	final IconLoaderTask owner;
	/**
	 * X of the last ACTION_DOWN in view coordinates; every move is measured from it.
	 */
	private int downX;

	private final ResolveInfo info;

	
	AppTouchListener(IconLoaderTask owner, final ResolveInfo info){			
		this.owner = owner;
		this.info = info;
	}
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		int action = event.getAction();
		boolean ret=false;
		if (action == MotionEvent.ACTION_DOWN) {
			Animation press = AnimationUtils.loadAnimation(owner.sidebar, R.anim.press);
			int speed = owner.sidebar.prefs.getInt("animationSpeed", 500);
			// The resource duration is scaled by animationSpeed/1000, so the default 500 halves
			// it.
			press.setDuration((int)(press.getDuration()*(speed/1000d)));
			v.startAnimation(press);
			downX = (int) event.getX();
			// Each new touch clears both flags so only this gesture decides what follows.
			owner.sidebar.dirty = false;
			owner.sidebar.popupShown=false;
		}
		else if(action==MotionEvent.ACTION_MOVE){
			if(!owner.sidebar.dirty&&!owner.sidebar.popupShown){
				// The drag threshold is a quarter of sidebarWidth in dp with integer division, so
				// 64 gives 16 dp; side 0 reacts to that distance leftward of downX, any other side
				// to that distance rightward.
				if(SwipeDetector.side==0){
					if(event.getX()<downX-owner.sidebar.dpToPx( (owner.sidebar.sidebarWidth/4)))
					{
						owner.sidebar.dirty=true;
						owner.sidebar.h(1);
					}
				}
				else if(event.getX()>downX+owner.sidebar.dpToPx( (owner.sidebar.sidebarWidth/4)))
				{
					owner.sidebar.dirty=true;
					owner.sidebar.h(1);
				}
				// X outside 0..sidebar width px, not yet dirty and "lock" off starts the swipe;
				// dirty is then set so later moves do not restart it.
				if(((event.getX()<0||event.getX()>owner.sidebar.dpToPx( owner.sidebar.sidebarWidth))&&!owner.sidebar.dirty)&&!owner.sidebar.prefs.getBoolean("lock", false)){
					Animation swype;
					int animResourceId;
					if(SwipeDetector.side==0)
						animResourceId = R.anim.swype_left;
					else
						animResourceId = R.anim.swype_right;
					swype = AnimationUtils.loadAnimation(owner.sidebar, animResourceId);
					swype.setAnimationListener(new AppSwipeListener(this,info));
					v.startAnimation(swype);
					owner.sidebar.dirty=true;
				}
				// Moves are consumed only once dirty; DOWN and UP return false so the view's click
				// and long-click handling still runs.
				ret=owner.sidebar.dirty;
			}
		}
		return ret;
	}
}
