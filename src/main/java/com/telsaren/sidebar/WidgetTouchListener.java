/*
 * Turns touches on a widget slot into press feedback, a drag that calls h(1), or a swipe out of
 * the slot ending in WidgetSwipeListener. The dirty and popupShown flags it writes on the sidebar
 * are read by WidgetClickListener and set by WidgetLongClickListener, so a drag or popup is not
 * also taken as a tap.
 */
package com.telsaren.sidebar;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class WidgetTouchListener implements View.OnTouchListener{
	final IconLoaderTask owner;
	/**
	 * X of the last ACTION_DOWN in view coordinates, the origin for drag distance.
	 */
	private int downX;
	private final int widgetId;
	
	WidgetTouchListener(IconLoaderTask owner, final int widgetId){			
		this.owner = owner;
		this.widgetId=widgetId;
	}
	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		int action = event.getAction();
		boolean ret=false;
		if (action == MotionEvent.ACTION_DOWN) {
			final Animation press = AnimationUtils.loadAnimation(owner.sidebar, R.anim.press);
			int speed = owner.sidebar.prefs.getInt("animationSpeed", 500);
			// animationSpeed/1000 scales the press duration; the default 500 halves it.
			press.setDuration((int)(press.getDuration()*(speed/1000d)));
			v.startAnimation(press);
			downX = (int) event.getX();
			// A fresh touch clears both flags, so earlier gestures do not block this one.
			owner.sidebar.dirty = false;
			owner.sidebar.popupShown=false;
		}
		else if(action==MotionEvent.ACTION_MOVE){
			if(!owner.sidebar.dirty&&!owner.sidebar.popupShown){
				// The threshold is sidebarWidth/4 dp with integer division, e.g. 16 dp for a width
				// of 64; side 0 needs that far leftward, other sides that far rightward.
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
				// Leaving 0..sidebar width px while not dirty and unlocked starts the swipe;
				// setting dirty afterwards prevents a second start.
				if(((event.getX()<0||event.getX()>owner.sidebar.dpToPx( owner.sidebar.sidebarWidth))&&!owner.sidebar.dirty)&&!owner.sidebar.prefs.getBoolean("lock", false)){
					final Animation swype;
					int animResourceId;
					if(SwipeDetector.side==0)
						animResourceId = R.anim.swype_left;
					else
						animResourceId = R.anim.swype_right;
					swype = AnimationUtils.loadAnimation(owner.sidebar, animResourceId);
					swype.setAnimationListener(new WidgetSwipeListener(this,widgetId));
					v.startAnimation(swype);
					owner.sidebar.dirty=true;
				}
				// Moves are consumed only once dirty; DOWN and UP return false, keeping click and
				// long-click handling alive.
				ret=owner.sidebar.dirty;
			}
		}
		return ret;
	}
}
