/*
 * Starts a slide-in animation on each icon in bar.runningApps, in list order, so the icons must be
 * added first, as LoadRunningAppsTask does. The duration, the first delay and the gap between
 * icons all scale with the animationSpeed preference, which is read on every run.
 */
package com.telsaren.sidebar;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

public class AnimateIconsTask extends AsyncTask {
	final RunningAppsBar bar;

	public AnimateIconsTask(RunningAppsBar bar) {
		this.bar = bar;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.bar);

		int durationSetting = preferences.getInt("animationSpeed", 500);

		// With the default of 500 the first icon gets a 200 ms duration, a 150 ms offset and a 100
		// ms gap.
		int duration = (int) (400.0 * (durationSetting / 1000.0));
		int startOffset = (int) (300.0 * (durationSetting / 1000.0));

		int gap = (int) (200 * (durationSetting / 1000.0));

		for (int counter = 0; counter < this.bar.runningApps.size(); counter++) {
			Animation anim = AnimationUtils.loadAnimation(this.bar, R.anim.slide_in_bottom);
			anim.setInterpolator(new DecelerateInterpolator());
			anim.setDuration(duration);
			anim.setStartOffset(startOffset);
			// each following icon starts a bit later, with a shrinking gap
			gap -= 10;
			gap = Math.max(20, gap);
			// This uses integer maths. With a gap of 90 and three icons, 10*90/3 is 300, so min
			// picks 90 and the second icon starts at 240 ms.
			startOffset += Math.min(gap, 10 * gap / this.bar.runningApps.size());
			this.bar.runningApps.get(counter).startAnimation(anim);
		}
		return 0;
	}
}
