/*
 * Builds a full-height floating window, 215 dp wide, that lists items in a ListView. The content
 * hook inflates drawer_app into the given frame and collapses one shadow according to the stored
 * side preference. It then attaches an adapter over an empty list that an AppListLoader thread
 * receives with the adapter and view. Position and dock animations follow SwipeDetector.side
 * instead. Releasing Back, Home, Search or app-switch calls h for this id and sends request 8 to
 * the Sidebar window with id 1.
 */
package com.telsaren.sidebar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ListView;

import com.telsaren.standout.StandOutWindow;

import java.util.ArrayList;

public class AppDrawer extends StandOutWindow {

	@Override
	public Intent c(int id) {
		return StandOutWindow.a(this, AppDrawer.class, id);
	}

	@Override
	public String b() {
        return "SwipeDetector";
	}

	@Override
	public int b(int id) {
		// Adds two flag bits from the library's constant class to whatever the superclass returns
		// for this id.
		return super.b(id) | com.telsaren.standout.a.a.o | com.telsaren.standout.a.a.m;
	}
	
	@Override
	public void a(int id, FrameLayout frame) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View appsBar = li.inflate(R.layout.drawer_app, frame, true);

		// Stored side 0 collapses the left shadow to zero width; any other value collapses the
		// right one.
		if(sp.getInt("side", 0) == 0) {
			appsBar.findViewById(R.id.appLeftShadow).getLayoutParams().width = 0;
		} else {
			appsBar.findViewById(R.id.appRightShadow).getLayoutParams().width = 0;
		}
		
		setupAppList(id, appsBar);
	}
	
	private void setupAppList(int id, View appsBar) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		ListView list = (ListView) appsBar.findViewById(R.id.list);
		// This one list object goes both to the adapter and to the loader thread started below.
		ArrayList launchItems = new ArrayList();
		
		list.setClickable(true);
		AppListAdapter adapt = new AppListAdapter(this, R.layout.row_app, launchItems);
		list.setAdapter(adapt);
		list.setOnItemClickListener(new DrawerItemClickListener(this, id));
		
		// Loading runs on a new thread, so this method returns before the list has any items; the
		// loader gets the preferences, the list, the inflated view and the adapter.
		new Thread(new AppListLoader(this, sp, launchItems, appsBar, adapt)).start();
	}

	@Override
	public StandOutLayoutParams a(int id, com.telsaren.standout.b.b window) {
		// Side 1 gives x Integer.MAX_VALUE and any other value gives 0; y is always 0 and the
		// height matches the parent.
		int x = SwipeDetector.side == 1? Integer.MAX_VALUE : 0;
		// For example, 215 dp at density 2.0 gives 430 px.
		int width = dpToPx(215);
		int height = ViewGroup.LayoutParams.MATCH_PARENT;

		return new StandOutLayoutParams(this, id, width, height, x, 0);
	}

	@Override
	public Animation a(int id) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		Animation anim = AnimationUtils.loadAnimation(this, SwipeDetector.side == 1? R.anim.dock_right : R.anim.dock_left);
		// Uses half the stored speed in milliseconds, so the default of 500 gives 250 ms.
		anim.setDuration(sp.getInt("animationSpeed", 500) / 2);
		
		return anim;
	}

	@Override
	public Animation e(int id) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		Animation anim = AnimationUtils.loadAnimation(this, SwipeDetector.side == 1? R.anim.undock_right : R.anim.undock_left);
		anim.setDuration(sp.getInt("animationSpeed", 500) / 2);
		
		return anim;
	}
    
    private int dpToPx(float dp) {
        // The cast truncates, so 215 dp at density 1.5 gives 322 rather than 322.5.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

	@Override
	public boolean a(final int id, com.telsaren.standout.b.b window, View view, MotionEvent event) {
		// Only a touch outside the window acts: h is called for this id, and any exception it
		// throws is dropped. Every touch is reported as consumed.
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			try {
				h(id);
			} catch (Exception ex) {}
		}
		return true;
	}
	
	@Override
	public boolean a(int id, com.telsaren.standout.b.b window, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_UP) {
			// Acts on key release only, so each press triggers this once.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_APP_SWITCH) {
				h(id);
				a(id, Sidebar.class, 1, 8, new Bundle());
			}
		}
		// Returns false for every key, including the ones handled above.
		return false;
	}

	@Override
	public String d(int id) {
		return "Tap to dismiss";
	}

	@Override
	public int a() {
		return R.drawable.s;
	}

}
