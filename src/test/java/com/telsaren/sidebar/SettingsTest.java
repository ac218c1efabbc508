/*
 * Drives SettingsActivity under Robolectric and checks both directions: its controls show the
 * stored preferences, and changing a control writes preferences and moves or repaints the
 * SwipeDetector strip and the sidebar column. open() builds the activity with setup and then
 * settles, so the strip's window exists before strip() reads its layout params. The activity
 * controller is kept in a field, so tests that open it repeatedly can tear down each instance
 * first. Notification checks read the posted notification from the shadow NotificationManager and
 * follow its content intent.
 */
package com.telsaren.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.telsaren.standout.StandOutWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	final Phone phone = new Phone();
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(phone.app);
	/**
	 * Holds the latest opened activity's controller so a test can pause, stop and destroy it.
	 */
	ActivityController<SettingsActivity> controller;

	SettingsActivity open() {
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		phone.settle();
		return controller.get();
	}

	StandOutWindow.StandOutLayoutParams strip() {
		return (StandOutWindow.StandOutLayoutParams) phone.window(SwipeDetector.class, 0).getLayoutParams();
	}

	@Test
	public void controlsShowStoredValuesAndWriteChanges() {
		prefs.edit().putBoolean("boot", false).putBoolean("lock", true).putBoolean("vibrate", false)
				.putInt("s_width", 80).putInt("s_opacity", 100).putInt("animationSpeed", 700)
				.putInt("e_width", 10).putInt("e_height", 300).putInt("side", 1).putInt("e_pos", 2)
				.putInt("s_color", 4).commit();
		SettingsActivity settings = open();
		assertFalse(((CheckBox) settings.findViewById(R.id.bootCB)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.lockItemsCB)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.vibrateCB)).isChecked());
		// "notification" was never stored, and the box still shows as checked.
		assertTrue(((CheckBox) settings.findViewById(R.id.notificationCB)).isChecked());
		// Stored values map to progress with offsets: width 80 shows as 30 (minus 50), animation
		// speed 700 as 300 (1000 minus), e_width 10 as 9 (minus 1) and e_height 300 as 250 (minus
		// 50). Opacity 100 is shown unchanged.
		assertEquals(30, ((SeekBar) settings.findViewById(R.id.s_widthSB)).getProgress());
		assertEquals(100, ((SeekBar) settings.findViewById(R.id.sOpacitySB)).getProgress());
		assertEquals(300, ((SeekBar) settings.findViewById(R.id.animationSB)).getProgress());
		assertEquals(9, ((SeekBar) settings.findViewById(R.id.sensitivitySB)).getProgress());
		assertEquals(250, ((SeekBar) settings.findViewById(R.id.e_heightSB)).getProgress());
		// side 1 with e_pos 2 selects spinner item 5, that is e_pos × 2 + side.
		assertEquals(5, ((Spinner) settings.findViewById(R.id.s_side)).getSelectedItemPosition());
		assertEquals(4, ((Spinner) settings.findViewById(R.id.s_color)).getSelectedItemPosition());

		settings.findViewById(R.id.bootCB).performClick();
		settings.findViewById(R.id.lockItemsCB).performClick();
		settings.findViewById(R.id.vibrateCB).performClick();
		((SeekBar) settings.findViewById(R.id.s_widthSB)).setProgress(20);
		((SeekBar) settings.findViewById(R.id.sOpacitySB)).setProgress(200);
		((SeekBar) settings.findViewById(R.id.animationSB)).setProgress(600);
		((SeekBar) settings.findViewById(R.id.sensitivitySB)).setProgress(29);
		((SeekBar) settings.findViewById(R.id.e_heightSB)).setProgress(650);
		// Each write reverses those offsets: progress 20 stores 70, 600 stores 400, 29 stores 30
		// and 650 stores 700. Opacity 200 is stored as is.
		phone.settle();
		assertTrue(prefs.getBoolean("boot", false));
		assertFalse(prefs.getBoolean("lock", true));
		assertTrue(prefs.getBoolean("vibrate", false));
		assertEquals(70, prefs.getInt("s_width", 0));
		assertEquals(200, prefs.getInt("s_opacity", 0));
		assertEquals(400, prefs.getInt("animationSpeed", 0));
		assertEquals(30, prefs.getInt("e_width", 0));
		assertEquals(700, prefs.getInt("e_height", 0));
		// the edge seek bars re-place the strip: 30 dp wide, 700/1000 of the 470 px screen high
		assertEquals(30, strip().width);
		assertEquals(329, strip().height);
	}

	@Test
	public void sideSpinnerFollowsAndWritesSideAndPosition() {
		for (int position = 0; position < 6; position++) {
			// Position p is stored as side p % 2 and e_pos p / 2; for example, 3 is side 1 and
			// e_pos 1.
			prefs.edit().putInt("side", position % 2).putInt("e_pos", position / 2).commit();
			SettingsActivity settings = open();
			Spinner spinner = settings.findViewById(R.id.s_side);
			assertEquals(position, spinner.getSelectedItemPosition());
			// 5 − p never equals p, so every setSelection is a real change and must write new
			// values.
			int other = 5 - position;
			spinner.setSelection(other);
			phone.settle();
			assertEquals(other % 2, prefs.getInt("side", -1));
			assertEquals(other / 2, prefs.getInt("e_pos", -1));
			// the strip moves to that side and height: x at the right edge for side 1, y at
			// top, centre or bottom
			assertEquals(other % 2 == 1 ? 320 - strip().width : 0, strip().x);
			assertEquals(new int[] {0, (470 - strip().height) / 2, 470 - strip().height}[other / 2], strip().y);
			// Each round tears its activity down so the next open builds a fresh one from the
			// values just stored.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void colourSpinnerWritesTheColourTheSidebarPaints() {
		// The nine colours in spinner order; each selection must store its index under "s_color"
		// and its colour under "color".
		int[] colours = {Color.BLACK, Color.rgb(40, 40, 40), Color.WHITE, Color.rgb(130, 14, 24),
				Color.rgb(30, 130, 0), Color.rgb(0, 66, 116), Color.YELLOW, Color.rgb(255, 105, 180),
				Color.rgb(48, 32, 96)};
		Spinner spinner = open().findViewById(R.id.s_color);
		for (int position = 0; position < colours.length; position++) {
			spinner.setSelection(position);
			phone.settle(50);
			assertEquals(position, prefs.getInt("s_color", -1));
			assertEquals(colours[position], prefs.getInt("color", 0));
		}
		// With opacity 200 and the last colour picked, the column background must be that colour
		// with alpha 200.
		prefs.edit().putInt("s_opacity", 200).commit();
		View column = phone.show(Sidebar.class, 1).findViewById(R.id.scrollView);
		assertEquals(Color.argb(200, 48, 32, 96), ((ColorDrawable) column.getBackground()).getColor());
		// on the left side the shadow falls to the right, twice as opaque as the column
		assertEquals(0, phone.window(Sidebar.class, 1).findViewById(R.id.sidebarLeftShadow).getLayoutParams().width);
		// Twice 200 is 400, which is past 255, so the alpha reads 255.
		assertEquals(255, ((ImageView) phone.window(Sidebar.class, 1).findViewById(R.id.sidebarRightShadow)).getImageAlpha());
	}

	@Test
	public void stripPulsesWhileSettingsAreOpenAndQuitClosesIt() {
		SettingsActivity settings = open();
		View rl = phone.window(SwipeDetector.class, 0).findViewById(R.id.rl);
		// While settings are open, the strip's rl view carries both an animation and a background;
		// after destroy and settle, both are null.
		assertNotNull(rl.getAnimation());
		assertNotNull(rl.getBackground());
		controller.pause().stop().destroy();
		phone.settle();
		assertNull(rl.getAnimation());
		assertNull(rl.getBackground());

		settings = open();
		ToggleButton quit = settings.findViewById(R.id.quitTB);
		// The quit toggle removes the strip and clears SwipeDetector.visible. A second click
		// brings it back, and because settings are still open its animation starts again.
		quit.performClick();
		phone.settle();
		assertFalse(SwipeDetector.visible);
		assertNull(phone.window(SwipeDetector.class, 0));
		quit.performClick();
		phone.settle();
		assertTrue(SwipeDetector.visible);
		rl = phone.window(SwipeDetector.class, 0).findViewById(R.id.rl);
		assertNotNull(rl.getAnimation());
	}

	@Test
	public void notificationOpensSettingsAndItsIconCanBeHidden() throws Exception {
		SettingsActivity settings = open();
		NotificationManager manager = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under SwipeDetector's class hash minus one, and the same id
		// is read again after each icon change.
		int id = SwipeDetector.class.hashCode() - 1;
		Notification notification = shadowOf(manager).getNotification(id);
		assertEquals("侧边栏", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("点击进入配置界面", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.s, notification.icon);
		// Sending the content intent must start SettingsActivity.
		notification.contentIntent.send();
		phone.settle();
		assertEquals(SettingsActivity.class.getName(), shadowOf(phone.app).getNextStartedActivity().getComponent().getClassName());

		// Clicking the box leaves "notification" true until the dialog's neutral button is
		// pressed. That press stores false and reposts the notification with the
		// R.drawable.nothing icon.
		settings.findViewById(R.id.notificationCB).performClick();
		assertTrue(prefs.getBoolean("notification", false));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		phone.settle();
		assertFalse(prefs.getBoolean("notification", true));
		assertEquals(R.drawable.nothing, shadowOf(manager).getNotification(id).icon);
		// Turning it back on needs no dialog press; the flag and the s icon return after settle
		// alone.
		settings.findViewById(R.id.notificationCB).performClick();
		phone.settle();
		assertTrue(prefs.getBoolean("notification", false));
		assertEquals(R.drawable.s, shadowOf(manager).getNotification(id).icon);
	}
}
