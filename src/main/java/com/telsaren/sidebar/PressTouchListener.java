/*
 * Plays the press animation on a touched view, with its duration scaled by the "animationSpeed"
 * preference that AnimationSpeedListener writes.
 */
package com.telsaren.sidebar;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class PressTouchListener implements View.OnTouchListener {
	final Sidebar owner;
    PressTouchListener(Sidebar ss){
    	owner = ss;
    }
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			Animation ant = AnimationUtils
					.loadAnimation(owner, R.anim.press);
			// The duration is multiplied by animationSpeed / 1000, with a default of 500. An unset
			// preference halves the duration, and a stored 200 gives one fifth of it.
			ant.setDuration((int) (ant.getDuration() * (owner.prefs.getInt(
					"animationSpeed", 500) / 1000d)));
			v.startAnimation(ant);
		}
		// Returning false leaves the touch event unconsumed, so other handlers on the view still
		// receive it.
		return false;
	}
	
}
