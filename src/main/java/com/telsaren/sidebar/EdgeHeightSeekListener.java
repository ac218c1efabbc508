/*
 * Stores the edge-strip height setting from a seek bar and then calls startSwipeDetector on the
 * settings activity, so the new value takes effect while the user drags.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class EdgeHeightSeekListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Outer class
	 */
	final SettingsLoader owner;

	/**
	 * Used to alter the shared preferences
	 */
	private final SharedPreferences.Editor editor;

	EdgeHeightSeekListener(SettingsLoader sl, SharedPreferences.Editor spe) {
		owner = sl;
		editor = spe;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The value is offset by 50. Progress 0 stores 50, which SwipeDetector reads as
		// thousandths of the screen height, so it gives 5 percent.
		editor.putInt("e_height", progress + 50).commit();
		owner.activity.startSwipeDetector();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
