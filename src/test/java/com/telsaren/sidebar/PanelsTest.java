/*
 * Tests the app drawer and the running-apps bar windows: how apps are listed and sorted, launching
 * a pick, the loader thread's hand-off to the list view, and the ways each panel closes. Four
 * launcher apps are installed for every test, with labels in mixed case, so the expected orders
 * show how sorting treats case. Running tasks are faked through the shadow ActivityManager using
 * task(), whose base activity matches what Phone.install registers.
 */
package com.telsaren.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telsaren.standout.StandOutWindow;
import com.telsaren.standout.b.b;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {
	final Phone phone = new Phone();
	final ComponentName zebra = phone.install("app.a", "Zebra");
	final ComponentName apple = phone.install("app.b", "apple");
	final ComponentName mango = phone.install("app.c", "Mango");
	final ComponentName banana = phone.install("app.d", "Banana");

	@Test
	public void drawerListsAppsByLabelAndLaunchesOne() throws InterruptedException {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(phone.app);
		// Mango's package and class are already in "apps", so the drawer is expected to leave it
		// out and show three of the four apps.
		prefs.edit().putBoolean("used", true).putString("apps", "app.c:app.c.Main\n").commit();
		b drawer = phone.show(AppDrawer.class, 4);
		ListView list = drawer.findViewById(R.id.list);
		// "apple" comes before "Banana" and "Zebra", so the order ignores case; a plain string
		// sort would put lowercase "apple" last.
		assertEquals(List.of("apple", "Banana", "Zebra"), phone.labels(list));

		// while the loader's thread runs, the list holds what the list view was last told of
		List items = new ArrayList();
		// A fresh adapter over an empty list, and the loader run on a real thread then joined,
		// show how the list view is kept in step while the loader works.
		AppListAdapter adapter = new AppListAdapter(phone.app, R.layout.row_app, items);
		list.setAdapter(adapter);
		Thread loader = new Thread(new AppListLoader(phone.service(AppDrawer.class), prefs, items, drawer, adapter));
		loader.start();
		loader.join();
		assertEquals(list.getCount(), adapter.getCount());
		phone.settle();
		// The list only reaches three rows after settle has run the main looper.
		assertEquals(3, list.getCount());
		// Position 1 is Banana in the sorted order; launching it also closes the drawer.
		list.performItemClick(null, 1, 1);
		assertEquals(banana, shadowOf(phone.app).getNextStartedActivity().getComponent());
		assertNull(phone.window(AppDrawer.class, 4));

		b sidebar = phone.show(Sidebar.class, 1);
		phone.show(AppDrawer.class, 4).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Focus is cleared before settling, so isFocused afterwards shows that closing the drawer
		// gave focus back to the sidebar.
		sidebar.clearFocus();
		phone.settle();
		assertNull(phone.window(AppDrawer.class, 4));
		assertTrue(sidebar.isFocused());
	}

	static ActivityManager.RunningTaskInfo task(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(pkg, pkg + ".Main");
		return task;
	}

	@Test
	public void runningAppsBarShowsTasksAndClosesOnLeaving() {
		phone.install("launcher.home", "Home", Intent.CATEGORY_HOME);
		ActivityManager activities = (ActivityManager) phone.app.getSystemService(Context.ACTIVITY_SERVICE);
		b bar = phone.show(RunningAppsBar.class, 3);
		// With no tasks set, the noRA view is visible.
		assertEquals(View.VISIBLE, bar.findViewById(R.id.noRA).getVisibility());
		bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(phone.window(RunningAppsBar.class, 3));

		// Of the four tasks, the system UI package and the installed home launcher are expected to
		// be dropped, leaving app.a and app.c as the two icons.
		shadowOf(activities).setTasks(List.of(task("app.a"), task("com.android.systemui"), task("launcher.home"), task("app.c")));
		bar = phone.show(RunningAppsBar.class, 3);
		assertEquals(View.GONE, bar.findViewById(R.id.noRA).getVisibility());
		LinearLayout icons = bar.findViewById(R.id.recAppsLL);
		assertEquals(2, icons.getChildCount());
		// The second icon is app.c, so Mango is launched and the bar closes.
		icons.getChildAt(1).performClick();
		phone.settle();
		assertNull(phone.window(RunningAppsBar.class, 3));
		assertEquals(mango, shadowOf(phone.app).getNextStartedActivity().getComponent());

		// A touch outside the window and a loss of window focus each close the bar.
		phone.show(RunningAppsBar.class, 3).dispatchTouchEvent(
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertNull(phone.window(RunningAppsBar.class, 3));
		phone.show(RunningAppsBar.class, 3).dispatchWindowFocusChanged(false);
		assertNull(phone.window(RunningAppsBar.class, 3));

		bar = phone.show(RunningAppsBar.class, 3);
		bar.a().a(0, 0).a();
		StandOutWindow.b(phone.app, RunningAppsBar.class, 3, 7, new Bundle(), RunningAppsBar.class, 3);
		phone.settle();
		StandOutWindow.StandOutLayoutParams params = (StandOutWindow.StandOutLayoutParams) bar.getLayoutParams();
		// After request 7, y is 470 minus the bar's height, so its bottom meets the bottom edge of
		// the 470 px screen used here.
		assertEquals(470 - params.height, params.y);
	}
}
