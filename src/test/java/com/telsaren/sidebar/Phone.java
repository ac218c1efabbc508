package com.telsaren.sidebar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.standout.StandOutWindow;
import com.telsaren.standout.b.b;

import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Plays the phone's part for services under Robolectric, which records startService but runs no
 * service: each intent the app starts goes to one instance per service class, created once, while
 * the clock runs.
 */
public class Phone {
	final Application app = RuntimeEnvironment.getApplication();
	final Map<Class<?>, Service> services = new LinkedHashMap<>();
	private int startId;

	/** A fresh phone: the app's static state as after a new process start. */
	public Phone() {
		SwipeDetector.visible = false;
		SwipeDetector.side = 0;
		SwipeDetector.swipeHandled = false;
		BootReceiver.booted = false;
		Sidebar.mode = 0;
		Sidebar.needsRefresh = true;
		Sidebar.pendingApp = null;
		WidgetHelperActivity.statusMessage = "";
		WidgetHelperActivity.brightnessRequested = false;
	}

	/** Delivers started services and runs the clock until nothing has been started for quietMillis. */
	public void settle(long quietMillis) {
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < quietMillis) {
			Intent intent = shadowOf(app).getNextStartedService();
			if (intent != null) {
				deliver(intent);
				quietSince = System.currentTimeMillis();
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (intent == null)
				sleep(20);
		}
	}

	/** Runs the app's own threads and windows until they are still. */
	public void settle() {
		settle(400);
	}

	private void deliver(Intent intent) {
		try {
			Class<?> cls = Class.forName(intent.getComponent().getClassName());
			Service service = services.get(cls);
			if (service == null) {
				service = (Service) Robolectric.buildService((Class<Service>) cls).create().get();
				services.put(cls, service);
			}
			service.onStartCommand(intent, 0, ++startId);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Delivers a broadcast to the receivers that the manifest declares for it. */
	public void broadcast(Intent intent) throws ReflectiveOperationException {
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0))
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
					.onReceive(app, intent);
		settle();
	}

	/** Installs an app with one activity, pkg + ".Main", under that label, in that category. */
	public ComponentName install(String pkg, String label, String category) {
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		pm.installPackage(info);
		pm.setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
		return addActivity(main, label, category);
	}

	/** Adds that activity, under that label, in that category, to its installed app. */
	public ComponentName addActivity(ComponentName activity, String label, String category) {
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(activity).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(category);
		pm.addIntentFilterForActivity(activity, filter);
		return activity;
	}

	/** Installs an app with one launcher activity, pkg + ".Main", under that label. */
	public ComponentName install(String pkg, String label) {
		return install(pkg, label, Intent.CATEGORY_LAUNCHER);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The service of that class, once an intent has reached it. */
	public <T extends StandOutWindow> T service(Class<T> cls) {
		return cls.cast(services.get(cls));
	}

	/** Shows window id of that service as the app does, and returns it. */
	public b show(Class<? extends StandOutWindow> cls, int id) {
		StandOutWindow.c(app, cls, id);
		settle();
		return window(cls, id);
	}

	/** The labels of the apps a list shows, in its order. */
	public List<String> labels(ListView list) {
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			labels.add(((ActivityInfo) list.getAdapter().getItem(i)).loadLabel(app.getPackageManager()).toString());
		return labels;
	}

	/** Window id of that service, or null when it is not shown. */
	public b window(Class<? extends StandOutWindow> cls, int id) {
		StandOutWindow service = service(cls);
		return service == null ? null : service.s(id);
	}

	/** Prints each window with its service, id, place, size and views. */
	public void print(PrintStream out) {
		for (Service service : services.values())
			for (int id = 0; id < 5; id++) {
				b window = ((StandOutWindow) service).s(id);
				if (window == null || !window.isAttachedToWindow())
					continue;
				StandOutWindow.StandOutLayoutParams p = (StandOutWindow.StandOutLayoutParams) window.getLayoutParams();
				out.printf("%s window %d at (%d, %d), %d x %d px%n", service.getClass().getSimpleName(), id, p.x, p.y,
						window.getWidth(), window.getHeight());
				print(out, window, "  ");
			}
	}

	private static void print(PrintStream out, View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
		out.println(indent + view.getClass().getSimpleName() + id + text + shown);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(out, ((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
