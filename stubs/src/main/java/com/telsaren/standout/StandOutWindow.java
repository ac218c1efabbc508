/*
 * Stand-in for the floating-window library that Sidebar is built on. That library is not in this
 * repository and no registry serves it under these (obfuscated) names, so this small replacement
 * holds only the members the app calls, as its callers spell them, each doing its work on
 * Android's WindowManager, NotificationManager and services.
 */
package com.telsaren.standout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.telsaren.standout.b.b;

/**
 * A service whose windows float over other apps. Each window has an id; intents started by the
 * static calls show, close or send data to the windows of a service class.
 */
public abstract class StandOutWindow extends Service {

    private final SparseArray<b> windows = new SparseArray<>();

    /** Shows window id of that service. */
    public static void c(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).setAction("SHOW").putExtra("id", id));
    }

    /** Closes all windows of that service. */
    public static void a(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(new Intent(context, cls).setAction("CLOSE_ALL"));
    }

    /** The intent that closes window id of that service. */
    public static Intent a(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).setAction("CLOSE").putExtra("id", id);
    }

    /** The intent that sends data to window toId of toCls. */
    public static Intent a(Context context, Class<? extends StandOutWindow> toCls, int toId,
            int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        return new Intent(context, toCls).setAction("SEND_DATA").putExtra("id", toId)
                .putExtra("requestCode", requestCode).putExtra("com.telsaren.standout.data", data)
                .putExtra("com.telsaren.standout.fromCls", fromCls).putExtra("fromId", fromId);
    }

    /** Sends data to window toId of toCls. */
    public static void b(Context context, Class<? extends StandOutWindow> toCls, int toId,
            int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        context.startService(a(context, toCls, toId, requestCode, data, fromCls, fromId));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            int id = intent.getIntExtra("id", 0);
            if (id == -1)
                throw new RuntimeException("ID cannot equals StandOutWindow.ONGOING_NOTIFICATION_ID");
            if ("SHOW".equals(action) || "RESTORE".equals(action))
                v(id);
            else if ("HIDE".equals(action))
                t(id);
            else if ("CLOSE".equals(action))
                h(id);
            else if ("CLOSE_ALL".equals(action))
                c();
            else if ("SEND_DATA".equals(action) && (u(id) || id == -2))
                a(id, intent.getIntExtra("requestCode", 0), intent.getBundleExtra("com.telsaren.standout.data"),
                        (Class<? extends StandOutWindow>) intent.getSerializableExtra("com.telsaren.standout.fromCls"),
                        intent.getIntExtra("fromId", 0));
        }
        return START_NOT_STICKY;
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows window id: made, filled and added on its first show; a hidden one shows again. */
    public final void v(int id) {
        b window = windows.get(id);
        if (window == null) {
            window = new b(this, id);
            StandOutLayoutParams params = a(id, window);
            a(id, (FrameLayout) window);
            windows.put(id, window);
            windowManager().addView(window, params);
        } else if (window.getVisibility() == View.VISIBLE) {
            return;
        } else {
            window.setVisibility(View.VISIBLE);
        }
        Animation animation = a(id);
        if (animation != null && window.getChildCount() > 0)
            window.getChildAt(0).startAnimation(animation);
        b(id, window);
        startForeground(getClass().hashCode() - 1, q(id));
    }

    /** Hides window id; it stays known and shows again as it was. */
    public final void t(int id) {
        b window = windows.get(id);
        if (window != null)
            window.setVisibility(View.GONE);
    }

    /** Closes window id: it is forgotten, and taken off the screen after its hide animation. */
    public final void h(int id) {
        final b window = windows.get(id);
        if (window == null)
            return;
        c(id, window);
        windows.remove(id);
        Animation animation = e(id);
        if (animation == null || window.getChildCount() == 0) {
            windowManager().removeView(window);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation a) {
                }

                public void onAnimationRepeat(Animation a) {
                }

                public void onAnimationEnd(Animation a) {
                    window.post(() -> windowManager().removeView(window));
                }
            });
            window.getChildAt(0).startAnimation(animation);
        }
        if (windows.size() == 0) {
            stopForeground(true);
            stopSelf();
        }
    }

    /** Closes all windows of this service. */
    public final void c() {
        for (int i = windows.size() - 1; i >= 0; i--)
            h(windows.keyAt(i));
    }

    /** Whether window id is known (shown or hidden). */
    public final boolean u(int id) {
        return windows.get(id) != null;
    }

    /** Window id, or null. */
    public final b s(int id) {
        return windows.get(id);
    }

    /** Gives window id the focus again. */
    public final void i(int id) {
        b window = windows.get(id);
        if (window != null)
            window.requestFocus();
    }

    /** Applies changed layout params to window id. */
    public final void a(int id, StandOutLayoutParams params) {
        windowManager().updateViewLayout(windows.get(id), params);
    }

    /** The persistent notification that keeps this service in the foreground. */
    public final Notification q(int id) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = getClass().getName();
        manager.createNotificationChannel(new NotificationChannel(channel, getClass().getSimpleName(),
                NotificationManager.IMPORTANCE_MIN));
        return new Notification.Builder(this, channel).setSmallIcon(a()).setContentTitle(f(id))
                .setContentText(d(id)).setOngoing(true)
                .setContentIntent(PendingIntent.getService(this, id, c(id),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    /** Sends data from window fromId of this service to window toId of toCls. */
    public final void a(int fromId, Class<? extends StandOutWindow> toCls, int toId, int requestCode, Bundle data) {
        b(this, toCls, toId, requestCode, data, getClass(), fromId);
    }

    // Hooks for the windows

    /** Fills the body of window id. */
    public abstract void a(int id, FrameLayout frame);

    /** Size and place of window id. */
    public abstract StandOutLayoutParams a(int id, b window);

    /** Flags of com.telsaren.standout.a.a for window id. */
    public int b(int id) {
        return 0;
    }

    /** Show animation. */
    public Animation a(int id) {
        return null;
    }

    /** Hide animation. */
    public Animation e(int id) {
        return null;
    }

    /** App name. */
    public String b() {
        return "";
    }

    /** Notification icon. */
    public int a() {
        return 0;
    }

    /** Notification text. */
    public String d(int id) {
        return "";
    }

    /** Notification title. */
    public String f(int id) {
        return "";
    }

    /** Intent the notification starts. */
    public Intent c(int id) {
        return null;
    }

    /** Touches on the body of window id, including ACTION_OUTSIDE. */
    public boolean a(int id, b window, View view, MotionEvent event) {
        return false;
    }

    /** Keys while window id has the focus. */
    public boolean a(int id, b window, KeyEvent event) {
        return false;
    }

    /** Window id gained or lost the focus. */
    public boolean a(int id, b window, boolean focus) {
        return false;
    }

    /** Window id was shown. */
    public boolean b(int id, b window) {
        return false;
    }

    /** Window id is closing. */
    public boolean c(int id, b window) {
        return false;
    }

    /** Data sent to window id. */
    public void a(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    /**
     * Size and place of a window. x or y Integer.MAX_VALUE puts it at the right or bottom edge,
     * Integer.MIN_VALUE centres it; other values are pixels.
     */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {

        public StandOutLayoutParams(StandOutWindow window, int id, int width, int height, int x, int y) {
            super(width, height, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            int windowFlags = window.b(id);
            if ((windowFlags & com.telsaren.standout.a.a.m) != 0)
                flags |= FLAG_WATCH_OUTSIDE_TOUCH;
            if ((windowFlags & com.telsaren.standout.a.a.n) != 0)
                flags |= FLAG_NOT_FOCUSABLE;
            gravity = Gravity.TOP | Gravity.LEFT;
            a(window.getResources().getDisplayMetrics(), x, y);
        }

        /** Moves to x, y under the edge rules above. */
        public void a(DisplayMetrics screen, int x, int y) {
            this.x = place(x, width, screen.widthPixels);
            this.y = place(y, height, screen.heightPixels);
        }

        private static int place(int position, int size, int screen) {
            if (size < 0)
                size = screen;
            if (position == Integer.MAX_VALUE)
                return screen - size;
            if (position == Integer.MIN_VALUE)
                return (screen - size) / 2;
            return position;
        }
    }
}
