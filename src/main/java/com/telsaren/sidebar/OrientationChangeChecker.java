package com.telsaren.sidebar;

import android.os.Bundle;

/**
 * Compares the current orientation with the one seen on the last run, held in lastOrientation.
 */
class OrientationChangeChecker implements Runnable {
	final RunningAppsBar bar;

	OrientationChangeChecker(RunningAppsBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		int configurationAfter = this.bar.getResources().getConfiguration().orientation;
		try {
			if (this.bar.lastOrientation != configurationAfter) {
				this.bar.a(3, RunningAppsBar.class, 3, 7, new Bundle());
			}
			Thread.sleep(500L);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stored even when the call above throws, so a change is reported once only.
		this.bar.lastOrientation = configurationAfter;
	}
}
