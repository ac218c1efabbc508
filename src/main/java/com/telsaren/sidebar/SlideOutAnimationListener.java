/*
 * When the animation ends, it calls Sidebar's chained methods with an x offset equal to the
 * negated pixel value of Sidebar.sidebarWidth and a y of 0.
 */
package com.telsaren.sidebar;

import android.view.animation.Animation;

class SlideOutAnimationListener implements Animation.AnimationListener {
	final Sidebar owner;
	SlideOutAnimationListener(Sidebar sb){
		owner = sb;
	}
	public void onAnimationEnd(Animation animation) {
		owner.s(1).a().a(-owner.dpToPx(Sidebar.sidebarWidth), 0).a();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
