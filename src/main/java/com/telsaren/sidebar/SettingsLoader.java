/*
 * Fills the settings screen from the default preferences and wires each control to a listener.
 * Every control is given its stored value first and its listener afterwards, and all listeners
 * share the single Editor made here. The seek bars hold offsets rather than raw values, and the
 * side spinner folds side and e_pos into one index.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

class SettingsLoader implements Runnable {
	final SettingsActivity activity;

	SettingsLoader(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		// This one Editor is passed to every listener below.
		SharedPreferences.Editor editor = preferences.edit();
		int s_width = preferences.getInt("s_width", 60);
		int s_opacity = preferences.getInt("s_opacity", 30);
		int e_width = preferences.getInt("e_width", 20);
		int e_height = preferences.getInt("e_height", 500);
		int side = preferences.getInt("side", 0);
		int e_pos = preferences.getInt("e_pos", 0);
		int s_color = preferences.getInt("s_color", 2);
		int animationSpeed = preferences.getInt("animationSpeed", 550);
		boolean boot = preferences.getBoolean("boot", true);
		boolean lock = preferences.getBoolean("lock", false);
		boolean vibrate = preferences.getBoolean("vibrate", true);
		boolean notification = preferences.getBoolean("notification", true);

		CheckBox bootCB = (CheckBox) this.activity.findViewById(R.id.bootCB);
		CheckBox lockCB = (CheckBox) this.activity.findViewById(R.id.lockItemsCB);
		CheckBox notificationCB = (CheckBox) this.activity.findViewById(R.id.notificationCB);
		CheckBox vibrateCB = (CheckBox) this.activity.findViewById(R.id.vibrateCB);

		// The box is checked before its listener is attached, so setting the stored value does not
		// fire the listener.
		notificationCB.setChecked(notification);
		notificationCB.setOnCheckedChangeListener(new NotificationCheckListener(this, editor));
		bootCB.setChecked(boot);
		bootCB.setOnCheckedChangeListener(new BootCheckListener(this, editor));
		lockCB.setChecked(lock);
		lockCB.setOnCheckedChangeListener(new LockCheckListener(this, editor));
		vibrateCB.setChecked(vibrate);
		vibrateCB.setOnCheckedChangeListener(new VibrateCheckListener(this, editor));

		SeekBar animationBar = (SeekBar) this.activity.findViewById(R.id.animationSB);
		SeekBar widthBar = (SeekBar) this.activity.findViewById(R.id.s_widthSB);
		SeekBar opacityBar = (SeekBar) this.activity.findViewById(R.id.sOpacitySB);
		SeekBar sensitivityBar = (SeekBar) this.activity.findViewById(R.id.sensitivitySB);
		SeekBar heightBar = (SeekBar) this.activity.findViewById(R.id.e_heightSB);

		// Progress is offset from the stored value: the default width of 60 shows as 10,
		// sensitivity 20 as 19 and height 500 as 450.
		widthBar.setProgress(s_width - 50);
		widthBar.setOnSeekBarChangeListener(new WidthSeekListener(this, editor));
		opacityBar.setProgress(s_opacity);
		opacityBar.setOnSeekBarChangeListener(new OpacitySeekListener(this, editor));
		// The bar is reversed, so a higher progress stands for a smaller animationSpeed, which
		// shortens every animation scaled by it. The default of 550 shows as 450.
		animationBar.setProgress(1000 - animationSpeed);
		animationBar.setOnSeekBarChangeListener(new AnimationSpeedListener(this, editor));
		sensitivityBar.setProgress(e_width - 1);
		sensitivityBar.setOnSeekBarChangeListener(new EdgeWidthSeekListener(this, editor));
		heightBar.setProgress(e_height - 50);
		heightBar.setOnSeekBarChangeListener(new EdgeHeightSeekListener(this, editor));

		Spinner side_spinner = (Spinner) this.activity.findViewById(R.id.s_side);
		Spinner color_spinner = (Spinner) this.activity.findViewById(R.id.s_color);
		color_spinner.setSelection(s_color);
		// spinner entries alternate between the two sides for each edge position
		int sel = 0;
		// Side 0 with e_pos 0, 1 or 2 gives 0, 2 or 4, and any other side gives 1, 3 or 5. An
		// e_pos outside 0 to 2 leaves the index at 0.
		if (side == 0) {
			if (e_pos == 1) {
				sel = 2;
			} else if (e_pos == 2) {
				sel = 4;
			}
		} else if (e_pos == 0) {
			sel = 1;
		} else if (e_pos == 1) {
			sel = 3;
		} else if (e_pos == 2) {
			sel = 5;
		}
		// The selection is set before the listener is attached, in the same order as for the check
		// boxes.
		side_spinner.setSelection(sel);
		side_spinner.setOnItemSelectedListener(new SidePositionListener(this, editor));
		color_spinner.setOnItemSelectedListener(new ColorSelectListener(this, editor));
		((ToggleButton) this.activity.findViewById(R.id.quitTB)).setOnCheckedChangeListener(new WindowToggleListener(this));
	}
}
