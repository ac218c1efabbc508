/*
 * Watches touches on the edge strip of SwipeDetector; when a touch passes the edge width it
 * vibrates if "vibrate" is on and calls Sidebar.c, once per drag.
 */
package com.telsaren.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class EdgeSwipeListener implements View.OnTouchListener{
	final SwipeDetector detector;
	
	EdgeSwipeListener(SwipeDetector detector){
		
		this.detector = detector;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean invoke=false;
		// The display width is read on every event, so it follows rotation.
		int screenWidth=((WindowManager) detector.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(detector);
		// e_width is in dp with default 16; at density 3 that is 48 px.
		int edgeWidth=detector.dpToPx(prefs.getInt("e_width", 16));
		// Side 0 fires once raw X exceeds the edge width; otherwise below screenWidth minus it,
		// e.g. under 1032 on a 1080 px screen with 48 px, and not for ACTION_OUTSIDE.
		if (SwipeDetector.side==0)
			invoke = event.getRawX()>edgeWidth;
		else
			invoke=event.getRawX()<screenWidth-edgeWidth&&event.getAction()!=MotionEvent.ACTION_OUTSIDE;
		// swipeHandled keeps one drag from opening the sidebar twice. It is cleared on the next
		// down or up.
		if(invoke&&!SwipeDetector.swipeHandled){
			SwipeDetector.swipeHandled=true;
			try{
				if(prefs.getBoolean("vibrate", true))
					((Vibrator)detector.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
				// Errors from vibrating or from c are printed and do not stop the listener.
				Sidebar.c(detector, Sidebar.class, 1);
			}catch(Exception e){e.printStackTrace();}

		}
		if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_DOWN)
			SwipeDetector.swipeHandled=false;
		// Every event is consumed, so the strip receives the whole gesture.
		return true;
	}
}
