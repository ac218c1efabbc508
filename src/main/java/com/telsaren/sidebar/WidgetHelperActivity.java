/*
 * Shows a pending status message as a toast, and optionally steps the system screen brightness
 * first. Other classes set the static statusMessage and brightnessRequested fields before starting
 * this activity, and onCreate resets both. The brightness step writes the new level to system
 * settings and applies it to this window, then a BrightnessResetRunnable thread is started.
 */
package com.telsaren.sidebar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

public class WidgetHelperActivity extends Activity {
    public static String statusMessage = "";
    public static boolean brightnessRequested = false;
    @SuppressLint("InlinedApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set stays 0 when the last branch is taken, so that branch writes a brightness of 0
        // alongside the switch to automatic mode.
        float set = 0;
        if(brightnessRequested){
            try {
                float curBrightnessValue = android.provider.Settings.System.getInt(getContentResolver(), 
                android.provider.Settings.System.SCREEN_BRIGHTNESS);
                int brightnessMode = android.provider.Settings.System.getInt(getContentResolver(), 
                        android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
                // Repeated requests cycle through the levels. Automatic mode switches to manual at
                // 10, then 10 is below 85 and gives 127, then 127 lies in 85 to 170 and gives 255,
                // and 255 is above 170, which switches back to automatic.
                if (brightnessMode == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
                	set = 10;
                	android.provider.Settings.System.putInt(getContentResolver(), 
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                	statusMessage = "Brightness set to low";
                } else if (curBrightnessValue >= 85 && curBrightnessValue <= 170){
                	set = 255;
                	statusMessage = "Brightness set to high";
                } else if (curBrightnessValue < 85){
                	set = 127;
                	statusMessage = "Brightness set to medium";
                } else {
                	android.provider.Settings.System.putInt(getContentResolver(), 
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                	statusMessage = "Brightness set to auto";
                }
                // The brightness is written to system settings and to this window's
                // screenBrightness, scaled to 0 to 1. For example, 127 gives about 0.5.
                android.provider.Settings.System.putInt(getContentResolver(), 
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, (int) set);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.screenBrightness = set / 255f;
                getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }        
        }
        // The message is shown only when it is longer than one character, and both fields are
        // reset even if the brightness step threw.
        if(statusMessage.length() > 1)
            Toast.makeText(this, statusMessage, Toast.LENGTH_SHORT).show();
        statusMessage = "";
        brightnessRequested = false;
        new Thread(new BrightnessResetRunnable(this)).start();

        
    }
}
