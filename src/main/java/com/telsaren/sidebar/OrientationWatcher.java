/*
 * Compares the configuration orientation with the value kept from its previous run, calls a(0,
 * SwipeDetector.class, 0, 0x01, ...) when they differ, then sleeps half a second before saving the
 * current value.
 */
package com.telsaren.sidebar;

import android.os.Bundle;

class OrientationWatcher implements Runnable {
	final SwipeDetector detector;
	/**
	 * Starts at 0, so a new watcher's first run calls a.
	 */
	private int orientation;
		
	OrientationWatcher(SwipeDetector detector){
		
		this.detector = detector;
	}
	@Override
	public void run() {
		int current = detector.getResources().getConfiguration().orientation;
		try{
			if (orientation != current ){
				detector.a(0, SwipeDetector.class, 0, 0x01, new Bundle());
			}
			Thread.sleep(500);
		}catch(Exception e){
			e.printStackTrace();
		}
		orientation = current;
	}
	
}
