/*
 * Stand-in for Firebase Analytics: it needs Google's servers, which can't be had here. Each
 * logged event is written to android.util.Log instead.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    /** Event names. */
    public static final class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    /** Parameter names. */
    public static final class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String QUANTITY = "quantity";
    }

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // Each call builds a new object, unlike Firebase, which returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }
}
