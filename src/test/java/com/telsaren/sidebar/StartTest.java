/*
 * Robolectric tests of launching MainActivity. When the strip is not yet visible, the tutorial
 * text shows; after settling, the activity finishes and SwipeDetector window 0 and Sidebar window
 * 1 are attached. When SwipeDetector.visible is already true, the launch starts SettingsActivity
 * and finishes, and no Sidebar window 1 appears.
 */
package com.telsaren.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	final Phone phone = new Phone();

	@Test
	public void tutorialPlaysThenStripAndColumnShow() {
		// The side preference is written with commit before the activity is built, so it is
		// already stored when MainActivity starts.
		PreferenceManager.getDefaultSharedPreferences(phone.app).edit().putInt("side", 1).commit();
		MainActivity tutorial = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(tutorial.findViewById(R.id.swipe));
		assertEquals("Swipe in from the right edge to open the sidebar",
				((android.widget.TextView) tutorial.findViewById(R.id.swipe)).getText().toString());
		phone.settle(1500);
		assertTrue(tutorial.isFinishing());
		assertEquals(View.GONE, tutorial.findViewById(R.id.swipe).getVisibility());
		assertTrue(phone.window(SwipeDetector.class, 0).isAttachedToWindow());
		assertTrue(phone.window(Sidebar.class, 1).isAttachedToWindow());
		assertTrue(SwipeDetector.visible);
	}

	@Test
	public void launcherOpensSettingsWhileTheStripShows() {
		// Setting this static flag before the launch selects the settings path.
		SwipeDetector.visible = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric records activity starts on the application, so this is the intent
		// MainActivity started.
		Intent next = shadowOf(phone.app).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(main.isFinishing());
		phone.settle();
		assertEquals(null, phone.window(Sidebar.class, 1));
	}
}
