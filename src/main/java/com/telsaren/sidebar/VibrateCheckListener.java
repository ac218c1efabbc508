/*
 * Saves the "vibrate" preference from its checkbox, committing on each change so the stored flag
 * always matches the checkbox state.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsLoader owner;

	private final SharedPreferences.Editor editor;

	VibrateCheckListener(SettingsLoader sl, SharedPreferences.Editor editor) {
		this.owner = sl;
		this.editor = editor;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("vibrate", isChecked).commit();
	}

}
