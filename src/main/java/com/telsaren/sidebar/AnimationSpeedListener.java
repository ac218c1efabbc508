/*
 * Turns the animation-speed seek bar into the stored "animationSpeed" value, which
 * PressTouchListener later reads to scale its press animation.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class AnimationSpeedListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Outer class
	 */
	final SettingsLoader owner;

	/**
	 * Used to alter the shared preferences
	 */
	private final SharedPreferences.Editor editor;

	AnimationSpeedListener(SettingsLoader sl, SharedPreferences.Editor spe) {
		owner = sl;
		editor = spe;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The value is inverted, so a higher progress gives a smaller stored number and a shorter
		// animation. For example, progress 800 stores 200, which PressTouchListener reads as a
		// scale of 0.2.
		editor.putInt("animationSpeed", 1000 - progress).commit();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
