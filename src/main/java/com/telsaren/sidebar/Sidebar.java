/*
 * Runs a floating side window that shows a column of slots for the entries stored in the "apps"
 * preference, one "package:class" or "widget:<id>" line each. The view-building override reads the
 * side, color, opacity and width preferences, sizes the two shadows and the background, and then
 * loads icons through IconLoaderTask. The request handler near the end edits the "apps" string for
 * each result code, resets needsRefresh and pendingApp, and reloads the slots. prefs is assigned
 * only in loadPreferences, which the layout-params override calls, so every method that reads
 * prefs relies on that override having run first. The public static fields hold state shared by
 * all instances and readable from other classes.
 */
package com.telsaren.sidebar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.telsaren.standout.StandOutWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Sidebar extends StandOutWindow {
	SharedPreferences prefs;
	PackageManager packageManager;
	Vibrator vibrator;
	/**
	 * Holds -1 until the view is built, then holds the "color" preference, which defaults to
	 * white.
	 */
	private int bgColor = -1;
	/**
	 * The constructor sets this to 4 and the menu key sets it to 1. Because it is static, every
	 * instance sees the last value written.
	 */
	public static int mode = 0;
	/**
	 * An exact "apps" line that the replace (3) and insert (2) requests use as their anchor. A
	 * value that matches no line leaves "apps" unchanged.
	 */
	public static String selectedEntry;
	/**
	 * Set to true after every edit of "apps" and on each dock animation. It also picks the first
	 * icon of the popup menu.
	 */
	public static boolean needsRefresh = true;
	public static String pendingApp = null;
	boolean dirty;
	/**
	 * Holds the slot ImageViews that addSlot appends, in order. It is cleared when the window is
	 * closed.
	 */
	LinkedList<ImageView> slots;
	int lastOrientation = 0;
	/**
	 * Width in dp. It is overwritten from "s_width" each time layout params are built and also
	 * sets each slot's height.
	 */
	public static int sidebarWidth = 60;
	public static View sidebarView;
	boolean popupShown;
	
	public Sidebar(){
		slots = new LinkedList<>();
		mode = 4;
		selectedEntry = "";
	}

	/** We need to convert from dps to pixels manually sometimes */
	int dpToPx(float dp) {
		// Casts and so truncates: 10 dp at density 1.33 gives 13.3, which becomes 13 px. 60 dp at
		// density 1.5 gives 90 px.
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		return (int) (dp * metrics.density);
	}

	/** Returns the first activity whose "package:class" entry is the given line */
	ResolveInfo findMatchingResolveInfo(String entry, List<ResolveInfo> list) {
		Iterator<ResolveInfo> iterator = list.iterator();
		while (iterator.hasNext()) {
			ResolveInfo info = iterator.next();
			// The whole line must match; the first activity in list order wins, and null comes back
			// when none matches.
			if (entry.equals(info.activityInfo.packageName + ":" + info.activityInfo.name))
				return info;
		}
		return null;
	}

	/** A pattern that matches the line of "apps" that is exactly this entry */
	static String entryLine(String entry) {
		// (?m) makes ^ and $ match at each line boundary, so only a whole line matches.
		// Pattern.quote makes the dots in package names literal, so "com.a:com.a.Main" cannot
		// match "comXa:...".
		return "(?m)^" + Pattern.quote(entry) + "$";
	}

	private void loadPreferences() {
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@SuppressLint("InlinedApi")
	final void performAction(int action) {
		// Stays empty unless a toggle sets it. The check at the end shows the status screen only
		// when the message is longer than one character.
		String message = "";
		try {
			// The cases are drawable resource ids, so each icon's image id also serves as the id
			// of its action.
			switch (action) {
			case R.drawable.bluetooth:
				Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
			case R.drawable.gps:
				Intent intent2 = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
				break;
			case R.drawable.wifi:
				try{
					WifiManager wifiManager = (WifiManager) this
							.getSystemService(Context.WIFI_SERVICE);
					// Flips the current Wi-Fi state. Any exception is swallowed here, so the outer
					// error screen is not shown, and message is left empty.
					boolean enable = !wifiManager.isWifiEnabled();
					wifiManager.setWifiEnabled(enable);
					message = "Wi-Fi "
							+ (enable ? "enabled"
									: "disabled");
				}
				catch(Exception e){}
				break;
			case R.drawable.torch:
				a(1, SwipeDetector.class, 0, 4, new Bundle());
				break;
			case R.drawable.sound:
				AudioManager audioManager = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
				int volume = audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				int maxVolume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Steps the music volume up through quarters of the maximum. With a maximum of 15,
				// 2 goes to 3, 5 goes to 7, 9 goes to 11, 12 goes to 15, and 15 wraps to 0. Every
				// step shows the system volume UI.
				if (volume < maxVolume / 4)
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							maxVolume / 4, AudioManager.FLAG_SHOW_UI);
				else if(volume >= maxVolume / 4 && volume < maxVolume / 2)
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							maxVolume / 2, AudioManager.FLAG_SHOW_UI);
				else if(volume >= maxVolume / 2 && volume < (maxVolume * 3 / 4))
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							(maxVolume * 3 / 4), AudioManager.FLAG_SHOW_UI);
				else if (volume == maxVolume)
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
							AudioManager.FLAG_SHOW_UI);
				else
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							maxVolume, AudioManager.FLAG_SHOW_UI);
				break;
			case R.drawable.brightness:
				// Only raises the flag. The check after the switch sees it and opens
				// WidgetHelperActivity, even though message is empty.
				WidgetHelperActivity.brightnessRequested = true;
				break;
			case R.drawable.rotation:
				// Reads auto-rotate with a default of 0 and writes the opposite value, so any
				// value other than 1 turns it on.
				int current = Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
				if(current == 1){
					Settings.System.putInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
					message = "Auto rotation disabled";
				}
				else{
					Settings.System.putInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
					message = "Auto rotation enabled";
				}
				break;
			case R.drawable.ic_allapps:
				// launch all the apps!
				try{
					c(this, AppDrawer.class, 4);
				}
						catch(Exception e){}
				break;
			case R.drawable.runningapps:
				// launch all the running apps!
				c(this, RunningAppsBar.class, 3);
				break;
			case R.drawable.skip_forward:
				// skip forward
				Intent svcSkipF = new Intent(Intent.ACTION_MEDIA_BUTTON);
				synchronized (this) {
	                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
	                svcSkipF.putExtra(Intent.EXTRA_KEY_EVENT, downEvent);
	                sendOrderedBroadcast(svcSkipF, null);
	                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
	                svcSkipF.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
	                sendOrderedBroadcast(svcSkipF, null);
	            }
				break;
			case R.drawable.skip_backward:
				// skip backward
				Intent svcSkipB = new Intent(Intent.ACTION_MEDIA_BUTTON);
				synchronized (this) {
	                KeyEvent downEventP = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	                svcSkipB.putExtra(Intent.EXTRA_KEY_EVENT, downEventP);
	                sendOrderedBroadcast(svcSkipB, null);
	                KeyEvent upEventP = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	                svcSkipB.putExtra(Intent.EXTRA_KEY_EVENT, upEventP);
	                sendOrderedBroadcast(svcSkipB, null);
	                KeyEvent downEventP2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	                svcSkipB.putExtra(Intent.EXTRA_KEY_EVENT, downEventP2);
	                sendOrderedBroadcast(svcSkipB, null);
	                KeyEvent upEventP2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
	                svcSkipB.putExtra(Intent.EXTRA_KEY_EVENT, upEventP2);
	                sendOrderedBroadcast(svcSkipB, null);
	            }
				break;
			case R.drawable.pause:
				// pause
				Intent svcStop = new Intent(Intent.ACTION_MEDIA_BUTTON);
				synchronized (this) {
	                KeyEvent downEvent2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
	                svcStop.putExtra(Intent.EXTRA_KEY_EVENT, downEvent2);
	                sendOrderedBroadcast(svcStop, null);
	                KeyEvent upEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
	                svcStop.putExtra(Intent.EXTRA_KEY_EVENT, upEvent2);
	                sendOrderedBroadcast(svcStop, null);
	            }
	            break;
			case R.drawable.play:
				// play
				Intent svcPlay = new Intent(Intent.ACTION_MEDIA_BUTTON);
				synchronized (this) {
	                KeyEvent downEvent2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
	                svcPlay.putExtra(Intent.EXTRA_KEY_EVENT, downEvent2);
	                sendOrderedBroadcast(svcPlay, null);
	                KeyEvent upEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
	                svcPlay.putExtra(Intent.EXTRA_KEY_EVENT, upEvent2);
	                sendOrderedBroadcast(svcPlay, null);
	            }
				break;
			// Has no action, so this icon does nothing here.
			case R.drawable.web:
				break;
			}
		} catch (Exception e) {
			// Any exception in the switch shows "Error" through WidgetHelperActivity. The check
			// below can then open that activity a second time if the brightness flag is set.
			WidgetHelperActivity.statusMessage = "Error";
			Intent i = new Intent(this, WidgetHelperActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(i);
			e.printStackTrace();
		}
		if (message.length() > 1 || WidgetHelperActivity.brightnessRequested) {
			WidgetHelperActivity.statusMessage = message;
			Intent i = new Intent(this, WidgetHelperActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.startActivity(i);
		}
	}

	@Override
	public void a(final int id, FrameLayout frame) {
		packageManager = this.getPackageManager();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sidebarView = inflater.inflate(R.layout.sidebar, frame, true);
		int side = prefs.getInt("side", 0);
		
		bgColor = prefs.getInt("color", Color.WHITE);
		// Side 0 collapses the left shadow and shows the right one, and any other side does the
		// opposite. Shadow alpha is twice "s_opacity", capped at 255: 30 gives 60, and 200 gives
		// 255.
		if(side == 0){
			sidebarView.findViewById(R.id.sidebarLeftShadow).getLayoutParams().width = 0;
			((ImageView)sidebarView.findViewById(R.id.sidebarRightShadow)).setAlpha(Math.min(255, prefs.getInt("s_opacity", 30) * 2));
		}
		else{
			sidebarView.findViewById(R.id.sidebarRightShadow).getLayoutParams().width = 0;
			((ImageView)sidebarView.findViewById(R.id.sidebarLeftShadow)).setAlpha(Math.min(255, prefs.getInt("s_opacity", 30) * 2));
		}
		// Keeps the RGB of "color" but takes its alpha directly from "s_opacity", so the default
		// is a faint tint with alpha 30.
		sidebarView
		.findViewById(R.id.scrollView)
				.setBackgroundColor(
						Color.argb(prefs.getInt("s_opacity", 30),
								Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));
		refreshApps();
	}

	@Override
	public int b(int id) {
		return super.b(id) | com.telsaren.standout.a.a.o
				| com.telsaren.standout.a.a.m;
	}

	@Override
	public Animation a(int id) {
		// The duration is half of "animationSpeed": the default 500 gives 250 ms. Each call also
		// marks the slots as needing a refresh and clears pendingApp.
		Animation animation = AnimationUtils.loadAnimation(this,
				SwipeDetector.side == 1 ? R.anim.dock_right:R.anim.dock_left);
		animation.setDuration(prefs.getInt("animationSpeed", 500)/2);
		needsRefresh = true;
		pendingApp = null;
		return animation;
	}

	@Override
	public Animation e(int id) {
		Animation animation = AnimationUtils.loadAnimation(this,
				SwipeDetector.side == 1 ? R.anim.undock_right : R.anim.undock_left);
		animation.setDuration(prefs.getInt("animationSpeed", 500)/2);

		return animation;
	}

	@Override
	public String d(int id) {
		return "";
	}

	@Override
	public boolean a(int id, com.telsaren.standout.b.b window, View view, MotionEvent event) {
		// An outside touch calls h(id), and any exception from that call is ignored.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				try{
				h(id);
			}
			catch(Exception e){}
		}
		
		return false;
	}

	@Override
	public boolean a(int id, com.telsaren.standout.b.b window, KeyEvent event) {
		// Only key release is handled. Back, home, search and app-switch call h(id). Menu sets
		// mode to 1 before calling c with AppSelector and code 2.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					|| event.getKeyCode() == KeyEvent.KEYCODE_HOME
					|| event.getKeyCode() == KeyEvent.KEYCODE_SEARCH
					|| event.getKeyCode() == KeyEvent.KEYCODE_APP_SWITCH)
				h(id);
			else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU){
				mode = 1;
				c(this, AppSelector.class, 2);
			
			}
		}

		return false;
	}
	
	final String getLauncherSummary(){
		// Builds up to three "package:class" lines, each ending in a newline, in the order the
		// package manager returns them. The result is empty if no launcher activity is found.
		String r = "";
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);
		int i = 0;
		for (ResolveInfo info : pkgAppsList){
			r += info.activityInfo.packageName + ":" + info.activityInfo.name + "\n";
			i++;
			if(i >= 3)
				break;
		}
		
		return r;
	}

	@Override
	public int a() {
		return 0;
	}

	final void refreshApps() {
		// doInBackground is called directly, so the icon loading runs synchronously on the calling
		// thread.
		new IconLoaderTask(this).doInBackground();
	}
	
	final void addSlot(){
		// When "lock" is true, no slot is added.
		if (!prefs.getBoolean("lock", false)) {
			final LinearLayout ll = (LinearLayout)sidebarView.findViewById(R.id.ll);
			ImageView im = new ImageView(this);
			int px = dpToPx(10);
			im.setPadding(px, px, px, px);
			ll.addView(im);
			// Each slot is sidebarWidth dp tall, with 10 dp of padding on every side.
			im.getLayoutParams().height = dpToPx(sidebarWidth);
			Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
			animation.setAnimationListener(new SlideOutAnimationListener(this));
			animation.setStartOffset(500);
			
			try {
				im
						.setImageDrawable(getResources().getDrawable(
								android.R.drawable.ic_input_add));
				im.setOnTouchListener(new PressTouchListener(this));
				im.setOnClickListener(new SelectorClickListener(this));
				// The view is added to the layout before this point, so if loading the drawable
				// throws, it stays on screen but is not tracked in slots.
				slots.add(im);
			} catch (Exception e) {
			}
		}		
	}
	
	/**
	 * Builds four rows: replace, insert, edit and delete. The window is returned unshown, and the
	 * caller must display it.
	 */
	public PopupWindow showPopupMenu(final String appName,
			final ImageView imageView) {
		List<com.telsaren.standout.e> popoutList = new ArrayList<>();
		// Both branches attach the same ReplaceAppRunnable and differ only in the icon.
		if (needsRefresh) {
			popoutList.add(new com.telsaren.standout.e(this,
					R.drawable.from,
					"", new ReplaceAppRunnable(this, imageView, appName)));
		} else {
			popoutList.add(new com.telsaren.standout.e(this,
					R.drawable.replace,
					"", new ReplaceAppRunnable(this, imageView, appName)));
		}

		popoutList.add(new com.telsaren.standout.e(this,
				R.drawable.insert,
				 "", new PickTargetRunnable(this, appName)));

		popoutList.add(new com.telsaren.standout.e(this,
				R.drawable.edit,
				 "", new PickSourceRunnable(this, appName)));

		popoutList.add(new com.telsaren.standout.e(this,
				R.drawable.delete,
				"", new RemoveAppRunnable(this, appName)));

		LinearLayout viewGroup = new LinearLayout(this);
		viewGroup.setOrientation(LinearLayout.VERTICAL);
		ScrollView sv = new ScrollView(this);
		sv.addView(viewGroup);
		// create the popup window
		int windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
		int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
		boolean focusable = true; // the popup takes focus
		final PopupWindow popupWindow = new PopupWindow(sv, windowWidth,
				windowHeight, focusable);

		// Each row is inflated from the drop-down layout, gets its icon from the item's resource
		// id, and gets a click listener that holds both the popup and the item.
		for (com.telsaren.standout.e item : popoutList) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			ViewGroup container = (ViewGroup) layoutInflater.inflate(
					R.layout.drop_down_list_item, null);
			viewGroup.addView(container);
			((ImageView)container.findViewById(R.id.icon)).setImageResource(item.c);
			
			container.setOnClickListener(new DismissClickListener(this, popupWindow, item));
		}

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				android.R.drawable.editbox_dropdown_light_frame));

		return popupWindow;
	}

	@Override
	public Intent c(int id) {
		return StandOutWindow.a(this, Sidebar.class, id);
	}

	@Override
	public StandOutLayoutParams a(int id, com.telsaren.standout.b.b window) {		
		// This is the only place prefs is assigned, and it reloads them each time layout params
		// are requested.
		loadPreferences();
		sidebarWidth = prefs.getInt("s_width", 60);
		// Side 1 asks for x at Integer.MAX_VALUE and other sides use x of 0. The width is
		// sidebarWidth plus 5 dp, so the default gives 65 dp, at full height.
		int x = SwipeDetector.side == 1 ? Integer.MAX_VALUE : 0;
		return new StandOutLayoutParams(this, id,
				dpToPx(sidebarWidth + 5), ViewGroup.LayoutParams.MATCH_PARENT, x, 0);
	}

	@Override
	public boolean b(int id, com.telsaren.standout.b.b window) {
		// Only window id 1 runs the undock task and starts OrientationChecker. Each such call
		// starts a new thread.
		if(id == 1){
			new UndockAnimationTask(this).doInBackground();
			new Thread(new OrientationChecker(this)).start();
		}
		return false;
	}

	@Override
	public String b() {
		return "SimpleWindow";
	}

	@Override
	public boolean c(int id, com.telsaren.standout.b.b window) {
		slots.clear();
		return false;
	}
	
	@Override
	 public void a(int id, int requestCode, Bundle data, Class fromCls, int fromId) {
	  // Each request code maps to one edit of "apps" or one window call. Every branch that edits
	  // "apps" commits the change and reloads the slots. Unknown codes do nothing.
	  switch(requestCode) {
	  case 8:
	   i(1);
	   break;
	  case 7:
		if (SwipeDetector.side == 1){
			s(1).a().a(Integer.MAX_VALUE, 0).a();
			}
	   break;
	  case 6: // request an app refresh
		   refreshApps();
		   break;
	  case 5: // request an act: remove
		  if(data.getParcelable("app") instanceof ActivityInfo){
				ActivityInfo app = (ActivityInfo)data.getParcelable("app");
				String pkg = app.packageName;
				String cls = app.name;
				// For example, removing "b:B" from "a:A\nb:B\nc:C\n" gives "a:A\n\nc:C\n" and then
				// "a:A\nc:C\n". Removing the only entry leaves an empty string.
				String apps = prefs.getString("apps", "");
				// Empties the entry's own line, then the regex drops the blank line it leaves, so
				// "apps" stays one entry per line.
				prefs.edit().putString("apps", (apps.replaceAll(entryLine(pkg + ":" + cls), ""))
		                   .replaceAll("(?m)^[ \t]*\r?\n", "")).commit();
				needsRefresh = true;
				pendingApp = null;
				refreshApps();
			}
			else{
				// getInt returns 0 when no "widget" value is present, so the code then looks for
				// the line "widget:0".
				int widgetId = data.getInt("widget");
				String apps = prefs.getString("apps", "");
				prefs.edit().putString("apps", (apps.replaceAll(entryLine("widget:" + widgetId), ""))
		               .replaceAll("(?m)^[ \t]*\r?\n", "")).commit();
				needsRefresh = true;
				pendingApp = null;
				refreshApps();
			}
		   break;
	  case 3: // request an app selection: replace the selected entry
		  if(data.getParcelable("app") instanceof ActivityInfo){
			ActivityInfo app = (ActivityInfo)data.getParcelable("app");
			String pkg = app.packageName;
			String cls = app.name;
			String apps = prefs.getString("apps", "");
			// quoteReplacement is needed because nested class names can hold '$', which replaceAll
			// would otherwise read as a group reference. Every line equal to selectedEntry is
			// replaced, duplicates included.
			prefs.edit().putString("apps",
					(apps.replaceAll(entryLine(selectedEntry), Matcher.quoteReplacement(pkg + ":" + cls)))
	               ).commit();
		  }
		  else{
			int widgetId = data.getInt("widget");
			String apps = prefs.getString("apps", "");
			prefs.edit().putString("apps",
					(apps.replaceAll(entryLine(selectedEntry), "widget:" + widgetId))
	               ).commit();
		  }
			needsRefresh = true;
			pendingApp = null;
			refreshApps();
	   break;
	  case 1: // request an app selection: add to the end
	   try{
			if(data.getParcelable("app") instanceof ActivityInfo){
				ActivityInfo app = (ActivityInfo)data.getParcelable("app");
				String pkg = app.packageName;
				String cls = app.name;
				String apps = prefs.getString("apps", "");
				SharedPreferences.Editor editor = prefs.edit();
				Log.d("pkg", pkg);
				// An exact entry that already exists is skipped. Otherwise the entry is appended,
				// trimmed, and ended with a newline: "" becomes "a:A\n", and "a:A\n" becomes
				// "a:A\nb:B\n". The trim also strips leading whitespace from the whole string.
				if(!Arrays.asList(apps.split("\n")).contains(pkg + ":" + cls)){
					editor.putString("apps",
					   (apps + pkg + ":" + cls).trim() + "\n")
					.commit();
				}
			}
			else{
				int widgetId = data.getInt("widget");
				String apps = prefs.getString("apps", "");
				SharedPreferences.Editor editor = prefs.edit();
				if(!Arrays.asList(apps.split("\n")).contains("widget:" + widgetId)){
					editor.putString("apps",
					   (apps + "widget:" + widgetId).trim() + "\n")
					.commit();
				}
			}
			
			needsRefresh = true;
			pendingApp = null;

			refreshApps();
			Animation animation = AnimationUtils.loadAnimation(this, SwipeDetector.side == 0 ? R.anim.undock_left : R.anim.undock_right);			
			// Animates the second-to-last slot, which needs at least two slots. With fewer, the
			// get throws and the catch below only prints the exception.
			slots.get(slots.size() - 2).startAnimation(animation);

		}
		catch(Exception e){
			e.printStackTrace();
		}
		   break;
	  case 2: // request an app selection: insert before the selected entry
	   try{
			if(data.getParcelable("app") instanceof ActivityInfo){
				ActivityInfo app = (ActivityInfo)data.getParcelable("app");
				String pkg = app.packageName;
				String cls = app.name;
				String apps = prefs.getString("apps", "");
					prefs.edit().putString("apps",
							(apps.replaceAll(entryLine(selectedEntry), Matcher.quoteReplacement(pkg + ":" + cls + "\n" + selectedEntry)))
			               ).commit();
			}
			else{
				int widgetId = data.getInt("widget");
				String apps = prefs.getString("apps", "");
					prefs.edit().putString("apps",
							(apps.replaceAll(entryLine(selectedEntry), Matcher.quoteReplacement("widget:" + widgetId + "\n" + selectedEntry)))
			               ).commit();
			}
			needsRefresh = true;
			pendingApp = null;

			refreshApps();
		}
		catch(Exception e){
			e.printStackTrace();
		}
		   break;
	  default:
		   break;
	  }
	 }
}
