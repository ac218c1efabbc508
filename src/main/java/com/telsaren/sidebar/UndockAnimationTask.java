/*
 * Staggers the undock animation over the sidebar slots: each slot gets the side's undock animation
 * with a decelerating interpolator, and later slots start later. Timing scales with
 * animationSpeed, and any exception silently stops the remaining starts.
 */
package com.telsaren.sidebar;

import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class UndockAnimationTask extends AsyncTask {
	final Sidebar sidebar;
	
	
	public UndockAnimationTask(Sidebar sidebar) {

		this.sidebar = sidebar;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try{
			int baseSpeed=sidebar.prefs.getInt("animationSpeed", 500);
			// All three bases scale with animationSpeed/1000; the default 500 gives duration 200,
			// first offset 150 and delta 100 ms.
			int baseDuration=(int) (400*(baseSpeed/1000d));
			int baseOffset=(int) (300*(baseSpeed/1000d));
			int delta=(int) (200 * (baseSpeed/1000d));
			// The loop covers all slots but the last, which gets the final offset after the loop.
			for(int i=0; i<sidebar.slots.size()-1; i++){
				Animation undock;
				int animResourceId;
				if(SwipeDetector.side==0)
					animResourceId = R.anim.undock_left;
				else
					animResourceId = R.anim.undock_right;
				undock = AnimationUtils.loadAnimation(sidebar, animResourceId);
				undock.setInterpolator(new DecelerateInterpolator());
				undock.setDuration(baseDuration);
				undock.setStartOffset(baseOffset);
				// each following icon starts a little later, with shrinking gaps
				delta-=10;
				delta=Math.max(20, delta);
				// The gap is delta, capped at delta*10/size once there are more than ten slots;
				// five slots at default speed start at 150, 240, 320, 390 and 450 ms.
				baseOffset+=Math.min(delta, delta*10/sidebar.slots.size());
				sidebar.slots.get(i).startAnimation(undock);
			}
			Animation undock;
			int animResourceId;
			if(SwipeDetector.side==0)
				animResourceId = R.anim.undock_left;
			else
				animResourceId = R.anim.undock_right;
			undock = AnimationUtils.loadAnimation(sidebar, animResourceId);
			undock.setInterpolator(new DecelerateInterpolator());
			undock.setDuration(baseDuration);
			undock.setStartOffset(baseOffset);
			// With no slots, get(-1) throws and the catch ends the task.
			sidebar.slots.get(sidebar.slots.size()-1).startAnimation(undock);
		}catch(Exception ignore){
			
		}
		return 0;
	}

}
