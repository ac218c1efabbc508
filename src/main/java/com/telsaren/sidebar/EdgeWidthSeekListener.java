/*
 * Stores the edge-strip width in dp from a seek bar and calls startSwipeDetector after each
 * change, so the swipe window is laid out again with the new width.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class EdgeWidthSeekListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Outer class
	 */
	final SettingsLoader owner;

	/**
	 * Used to alter the shared preferences
	 */
	private final SharedPreferences.Editor editor;

	EdgeWidthSeekListener(SettingsLoader sl, SharedPreferences.Editor spe) {
		owner = sl;
		editor = spe;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Adding 1 keeps the width from being 0 dp. Progress 0 stores 1, and SwipeDetector
		// converts that to pixels.
		editor.putInt("e_width", progress + 1).commit();
		owner.activity.startSwipeDetector();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
