/*
 * Connects the service toggle to StandOutWindow's static calls for SwipeDetector and sets the
 * activity's keepRunning flag to match.
 */
package com.telsaren.sidebar;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.telsaren.standout.StandOutWindow;

class WindowToggleListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Outer class so we can call StandOutWindow.c
	 */
	final SettingsLoader owner;

	WindowToggleListener(SettingsLoader sl) {
		owner = sl;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// When checked, it makes the two calls for window 0 in order and sets keepRunning to
		// false. When unchecked, it makes the single class-wide call and sets keepRunning to true.
		if (isChecked) {
			StandOutWindow.c(owner.activity, SwipeDetector.class, 0);
			StandOutWindow.b(owner.activity, SwipeDetector.class, 0, 2,
					new Bundle(), SwipeDetector.class, 0);
			owner.activity.keepRunning = false;
		} else {
			StandOutWindow.a(owner.activity, SwipeDetector.class);
			owner.activity.keepRunning = true;
		}
	}

}
