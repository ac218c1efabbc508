/*
 * Handles the dialog button: stores notification as false, then repeats the same StandOutWindow.b
 * call for SwipeDetector that NotificationCheckListener makes.
 */
package com.telsaren.sidebar;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.telsaren.standout.StandOutWindow;

class NotificationHideListener implements DialogInterface.OnClickListener {
	final NotificationCheckListener parent;
	private final SharedPreferences.Editor editor;

	NotificationHideListener(NotificationCheckListener parent, SharedPreferences.Editor editor) {
		this.parent = parent;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// commit writes synchronously, so the value is stored before the call below.
		this.editor.putBoolean("notification", false).commit();
		StandOutWindow.b(this.parent.settings.activity, SwipeDetector.class, 0, 5, new Bundle(), SwipeDetector.class,
				0);
	}
}
