/*
 * Reacts to the notification checkbox by storing notification as true whatever the new state. On
 * uncheck it shows a dialog whose neutral button, NotificationHideListener, is the only path here
 * that stores false. In both cases it then calls StandOutWindow.b for SwipeDetector.
 */
package com.telsaren.sidebar;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.telsaren.standout.StandOutWindow;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsLoader settings;
	private final SharedPreferences.Editor editor;

	NotificationCheckListener(SettingsLoader settings, SharedPreferences.Editor editor) {
		this.settings = settings;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.editor.putBoolean("notification", true).commit();
		if (!isChecked) {
			new AlertDialog.Builder(this.settings.activity).setTitle("About the notification")
					.setMessage("The notification prevents Android from killing Sidebar in low memory situations.\n\nOn Android 4.1+ devices, it can be disabled via the App info in settings.")
					.setNeutralButton("Make the icon invisible", new NotificationHideListener(this, this.editor)).show();
		}
		// show() does not block, so this call runs before the user answers the dialog.
		StandOutWindow.b(this.settings.activity, SwipeDetector.class, 0, 5, new Bundle(), SwipeDetector.class,
				0);
	}
}
