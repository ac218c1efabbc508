/*
 * Drives the sidebar's widget actions under Robolectric: each tap stores one action as the
 * column's only entry, brings up Sidebar window 1 through the Phone helper, and clicks that slot.
 * Actions that start WidgetHelperActivity are followed by helper(), which builds that activity
 * from the started intent, waits out its delayed finish and returns its toast. Each test instance
 * makes a new Phone, so the app's static fields are reset before the preferences are read. The
 * checks cover whether the sidebar stays open, system settings, started intents, media broadcasts
 * and the music stream volume.
 */
package com.telsaren.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;

import com.telsaren.standout.StandOutWindow;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
	/**
	 * Made once per test instance, so its constructor clears the static state left by earlier
	 * tests.
	 */
	final Phone phone = new Phone();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(phone.app);

	/** Taps the action as the only slot of the column; tells whether the sidebar stays open. */
	boolean tap(int action) {
		// With "used" set, the show keeps this list instead of seeding apps. "apps" holds one line
		// per slot, here widget:<drawable id>. commit writes synchronously, so the value is in
		// place before the service reads it.
		prefs.edit().putBoolean("used", true).putString("apps", "widget:" + action + "\n").commit();
		StandOutWindow.c(phone.app, Sidebar.class, 1);
		// Request 6 follows the show, as in SidebarTest whenever "apps" has changed under an open
		// column, so the slot reflects the entry just written.
		StandOutWindow.b(phone.app, Sidebar.class, 1, 6, null, Sidebar.class, 1);
		// Nothing reaches a service until settle delivers the started intents; before that
		// phone.window returns null.
		phone.settle();
		((android.view.ViewGroup) phone.window(Sidebar.class, 1).findViewById(R.id.ll)).getChildAt(0).performClick();
		// A second settle lets the click's own service starts and window closes finish before the
		// check.
		phone.settle();
		// A null window means the action closed the sidebar; true means it stayed open.
		return phone.window(Sidebar.class, 1) != null;
	}

	/** Runs the helper activity the action started, as the phone does; returns its toast. */
	String helper() {
		// getNextStartedActivity removes the intent it returns, so each helper() call uses up
		// exactly one started activity.
		Intent intent = shadowOf(phone.app).getNextStartedActivity();
		assertEquals(WidgetHelperActivity.class.getName(), intent.getComponent().getClassName());
		Activity helper = Robolectric.buildActivity(WidgetHelperActivity.class, intent).setup().get();
		// BrightnessResetRunnable sleeps 500 ms before finish, so 700 ms is enough for isFinishing
		// to turn true.
		Phone.sleep(700);
		assertTrue(helper.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	String startedAction() {
		// Used for actions that open a settings screen rather than toggling a switch themselves.
		return shadowOf(phone.app).getNextStartedActivity().getAction();
	}

	@Test
	public void switchesAndSettingsScreens() {
		WifiManager wifi = (WifiManager) phone.app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off, so the first tap must turn it on and the second must turn it off
		// again.
		wifi.setWifiEnabled(false);
		assertFalse(tap(R.drawable.wifi));
		assertTrue(wifi.isWifiEnabled());
		assertEquals("Wi-Fi enabled", helper());
		tap(R.drawable.wifi);
		assertEquals("Wi-Fi disabled", helper());

		assertFalse(tap(R.drawable.bluetooth));
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, startedAction());
		tap(R.drawable.gps);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedAction());

		// ACCELEROMETER_ROTATION is read with default 0; after one tap it must be 1.
		assertFalse(tap(R.drawable.rotation));
		assertEquals(1, Settings.System.getInt(phone.app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
		assertEquals("Auto rotation enabled", helper());
		tap(R.drawable.rotation);
		assertEquals("Auto rotation disabled", helper());
	}

	@Test
	public void torchVolumeAndBrightnessKeepTheSidebarOpen() throws Exception {
		// SwipeDetector's service has to exist before the torch tap, because the camera read below
		// is held in its private "camera" field, reached by reflection.
		StandOutWindow.c(phone.app, SwipeDetector.class, 0);
		assertTrue(tap(R.drawable.torch));
		java.lang.reflect.Field field = SwipeDetector.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(phone.service(SwipeDetector.class));
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		tap(R.drawable.torch);
		// The second tap turns the torch off by releasing the camera, not just by changing its
		// flash mode.
		assertTrue(shadowOf(camera).isReleased());

		AudioManager audio = (AudioManager) phone.app.getSystemService(Context.AUDIO_SERVICE);
		// Maximum 15 and volume 0: one tap gives 3, the first of the steps tabled in
		// volumeStepsThroughTheQuarters.
		shadowOf(audio).setStreamMaxVolume(15);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		assertTrue(tap(R.drawable.sound));
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Brightness 200 in automatic mode; as brightnessCycle shows, the next step from auto is
		// low.
		Settings.System.putInt(phone.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(phone.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		assertTrue(tap(R.drawable.brightness));
		assertEquals("Brightness set to low", helper());
	}

	@Test
	public void panelsAndMediaKeys() {
		phone.install("launcher.home", "Home", Intent.CATEGORY_HOME);
		assertFalse(tap(R.drawable.ic_allapps));
		// The drawer shows as AppDrawer window 4 and the running-apps bar as RunningAppsBar window
		// 3, and each tap closes the sidebar.
		assertNotNull(phone.window(AppDrawer.class, 4));
		assertFalse(tap(R.drawable.runningapps));
		assertNotNull(phone.window(RunningAppsBar.class, 3));

		// Robolectric keeps the one Intent the app reuses, so only the key codes of each
		// press can be told apart here, not its down and up
		List<Integer> keys = new ArrayList<>();
		for (int action : new int[] {R.drawable.play, R.drawable.pause, R.drawable.skip_forward, R.drawable.skip_backward}) {
			assertFalse(tap(action));
			for (Intent intent : shadowOf(phone.app).getBroadcastIntents()) {
				assertEquals(Intent.ACTION_MEDIA_BUTTON, intent.getAction());
				keys.add(((KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
			}
			// Clearing after each tap keeps the inner loop from reading an earlier tap's
			// broadcasts again.
			shadowOf(phone.app).clearBroadcastIntents();
		}
		int play = KeyEvent.KEYCODE_MEDIA_PLAY, pause = KeyEvent.KEYCODE_MEDIA_PAUSE;
		int next = KeyEvent.KEYCODE_MEDIA_NEXT, previous = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
		// Play, pause and skip forward each give two broadcasts with the same code; skip backward
		// gives four. Keys build up across all four taps in order.
		assertEquals(List.of(play, play, pause, pause, next, next, previous, previous, previous, previous), keys);
	}

	@Test
	public void volumeStepsThroughTheQuarters() {
		AudioManager audio = (AudioManager) phone.app.getSystemService(Context.AUDIO_SERVICE);
		shadowOf(audio).setStreamMaxVolume(15);
		// phone.service returns null until an intent has reached the service, so one tap brings
		// Sidebar up before performAction is called on it directly.
		tap(R.drawable.sound);
		// Each pair is the volume before and after one press. Levels rise to the next of 3, 7, 11
		// and 15, and from 15 the press wraps to 0; for example, 2 goes to 3, 3 goes to 7 and 14
		// goes to 15.
		int[][] steps = {{0, 3}, {2, 3}, {3, 7}, {6, 7}, {7, 11}, {10, 11}, {11, 15}, {14, 15}, {15, 0}};
		for (int[] step : steps) {
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, step[0], 0);
			phone.service(Sidebar.class).performAction(R.drawable.sound);
			// The message names the starting volume, so a failure shows which step broke.
			assertEquals("from " + step[0], step[1], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	@Test
	public void brightnessCycle() throws Exception {
		Settings.System.putInt(phone.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(phone.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		String[] toasts = {"Brightness set to low", "Brightness set to medium", "Brightness set to high",
				"Brightness set to auto", "Brightness set to low"};
		// The stored values match the toasts: low 10, medium 127, high 255, auto 0, then low 10
		// again as the cycle wraps.
		int[] values = {10, 127, 255, 0, 10};
		for (int i = 0; i < toasts.length; i++) {
			// Each build is a separate helper run with the flag set afresh, and each run must
			// advance the toast and the stored brightness by exactly one step.
			WidgetHelperActivity.brightnessRequested = true;
			Robolectric.buildActivity(WidgetHelperActivity.class).setup();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertEquals(values[i], Settings.System.getInt(phone.app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		}
	}
}
