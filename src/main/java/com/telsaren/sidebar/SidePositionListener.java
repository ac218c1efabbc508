/*
 * Maps one six-item spinner to two preferences and then calls startSwipeDetector, so the edge
 * window picks up the new placement.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class SidePositionListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Outer class
	 */
	final SettingsLoader owner;

	/**
	 * Used to alter the shared preferences
	 */
	private final SharedPreferences.Editor editor;

	SidePositionListener(SettingsLoader sl, SharedPreferences.Editor spe) {
		owner = sl;
		editor = spe;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The cases follow side = position % 2 and e_pos = position / 2. For example, position 3
		// stores side 1 and e_pos 1, and position 4 stores side 0 and e_pos 2. Any other position
		// writes nothing but still reaches the startSwipeDetector call.
		switch (position) {
		case 0:
			editor.putInt("side", 0).commit();
			editor.putInt("e_pos", 0).commit();
			break;
		case 1:
			editor.putInt("side", 1).commit();
			editor.putInt("e_pos", 0).commit();
			break;
		case 2:
			editor.putInt("side", 0).commit();
			editor.putInt("e_pos", 1).commit();
			break;
		case 3:
			editor.putInt("side", 1).commit();
			editor.putInt("e_pos", 1).commit();
			break;
		case 4:
			editor.putInt("side", 0).commit();
			editor.putInt("e_pos", 2).commit();
			break;
		case 5:
			editor.putInt("side", 1).commit();
			editor.putInt("e_pos", 2).commit();
			break;
		}
		owner.activity.startSwipeDetector();
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
