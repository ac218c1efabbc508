package com.telsaren.sidebar;

/**
 * Gives the brightness that WidgetHelperActivity has just set a moment to take hold, then ends
 * that activity, which has no view of its own.
 */
class BrightnessResetRunnable implements Runnable {
	final WidgetHelperActivity activity;

	BrightnessResetRunnable(WidgetHelperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		activity.finish();
	}
}
