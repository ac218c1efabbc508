/*
 * Stores the sidebar width from a seek bar under "s_width", committing on every progress change.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Outer class
	 */
	final SettingsLoader owner;

	/**
	 * Used to alter the shared preferences
	 */
	private final SharedPreferences.Editor editor;

	WidthSeekListener(SettingsLoader sl, SharedPreferences.Editor spe) {
		owner = sl;
		editor = spe;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The offset of 50 sets a minimum. Progress 0 stores 50 and progress 100 stores 150.
		editor.putInt("s_width", progress + 50).commit();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
