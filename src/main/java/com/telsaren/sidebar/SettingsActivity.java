/*
 * Shows the settings layout. On create it calls StandOutWindow.c for SwipeDetector id 0 and a for
 * Sidebar and AppSelector, and sends request 2 to SwipeDetector. It then posts SettingsLoader and
 * sends request 2 again through startSwipeDetector. On destroy it sends request 3 unless
 * keepRunning is set, and it finishes whenever paused.
 */
package com.telsaren.sidebar;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.telsaren.standout.StandOutWindow;

public class SettingsActivity extends Activity {

	/**
	 * While false, onDestroy sends request 3 to SwipeDetector id 0.
	 */
	boolean keepRunning = false;
	
	public void startSwipeDetector() {
		StandOutWindow.b(this, SwipeDetector.class, 0, 2, new Bundle(), SwipeDetector.class, 0);
	}
	
	public void postSetup() {
		// The no-argument Handler uses this thread's looper, so SettingsLoader runs only after the
		// current callback, such as onCreate, returns.
		new Handler().post(new SettingsLoader(this));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		StandOutWindow.c(this, SwipeDetector.class, 0);
		StandOutWindow.a(this, Sidebar.class);
		StandOutWindow.a(this, AppSelector.class);
		StandOutWindow.b(this, SwipeDetector.class, 0, 2, new Bundle(), SwipeDetector.class, 0);
		
		// Set before the settings loader is posted, so a drag already under way does not open the
		// sidebar.
		SwipeDetector.swipeHandled = true;
		
		postSetup();
		startSwipeDetector();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With keepRunning true, SwipeDetector gets no request 3 when this activity is destroyed.
		if(!keepRunning) {
			StandOutWindow.b(this, SwipeDetector.class, 0, 3, new Bundle(), SwipeDetector.class, 0);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
	
	
}
