/*
 * Stores the chosen spinner index under "s_color" and the color it maps to under "color", so both
 * the selection and the ready-to-use ARGB value are kept.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorSelectListener implements AdapterView.OnItemSelectedListener {

	/**
	 * Outer class
	 */
	final SettingsLoader owner;

	/**
	 * Used to alter the shared preferences
	 */
	private final SharedPreferences.Editor editor;

	ColorSelectListener(SettingsLoader sl, SharedPreferences.Editor spe) {
		owner = sl;
		editor = spe;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The index is committed before the switch, so it is saved even when no case matches.
		editor.putInt("s_color", position).commit();
		// Any position outside 0 to 8 keeps this default, and black is stored. For example,
		// position 5 stores Color.rgb(0, 66, 116), while position 9 stores Color.BLACK.
		int color = Color.BLACK;
		switch (position) {
		case 0:
			color = Color.BLACK;
			break;
		case 1:
			color = Color.rgb(40, 40, 40);
			break;
		case 2:
			color = Color.WHITE;
			break;
		case 3:
			color = Color.rgb(130, 14, 24);
			break;
		case 4:
			color = Color.rgb(30, 130, 0);
			break;
		case 5:
			color = Color.rgb(0, 66, 116);
			break;
		case 6:
			color = Color.YELLOW;
			break;
		case 7:
			color = Color.rgb(255, 105, 180);
			break;
		case 8:
			color = Color.rgb(48, 32, 96);
			break;
		}
		editor.putInt("color", color).commit();

	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
