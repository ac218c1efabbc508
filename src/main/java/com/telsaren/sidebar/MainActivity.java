/*
 * Shows a left or right tutorial layout chosen by the side preference, and starts a
 * StartupServiceLauncher thread. If SwipeDetector.visible is set, it opens SettingsActivity and
 * finishes. Otherwise it plays the swipe animation, or finishes at once if BootReceiver ran in
 * this process.
 */
package com.telsaren.sidebar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.swype_left_tut);
		
		// Side 1 switches to the right-hand animation and layout; any other value keeps the left
		// ones.
		if(sp.getInt("side", 0) == 1) {
			anim = AnimationUtils.loadAnimation(this, R.anim.swype_right_tut);
			setContentView(R.layout.right_tutorial);
		} else {
			setContentView(R.layout.left_tutorial);
		}
		
		// The listener is set before the animation can start, so the end callback reaches this
		// activity.
		anim.setAnimationListener(new FinishOnAnimationEnd(this));
		new Thread(new StartupServiceLauncher(this)).start();
        if(SwipeDetector.visible) {
        	startActivity(new Intent(this, SettingsActivity.class));
        	finish();
        } else {
        	// After a boot broadcast no tutorial plays; the activity closes once the launcher
        	// thread has been started.
        	if(!BootReceiver.booted) {
        		findViewById(R.id.swipe).startAnimation(anim);
        	} else {
        		finish();
        	}
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Finishing on every pause keeps the activity from staying in the back stack after the
		// user leaves it.
		finish();
	}
}
