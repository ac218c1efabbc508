/*
 * Builds a full-width strip at y Integer.MAX_VALUE whose height follows the s_width preference.
 * The content hook inflates running_apps into the public static barView and paints the scroll area
 * dark grey. It then runs LoadRunningAppsTask on the calling thread. For window id 3, b runs
 * AnimateIconsTask and starts an OrientationChangeChecker thread. Request 7 chains calls on window
 * 3 with 0 and Integer.MAX_VALUE.
 */
package com.telsaren.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsaren.standout.StandOutWindow;

import java.util.LinkedList;

public class RunningAppsBar extends StandOutWindow {

    LinkedList<ImageView> runningApps = new LinkedList<>();
    
    /**
     * Assigned in the content hook; null before it runs.
     */
    PackageManager packageManager;
    
    public static View barView;

    /**
     * Bar size in dp from s_width (default 70); both the layout hook and the content hook reread
     * it.
     */
    public static int barWidth = 70;
    
    @Override
    public Intent c(final int id) {
        return StandOutWindow.a(this, RunningAppsBar.class, id);
    }

    @Override
    public String d(int id) {
        return "";
    }

    @Override
    public String b() {
        return "SimpleWindow";
    }
    
    int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    @Override
    public StandOutLayoutParams a(int id, com.telsaren.standout.b.b window) {
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        barWidth = sp.getInt("s_width", 70);
        // Adds 5 dp to the stored size: the default 70 gives 75 dp, which is 150 px at density
        // 2.0.
        int height = dpToPx(barWidth + 5);
        // Full width, with y Integer.MAX_VALUE and x 0.
        return new StandOutLayoutParams(this, id, ViewGroup.LayoutParams.MATCH_PARENT, height, 0, Integer.MAX_VALUE);
    }

	int lastOrientation = 0;
    
    @Override
    public void a(int id, FrameLayout frame) {
    	packageManager = getPackageManager();
    	final LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	barView = li.inflate(R.layout.running_apps, frame, true);

        // Opaque dark grey with red, green and blue all set to 40.
        int rColor = Color.rgb(40, 40, 40);
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        barWidth = sp.getInt("s_width", 70);
        
		barView.findViewById(R.id.recAppsSV).setBackgroundColor(rColor);
    
		loadRunningApps();
    }

    private void loadRunningApps() {
    	LoadRunningAppsTask task = new LoadRunningAppsTask(this);
    	// doInBackground is called directly, so the load completes on this thread before the
    	// content hook returns.
    	task.doInBackground();
	}

	@Override
    public int a() {
		return android.R.drawable.ic_menu_close_clear_cancel;
    }

    @Override
    public Animation a(int id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
        // Half the stored speed, so the default 500 gives 250 ms; e uses the same rule.
        anim.setDuration(sp.getInt("animationSpeed", 500) / 2);
        return anim;
    }

    @Override
    public Animation e(int id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        anim.setDuration(sp.getInt("animationSpeed", 500) / 2);
        return anim;
    }

    @Override
    public int b(int id) {
        return super.b(id) | com.telsaren.standout.a.a.o | com.telsaren.standout.a.a.m;
    }

    @Override
    public boolean a(final int id, com.telsaren.standout.b.b window, View view, MotionEvent event) {
    	// An outside touch calls h for this id and drops any exception; every touch is reported as
    	// consumed.
    	if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			try {
				h(id);
			} catch (Exception ex) {}
		}
		return true;
    }
    
    @Override
    public boolean a(int id, com.telsaren.standout.b.b window, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // Only Back is handled here, and unlike the drawers nothing is sent to Sidebar.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                h(id);
            }
        }
        return false;
    }
    
    @Override
    public boolean a(int id, com.telsaren.standout.b.b window, boolean show) {
    	// With show false, calls h for this id; false is returned either way.
    	if(!show) {
    		h(id);
    	}
        return false;
    }
    
    @Override
    public boolean b(int id, com.telsaren.standout.b.b window) {
    	// Only window id 3 runs AnimateIconsTask (directly on this thread) and starts the
    	// OrientationChangeChecker thread.
    	if(id == 3) {
    		new AnimateIconsTask(this).doInBackground();
    		new Thread(new OrientationChangeChecker(this)).start();
    	}
        return false;
    }
    
	@Override
    public void a(int id, int request, Bundle data, Class fromCls, int fromId) {
    	if(request == 7) {
    		try {
    			com.telsaren.standout.b.b win = s(3);
    			// Uses the same x and y as the initial layout; any exception is printed and then
    			// ignored.
    			win.a().a(0, Integer.MAX_VALUE).a();
    		} catch(Exception ex) {
    			ex.printStackTrace();
    		}
    	}
    }
}
