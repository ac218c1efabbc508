/*
 * Tests the Sidebar column and its SwipeDetector edge strip: opening by edge swipe, with a
 * threshold on each side and at each screen density; seeding and pruning of the "apps" list; and
 * launching, appending, inserting, replacing, swapping and removing entries through taps,
 * AppSelector, the long-press popup, swipes and numbered requests. It also covers the boot and
 * package-removal broadcasts. "apps" holds one line per entry, package:class for apps and
 * widget:<drawable id> for actions, and most asserts compare that exact text. Three launcher apps,
 * Zebra, apple and Mango, are installed in that order for each test, and the first show seeds them
 * in that same order.
 */
package com.telsaren.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsaren.standout.StandOutWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
	final Phone phone = new Phone();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(phone.app);
	final ComponentName zebra = phone.install("app.a", "Zebra");
	final ComponentName apple = phone.install("app.b", "apple");
	final ComponentName mango = phone.install("app.c", "Mango");

	/**
	 * Builds the package:class line that "apps" stores for an app.
	 */
	static String entry(ComponentName app) {
		return app.getPackageName() + ":" + app.getClassName();
	}

	void showSidebar() {
		phone.show(Sidebar.class, 1);
	}

	boolean sidebarShows() {
		return phone.window(Sidebar.class, 1) != null;
	}

	List<View> slots() {
		LinearLayout column = phone.window(Sidebar.class, 1).findViewById(R.id.ll);
		List<View> slots = new ArrayList<>();
		for (int i = 0; i < column.getChildCount(); i++)
			slots.add(column.getChildAt(i));
		return slots;
	}

	static void touch(View view, int action, float x) {
		// The y coordinate is always 10; only x and the action vary.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	void sendToSidebar(int request, Bundle data) {
		StandOutWindow.b(phone.app, Sidebar.class, 1, request, data, Sidebar.class, 1);
		// Settles after the call so the request reaches the Sidebar service before the caller
		// checks "apps" or the slots.
		phone.settle();
	}

	static Bundle app(ComponentName component) {
		// Only the package and class name are filled in, which is all an entry needs.
		ActivityInfo info = new ActivityInfo();
		info.packageName = component.getPackageName();
		info.name = component.getClassName();
		Bundle data = new Bundle();
		data.putParcelable("app", info);
		return data;
	}

	static Bundle widget(int id) {
		Bundle data = new Bundle();
		data.putInt("widget", id);
		return data;
	}

	ListView selectorList() {
		return phone.window(AppSelector.class, 2).findViewById(R.id.list);
	}

	@Test
	public void edgeSwipeOpensTheSidebarOncePerDrag() {
		View strip = phone.show(SwipeDetector.class, 0).findViewById(R.id.rl);
		Vibrator vibrator = (Vibrator) phone.app.getSystemService(Context.VIBRATOR_SERVICE);
		prefs.edit().putBoolean("vibrate", false).commit();
		// With vibration off, the first move past the edge starts a service but records no
		// vibration.
		touch(strip, MotionEvent.ACTION_DOWN, 5);
		touch(strip, MotionEvent.ACTION_MOVE, 40);
		assertNotNull(shadowOf(phone.app).getNextStartedService());
		assertEquals(0, shadowOf(vibrator).getMilliseconds());
		touch(strip, MotionEvent.ACTION_UP, 40);

		prefs.edit().putBoolean("vibrate", true).commit();
		touch(strip, MotionEvent.ACTION_DOWN, 5);
		touch(strip, MotionEvent.ACTION_MOVE, 40);
		// With vibration on, two moves in one drag give one 30 ms vibration and only one started
		// service.
		touch(strip, MotionEvent.ACTION_MOVE, 60);
		assertEquals(30, shadowOf(vibrator).getMilliseconds());
		Intent show = shadowOf(phone.app).getNextStartedService();
		assertNull(shadowOf(phone.app).getNextStartedService());
		// getNextStartedService removed the intent from the queue, so it is started again by hand
		// for settle to deliver.
		phone.app.startService(show);
		phone.settle();
		assertTrue(sidebarShows());
	}

	@Test
	public void edgeThresholdOnEachSide() {
		View strip = phone.show(SwipeDetector.class, 0).findViewById(R.id.rl);
		// left: past the 16 dp strip; right: short of the 16 dp strip on the 320 px screen
		float[][] cases = {{0, 16, 0}, {0, 17, 1}, {1, 304, 0}, {1, 303, 1}};
		for (float[] c : cases) {
			SwipeDetector.side = (int) c[0];
			touch(strip, MotionEvent.ACTION_MOVE, c[1]);
			assertEquals(c[1] + " on side " + c[0], c[2] == 1, shadowOf(phone.app).getNextStartedService() != null);
			// UP ends the drag, so the next case counts as a fresh one; the started services are
			// cleared for the same reason.
			touch(strip, MotionEvent.ACTION_UP, 0);
			shadowOf(phone.app).clearStartedServices();
		}
		// An outside touch must start nothing.
		touch(strip, MotionEvent.ACTION_OUTSIDE, 0);
		assertNull(shadowOf(phone.app).getNextStartedService());

		// at 1.5 px a dp the strip is 24 px wide
		RuntimeEnvironment.setQualifiers("hdpi");
		SwipeDetector.side = 0;
		touch(strip, MotionEvent.ACTION_MOVE, 25);
		// 25 px is past the 24 px strip at this density.
		assertNotNull(shadowOf(phone.app).getNextStartedService());
	}

	@Test
	public void firstShowSeedsThreeAppsAndThePlusSlot() {
		showSidebar();
		assertEquals(entry(zebra) + "\n" + entry(apple) + "\n" + entry(mango) + "\n", prefs.getString("apps", null));
		// Three entries give four slots, the last being the plus slot.
		assertEquals(4, slots().size());

		prefs.edit().putBoolean("lock", true).commit();
		sendToSidebar(6, new Bundle());
		// With "lock" set and request 6 sent, the column shows one slot fewer.
		assertEquals(3, slots().size());
	}

	@Test
	public void keysTouchesAndRequestsOfTheColumn() {
		showSidebar();
		phone.window(Sidebar.class, 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(sidebarShows());
		showSidebar();
		touch(phone.window(Sidebar.class, 1), MotionEvent.ACTION_OUTSIDE, 0);
		assertFalse(sidebarShows());

		showSidebar();
		// The menu key sets Sidebar.mode to 1 and opens AppSelector window 2.
		phone.window(Sidebar.class, 1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		phone.settle();
		assertEquals(1, Sidebar.mode);
		assertNotNull(phone.window(AppSelector.class, 2));

		SwipeDetector.side = 1;
		sendToSidebar(7, new Bundle());
		// On side 1, after request 7, the column sits at the right edge: x = 320 − width.
		assertEquals(320 - phone.window(Sidebar.class, 1).getLayoutParams().width,
				((StandOutWindow.StandOutLayoutParams) phone.window(Sidebar.class, 1).getLayoutParams()).x);

		phone.window(Sidebar.class, 1).clearFocus();
		// Focus is cleared first, so isFocused afterwards shows that request 8 returned it.
		sendToSidebar(8, new Bundle());
		assertTrue(phone.window(Sidebar.class, 1).isFocused());
	}

	@Test
	public void tappingASlotLaunchesItsApp() {
		showSidebar();
		// Slot 1 holds apple in seed order; tapping it launches apple and closes the sidebar.
		slots().get(1).performClick();
		phone.settle();
		assertFalse(sidebarShows());
		assertEquals(apple, shadowOf(phone.app).getNextStartedActivity().getComponent());
	}

	@Test
	public void plusOpensTheSelectorAndAPickIsAppended() {
		prefs.edit().putBoolean("used", true).putString("apps", entry(zebra) + "\n").commit();
		showSidebar();
		slots().get(1).performClick();
		phone.settle();
		ListView list = selectorList();
		// The selector lists only apps not already in the column, sorted without regard to case,
		// so Mango is at position 1.
		assertEquals(List.of("apple", "Mango"), phone.labels(list));
		list.performItemClick(null, 1, 1);
		phone.settle();
		assertEquals(entry(zebra) + "\n" + entry(mango) + "\n", prefs.getString("apps", null));
		assertEquals(3, slots().size());
		// A pick appends the entry, closes the selector and rebuilds the column with the new slot.
		assertNull(phone.window(AppSelector.class, 2));

		// the actions tab, then the apps tab pressed again
		slots().get(2).performClick();
		phone.settle();
		phone.window(AppSelector.class, 2).findViewById(R.id.widgetsButton).performClick();
		phone.settle();
		// Thirteen actions are listed; once Wi-Fi is in the column, twelve remain.
		assertEquals(13, selectorList().getAdapter().getCount());
		View row = selectorList().getAdapter().getView(1, null, selectorList());
		assertEquals("切换 Wi-Fi", ((TextView) row.findViewById(R.id.name)).getText().toString());
		selectorList().performItemClick(null, 1, 1);
		phone.settle();
		assertTrue(prefs.getString("apps", "").endsWith("widget:" + R.drawable.wifi + "\n"));

		slots().get(3).performClick();
		phone.settle();
		phone.window(AppSelector.class, 2).findViewById(R.id.widgetsButton).performClick();
		phone.settle();
		assertEquals(12, selectorList().getAdapter().getCount());
		phone.window(AppSelector.class, 2).findViewById(R.id.appsButton).performClick();
		phone.settle();
		// Only apple is still outside the column, so the apps tab shows a single row.
		assertEquals(1, selectorList().getAdapter().getCount());
		selectorList().performItemClick(null, 0, 0);
		phone.settle();
		assertEquals(entry(zebra) + "\n" + entry(mango) + "\nwidget:" + R.drawable.wifi + "\n" + entry(apple) + "\n",
				prefs.getString("apps", null));
		// Four entries plus the plus slot make five.
		assertEquals(5, slots().size());
	}

	PopupWindow longPress(int slot) {
		// performLongClick returns true only if the long press was handled, which the locked case
		// at the end of slotPopupDeletesInsertsReplacesAndSwaps relies on.
		assertTrue(slots().get(slot).performLongClick());
		return shadowOf(phone.app).getLatestPopupWindow();
	}

	static void pick(PopupWindow popup, int entry) {
		((LinearLayout) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(entry).performClick();
	}

	@Test
	public void slotPopupDeletesInsertsReplacesAndSwaps() {
		String a = entry(zebra), b = entry(apple), c = entry(mango);
		showSidebar();
		// Popup item 3 deletes: slot 1's apple is removed.
		pick(longPress(1), 3);
		assertEquals(a + "\n" + c + "\n", prefs.getString("apps", null));

		// Item 1 sets mode 2 and inserts the pick before the pressed slot, so apple goes back in
		// front of Mango.
		pick(longPress(1), 1);
		phone.settle();
		assertEquals(2, Sidebar.mode);
		selectorList().performItemClick(null, 0, 0);
		phone.settle();
		assertEquals(a + "\n" + b + "\n" + c + "\n", prefs.getString("apps", null));

		// Item 2 sets mode 3 and replaces the pressed slot; action 0 of the widgets tab,
		// ic_allapps, takes Zebra's place.
		pick(longPress(0), 2);
		phone.settle();
		assertEquals(3, Sidebar.mode);
		phone.window(AppSelector.class, 2).findViewById(R.id.widgetsButton).performClick();
		phone.settle();
		selectorList().performItemClick(null, 0, 0);
		phone.settle();
		String drawer = "widget:" + R.drawable.ic_allapps;
		assertEquals(drawer + "\n" + b + "\n" + c + "\n", prefs.getString("apps", null));

		// Item 0 marks a slot for a swap. Choosing it again on the same slot only shows the toast,
		// and choosing it on slot 2 then swaps slots 0 and 2.
		pick(longPress(0), 0);
		pick(longPress(0), 0);
		assertEquals("Please choose `REPLACE` to another target", ShadowToast.getTextOfLatestToast());
		pick(longPress(2), 0);
		phone.settle();
		assertEquals(c + "\n" + b + "\n" + drawer + "\n", prefs.getString("apps", null));

		prefs.edit().putBoolean("lock", true).commit();
		sendToSidebar(6, new Bundle());
		// Once locked and reloaded, a long press is no longer handled.
		assertFalse(slots().get(0).performLongClick());
	}

	@Test
	public void swipingASlotOutRemovesIt() {
		showSidebar();
		View slot = slots().get(0);
		touch(slot, MotionEvent.ACTION_DOWN, 30);
		// A 40 px move right on a slot removes that entry, and the column rebuilds to three slots.
		touch(slot, MotionEvent.ACTION_MOVE, 70);
		phone.settle();
		assertEquals(entry(apple) + "\n" + entry(mango) + "\n", prefs.getString("apps", null));
		assertEquals(3, slots().size());

		// With "lock" set, the same swipe leaves "apps" unchanged.
		prefs.edit().putBoolean("lock", true).commit();
		slot = slots().get(0);
		touch(slot, MotionEvent.ACTION_DOWN, 30);
		touch(slot, MotionEvent.ACTION_MOVE, 70);
		phone.settle();
		assertEquals(entry(apple) + "\n" + entry(mango) + "\n", prefs.getString("apps", null));

		// a quarter of the column's width toward the left edge hides the sidebar
		touch(slot, MotionEvent.ACTION_DOWN, 30);
		touch(slot, MotionEvent.ACTION_MOVE, 14);
		assertFalse(sidebarShows());
	}

	@Test
	public void appsTextEdits() {
		prefs.edit().putBoolean("used", true).putString("apps", entry(zebra) + "\n").commit();
		showSidebar();
		sendToSidebar(1, app(apple));
		// Adding apple a second time leaves a single apple line.
		sendToSidebar(1, app(apple));
		sendToSidebar(1, widget(R.drawable.torch));
		String torch = "widget:" + R.drawable.torch;
		assertEquals(entry(zebra) + "\n" + entry(apple) + "\n" + torch + "\n", prefs.getString("apps", null));
		Sidebar.selectedEntry = entry(apple);
		// Request 2 inserts before Sidebar.selectedEntry, so Mango lands ahead of apple.
		sendToSidebar(2, app(mango));
		assertEquals(entry(zebra) + "\n" + entry(mango) + "\n" + entry(apple) + "\n" + torch + "\n", prefs.getString("apps", null));
		Sidebar.selectedEntry = entry(zebra);
		// Request 3 replaces the selected Zebra with Wi-Fi, and request 5 removes Mango and the
		// torch, leaving Wi-Fi and apple.
		sendToSidebar(3, widget(R.drawable.wifi));
		sendToSidebar(5, app(mango));
		sendToSidebar(5, widget(R.drawable.torch));
		assertEquals("widget:" + R.drawable.wifi + "\n" + entry(apple) + "\n", prefs.getString("apps", null));
	}

	String apps() {
		return prefs.getString("apps", null);
	}

	@Test
	public void entriesThatBeginAlikeStayApart() {
		// Pie's entry, app.b:app.b.MainActivity, begins with apple's app.b:app.b.Main. The steps
		// below check that each operation treats the two as separate lines.
		ComponentName pie = phone.addActivity(new ComponentName("app.b", "app.b.MainActivity"), "Pie", Intent.CATEGORY_LAUNCHER);
		String a = entry(apple), p = entry(pie), z = entry(zebra), m = entry(mango);
		prefs.edit().putBoolean("used", true).putString("apps", p + "\n").commit();
		showSidebar();
		slots().get(0).performClick();
		phone.settle();
		// Tapping Pie's slot must launch Pie, not apple.
		assertEquals(pie, shadowOf(phone.app).getNextStartedActivity().getComponent());

		showSidebar();
		sendToSidebar(1, app(apple));
		// Appending apple must not be taken as a duplicate of Pie.
		assertEquals(p + "\n" + a + "\n", apps());
		Sidebar.selectedEntry = a;
		sendToSidebar(2, app(zebra));
		assertEquals(p + "\n" + z + "\n" + a + "\n", apps());
		pick(longPress(2), 0);
		// Swapping slots 2 and 1 puts apple back ahead of Zebra.
		pick(longPress(1), 0);
		assertEquals(p + "\n" + a + "\n" + z + "\n", apps());
		// selectedEntry is still apple, so Mango replaces apple and leaves Pie alone.
		sendToSidebar(3, app(mango));
		assertEquals(p + "\n" + m + "\n" + z + "\n", apps());
		sendToSidebar(1, app(apple));
		// Removing apple after appending it must leave Pie in place.
		sendToSidebar(5, app(apple));
		assertEquals(p + "\n" + m + "\n" + z + "\n", apps());
		sendToSidebar(1, app(apple));
		// Deleting slot 3, the appended apple, through the popup must likewise leave Pie.
		pick(longPress(3), 3);
		assertEquals(p + "\n" + m + "\n" + z + "\n", apps());
	}

	@Test
	public void loadingSeedsOnceAndPrunesOnlyAppsThatAreGone() {
		// With "used" set, an empty "apps" stays empty instead of being seeded.
		prefs.edit().putBoolean("used", true).putString("apps", "").commit();
		showSidebar();
		assertEquals("", prefs.getString("apps", null));
		String torch = "widget:" + R.drawable.torch;
		prefs.edit().putString("apps", "gone.app:gone.app.Main\n" + torch + "\nab\n" + entry(mango) + "\n").commit();
		sendToSidebar(6, new Bundle());
		// Only the line naming an app that is not installed is dropped; the widget line and the
		// bare "ab" are kept.
		assertEquals(torch + "\nab\n" + entry(mango) + "\n", prefs.getString("apps", null));
		assertEquals(3, slots().size());
	}

	@Test
	public void bootStartsTheStripWithTheSidebarClosed() throws Exception {
		// With the default preferences, boot starts MainActivity. Running it and waiting for a
		// 1500 ms quiet spell brings up the strip but not the sidebar.
		phone.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent main = shadowOf(phone.app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, main).setup();
		phone.settle(1500);
		assertTrue(SwipeDetector.visible);
		assertFalse(sidebarShows());

		// With "boot" false, no activity is started.
		prefs.edit().putBoolean("boot", false).commit();
		phone.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNull(shadowOf(phone.app).getNextStartedActivity());
	}

	@Test
	public void removedPackageLeavesTheColumn() throws Exception {
		showSidebar();
		// apple's intent filter and package are removed before the broadcast, so the app is gone
		// by the time the receiver checks. Its line leaves "apps", and two apps plus the plus slot
		// give three slots.
		shadowOf(phone.app.getPackageManager()).clearIntentFilterForActivity(apple);
		shadowOf(phone.app.getPackageManager()).removePackage("app.b");
		phone.broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:app.b")));
		assertEquals(entry(zebra) + "\n" + entry(mango) + "\n", prefs.getString("apps", null));
		assertEquals(3, slots().size());
	}
}
