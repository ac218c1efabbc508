package com.telsaren.sidebar;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints what is on screen: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Phone phone = new Phone();
		MainActivity tutorial = Robolectric.buildActivity(MainActivity.class).setup().get();
		phone.settle(1500);
		phone.print(System.out);
		System.out.println("Slots before \"+\": " + PreferenceManager.getDefaultSharedPreferences(phone.app).getString("apps", ""));
		System.out.println("Tutorial finished: " + tutorial.isFinishing());
	}
}
