/*
 * Runs a floating edge window whose size and position come from the "side", "e_width", "e_pos" and
 * "e_height" preferences. Touches on its R.id.rl view go to an EdgeSwipeListener. Data requests
 * are numbered 1 to 5: layout refresh, a pulsing highlight, clearing that highlight, a camera
 * torch toggle and reposting the notification. onStartCommand turns intent actions into window
 * operations and delivers SEND_DATA intents to the request handler. The static fields visible and
 * side are shared with other classes, and the torch state lives in flashOn and camera.
 */
package com.telsaren.sidebar;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.telsaren.standout.StandOutWindow;

public class SwipeDetector extends StandOutWindow {

    /**
     * Set to true in b(int, window) and to false in c(int, window).
     */
    static public boolean visible = false;

    /**
     * Adds two extra window flags to the default ones.
     */
    @Override
    public int b(int id) {
        // Bitwise OR keeps every flag the superclass returns and adds the two extra ones.
        return super.b(id) | com.telsaren.standout.a.a.n | com.telsaren.standout.a.a.m;
    }

    /**
     * Handles notifications and switching modes, as well as handling flashlight.
     */
    @Override
    public void a(int id, int requestCode, Bundle data,
                     Class<? extends StandOutWindow> fromCls, int fromId) {
        switch (requestCode) {
            case 1:
                // Cases 1 and 2 both fetch layout params for the window and apply them before
                // anything else happens.
                final StandOutLayoutParams params = a(id, s(id));
                a(id, params);
                break;

            case 2:

                // A fade_out of 500 ms with infinite REVERSE repeats swings the view out and back
                // once a second. The background depends on side, so 0 uses whiteback and any other
                // value uses whitebacki.
                final Animation pulse = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
                pulse.setDuration(500);
                pulse.setRepeatCount(Animation.INFINITE);
                pulse.setRepeatMode(Animation.REVERSE);
                final StandOutLayoutParams params2 = a(id, s(id));
                a(id, params2);
                s(id).findViewById(R.id.rl).startAnimation(pulse);
                s(id).findViewById(R.id.rl).setBackgroundDrawable(getResources().getDrawable(side == 0?R.drawable.whiteback:R.drawable.whitebacki));
                break;

            case 3:
                // Undoes case 2 by stopping the pulse and removing the background.
                s(id).findViewById(R.id.rl).clearAnimation();
                s(id).findViewById(R.id.rl).setBackgroundDrawable(null);
                break;

            case 4:
                try {
                    // flashOn toggles the torch. Turning it on opens the camera, sets
                    // FLASH_MODE_TORCH and starts the preview. Turning it off stops the preview
                    // and releases the camera.
                    if (!flashOn) {
                        camera = Camera.open();
                        Camera.Parameters p = camera.getParameters();
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(p);
                        camera.startPreview();
                        flashOn = true;
                    } else {
                        camera.stopPreview();
                        camera.release();
                        flashOn = false;
                    }
                } catch (Exception e) {
                    // A camera opened by a failed turn-on is released, so the next try can open it.
                    if (!flashOn && camera != null)
                        camera.release();
                    // The message goes into a static field that WidgetHelperActivity shows as a
                    // toast and then clears. FLAG_ACTIVITY_NEW_TASK is needed because a service is
                    // starting the activity.
                    WidgetHelperActivity.statusMessage = "Error. Flash maybe in use by other application, or nonexistent";
                    Intent i = new Intent(this, WidgetHelperActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    e.printStackTrace();
                }
                break;

            case 5:

                // The "notification" preference defaults to true. When it is false, the icon is
                // swapped for R.drawable.nothing. Both branches post under getClass().hashCode() -
                // 1, so each post replaces the one before it.
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification", true)) {
                    NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Issues the notification with an empty icon.
                    Notification notification = q(id);
                    notification.icon = R.drawable.nothing;
                    mNotifyMgr.notify(getClass().hashCode() - 1,
                            notification);
                } else {
                    NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Issues the notification.
                    Notification notification = q(id);
                    mNotifyMgr.notify(getClass().hashCode() - 1,
                            notification);
                }
                break;
        }
    }

    /**
     * Re-read from preferences by both the frame setup and the layout-params method. Case 2 reads
     * it to pick the highlight background.
     */
    static public int side = 0;
    /**
     * Tracks whether this service currently holds the camera with the torch on. It is reset in
     * c(int, window).
     */
    private boolean flashOn = false;
    private Camera camera;
    /**
     * Display the window
     */
    @Override
    public void a(final int id, FrameLayout frame) {
    	// side is refreshed before inflating, so the value case 2 reads later matches the current
    	// preference.
    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		side = sp.getInt("side", 0);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.swipe, frame, true);
        // The background starts empty, which is the same state case 3 returns the view to.
        view.findViewById(R.id.rl).setBackgroundDrawable(null);
        view.findViewById(R.id.rl).setOnTouchListener(new EdgeSwipeListener(this));
    }

    @Override
    public boolean b(int id, com.telsaren.standout.b.b window) {
        // Only window id 0 starts an OrientationWatcher, and every such call starts a new thread.
        if (id == 0) {
            new Thread(new OrientationWatcher(this)).start();
        }
        visible = true;
        return false;
    }

    @Override
    public boolean c(int id, com.telsaren.standout.b.b window) {
        try{
            // flashOn is cleared first so it resets even if the camera calls throw. When the torch
            // was never opened, camera is null, and the catch absorbs that exception.
            flashOn = false;
            camera.stopPreview();
            camera.release();
        } catch (Exception e) {

        }
        visible = false;
        return false;
    }

    @Override
    public StandOutLayoutParams a(int id, com.telsaren.standout.b.b window) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
    	side = sp.getInt("side", 0);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // The width is stored in dp and turned into pixels here. The default is 16 dp.
        int e_width = dpToPx(sp.getInt("e_width", 16));
        int e_pos = 0;
        // Maps the stored 0, 1 and 2 to 0, Integer.MIN_VALUE and Integer.MAX_VALUE. Any other
        // stored value leaves 0.
        switch (sp.getInt("e_pos", 0)) {
        	case 0:
        		e_pos = 0;
        		break;
        	case 1:
        		e_pos = Integer.MIN_VALUE;
        		break;
        	case 2:
        		e_pos = Integer.MAX_VALUE;
        		break;
        }
        int height = display.getHeight();  // deprecated
        // side 1 puts Integer.MAX_VALUE in the x argument, and any other value puts 0.
        int e_side = side==1?Integer.MAX_VALUE:0;
        // e_height is in thousandths of the display height. For example, a 1920 px display with
        // the default 500 gives 960 px, and a stored 50 gives 96 px.
        int e_height = (int)((double) height*sp.getInt("e_height", 500)/1000.0);
        if (e_height==100)
        	e_height = StandOutLayoutParams.MATCH_PARENT;
        return new StandOutLayoutParams(this, id, e_width, e_height, e_side, e_pos);
    }

    @Override
    public int a() {
        return R.drawable.s;
    }

    @Override
    public String b() {
        return "Sidebar";
    }

    @Override
    public String d(int id) {
        return "点击进入配置界面";
    }

    @Override
    public String f(int id){
        return "侧边栏";
    }

    @Override
    public Intent c(int id) {
        // The intent carries the window id and the "SETTINGS" action. onStartCommand handles that
        // action by opening SettingsActivity.
        return new Intent(this, SwipeDetector.class)
                .putExtra("id", id).setAction("SETTINGS");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored. The method returns START_NOT_STICKY in every case that does
        // not throw.
        if (intent != null) {
            String action = intent.getAction();
            int id = intent.getIntExtra("id", 0);
            // id -1 is rejected with a RuntimeException before any action is handled.
            if (id == -1)
                throw new RuntimeException("ID cannot equals StandOutWindow.ONGOING_NOTIFICATION_ID");
            if ("SHOW".equals(action) || "RESTORE".equals(action))
                v(id);
            else if ("SETTINGS".equals(action)) {
                Intent i = new Intent(this, SettingsActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else if ("HIDE".equals(action))
                t(id);
            else if ("CLOSE".equals(action))
                h(id);
            else if ("CLOSE_ALL".equals(action))
                c();
            else if ("SEND_DATA".equals(action) && (u(id) || id == -2)) {
                Bundle data = intent.getBundleExtra("com.telsaren.standout.data");
                a(id, intent.getIntExtra("requestCode", 0), data,
                        (Class<? extends StandOutWindow>) intent.getSerializableExtra("com.telsaren.standout.fromCls"),
                        intent.getIntExtra("fromId", 0));
            }
        }

        return START_NOT_STICKY;
    }
    /**
     * The cast truncates toward zero. For example, 16 dp at density 2.75 is 44.0 and gives 44 px.
     */
    int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int)(dp * density);
    }

    public static boolean swipeHandled = false;
}
