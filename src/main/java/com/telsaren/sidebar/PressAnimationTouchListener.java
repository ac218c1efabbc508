/*
 * Plays the press animation on a running-app icon at touch-down, with its length scaled by
 * animationSpeed/1000.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class PressAnimationTouchListener implements View.OnTouchListener {
	final LoadRunningAppsTask task;
	private final SharedPreferences preferences;

	PressAnimationTouchListener(LoadRunningAppsTask task, SharedPreferences preferences) {
		this.task = task;
		this.preferences = preferences;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The press animation plays once as the finger touches.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Animation in = AnimationUtils.loadAnimation(this.task.bar, R.anim.press);
			// With the default of 500, a 200 ms animation runs for 100 ms.
			in.setDuration((long) (in.getDuration() * (this.preferences.getInt("animationSpeed", 500) / 1000.0)));
			v.startAnimation(in);
		}
		// Returning false leaves the event unconsumed, so the view's click listener still fires.
		return false;
	}
}
