/*
 * Static start-up helpers: initialize seeds the saved-army counter in private preferences without
 * overwriting a stored value, and applyTheme sets the app theme.
 */
package com.weltavan.weltavan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.weltavan.weltavan.R;

/**
 * Set-up that the home screen runs once when it is first created.
 */
public class ActivityHelper {

    /**
     * Stores the default saved-army count, 0, unless a count is already stored. SaveArmyDialog
     * reads and raises this value.
     */
    public static void initialize(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(
                "army_count_prefs", Context.MODE_PRIVATE);
        // The contains check keeps a count that has already been raised from being reset to 0 on
        // later launches; apply updates memory at once and writes to disk in the background.
        if (!prefs.contains("army_count")) {
            prefs.edit().putInt("army_count", 0).apply();
        }
    }

    /**
     * Applies the app's theme to the activity.
     */
    public static void applyTheme(Activity activity) {
        // setTheme must run before the activity inflates its views to take effect.
        activity.setTheme(R.style.AppTheme);
    }
}
