/*
 * When the animation it listens to ends, hides the swipe view and finishes the activity; start and
 * repeat events are ignored.
 */
package com.telsaren.sidebar;

import android.view.View;
import android.view.animation.Animation;

class FinishOnAnimationEnd implements Animation.AnimationListener {
	final MainActivity activity;

	FinishOnAnimationEnd(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.activity.findViewById(R.id.swipe).setVisibility(View.GONE);
		this.activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
