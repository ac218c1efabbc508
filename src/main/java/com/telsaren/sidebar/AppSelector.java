/*
 * Builds the same side-docked 215 dp window as the drawer, with an app list and two tab buttons.
 * The apps field caches a list. The content hook clears it, so the first setupAppList call always
 * starts a fresh SelectorAppLoader thread. A later call made while apps is set reuses that list at
 * once and hides the progress bar. Placement, animations, outside touches and key handling match
 * the drawer, including request 8 to the Sidebar window with id 1.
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
import java.util.List;

public class AppSelector extends StandOutWindow {

	/**
	 * When not null, setupAppList shows this list instead of loading. It is reset to null each
	 * time the content is inflated.
	 */
	List apps = null;
	
	@Override
	public Intent c(int id) {
		return StandOutWindow.a(this, AppSelector.class, id);
	}

	@Override
	public String b() {
        return "SwipeDetector";
	}

	@Override
	public int b(int id) {
		return super.b(id) | com.telsaren.standout.a.a.o | com.telsaren.standout.a.a.m;
	}
	
	@Override
	public void a(int id, FrameLayout frame) {
		// Clearing the cache first sends the setupAppList call below down the loading branch.
		apps = null;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View appsBar = li.inflate(R.layout.selector_app, frame, true);

		if(sp.getInt("side", 0) == 0) {
			appsBar.findViewById(R.id.appLeftShadow).getLayoutParams().width = 0;
		} else {
			appsBar.findViewById(R.id.appRightShadow).getLayoutParams().width = 0;
		}
		
		setupAppList(id, appsBar);
		// appsButton gets AppSelectorTabClickListener and widgetsButton gets AppsTabClickListener.
		// Each is handed this id and the inflated view.
		appsBar.findViewById(R.id.appsButton).setOnClickListener(new AppSelectorTabClickListener(this, id, appsBar));
		appsBar.findViewById(R.id.widgetsButton).setOnClickListener(new AppsTabClickListener(this, appsBar, sp, id));
	}
	
	void setupAppList(int id, View appsBar) {
		// The loading branch uses SelectorItemClickListener, while the cached branch uses
		// AppSelectorItemClickListener, so clicks behave by branch.
		if(apps == null) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			ListView list = (ListView) appsBar.findViewById(R.id.list);
			ArrayList launchItems = new ArrayList();
			
			list.setClickable(true);
			AppListAdapter adapt = new AppListAdapter(this, R.layout.row_app, launchItems);
			list.setAdapter(adapt);
			list.setOnItemClickListener(new SelectorItemClickListener(this, id));
			
			new Thread(new SelectorAppLoader(this, sp, launchItems, appsBar, adapt)).start();
		} else {
			ListView list = (ListView) appsBar.findViewById(R.id.list);
			list.setClickable(true);
			list.setAdapter(new AppListAdapter(this, R.layout.row_app, apps));
			list.setOnItemClickListener(new AppSelectorItemClickListener(this, id));
			// No load is pending on this branch, so the progress bar is hidden right away.
			appsBar.findViewById(R.id.pb).setVisibility(View.GONE);
		}
	}

	@Override
	public StandOutLayoutParams a(int id, com.telsaren.standout.b.b window) {
		// Side 1 gives x Integer.MAX_VALUE, otherwise 0; the width is 215 dp converted by screen
		// density.
		int x = SwipeDetector.side == 1? Integer.MAX_VALUE : 0;
		int width = dpToPx(215);
		int height = ViewGroup.LayoutParams.MATCH_PARENT;

		return new StandOutLayoutParams(this, id, width, height, x, 0);
	}

	@Override
	public Animation a(int id) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		Animation anim = AnimationUtils.loadAnimation(this, SwipeDetector.side == 1? R.anim.dock_right : R.anim.dock_left);
		// Half the stored speed, 250 ms by default; the closing animation below uses the same
		// rule.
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
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

	@Override
	public boolean a(final int id, com.telsaren.standout.b.b window, View view, MotionEvent event) {
		// An outside touch calls h for this id and drops any exception; every touch reports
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
		if(event.getAction() == KeyEvent.ACTION_UP) {
			// Key release only; false is returned for every key.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_APP_SWITCH) {
				h(id);
				a(id, Sidebar.class, 1, 8, new Bundle());
			}
		}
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
