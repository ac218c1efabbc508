/*
 * Writes the opacity seek bar's raw progress to "s_opacity" on every change, with no offset or
 * scaling, and commits it right away.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.SeekBar;

class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Outer class
	 */
	final SettingsLoader owner;

	/**
	 * Used to alter the shared preferences
	 */
	private final SharedPreferences.Editor editor;

	OpacitySeekListener(SettingsLoader sl, SharedPreferences.Editor spe) {
		owner = sl;
		editor = spe;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		editor.putInt("s_opacity", progress).commit();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
