/*
 * Writes the "boot" preference each time its checkbox is toggled, committing at once so the value
 * is saved before the callback returns.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class BootCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsLoader owner;

	private final SharedPreferences.Editor editor;

	BootCheckListener(SettingsLoader sl, SharedPreferences.Editor editor) {
		this.owner = sl;
		this.editor = editor;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("boot", isChecked).commit();
	}

}
