/*
 * Runs only when SwipeDetector is not visible. It waits one second on the calling thread, then
 * calls StandOutWindow.c for SwipeDetector with id 0. It then calls it for Sidebar with id 1,
 * unless BootReceiver.booted is set, in which case it only clears that flag.
 */
package com.telsaren.sidebar;

import com.telsaren.standout.StandOutWindow;

class StartupServiceLauncher implements Runnable {
	final MainActivity activity;

	StartupServiceLauncher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!SwipeDetector.visible) {
			try {
				Thread.sleep(1000L);
			} catch (Exception e) {
			}
			StandOutWindow.c(this.activity, SwipeDetector.class, 0);
			if (!BootReceiver.booted) {
				StandOutWindow.c(this.activity, Sidebar.class, 1);
			} else {
				BootReceiver.booted = false;
			}
		}
	}
}
