/*
 * Stand-in for the Firebase Analytics SDK, which no registry here serves. It keeps only the
 * members the app calls and writes what it is sent to the log (tag "FirebaseAnalytics").
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;
    private boolean enabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
        Log.i(TAG, "collection enabled: " + enabled);
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            StringBuilder text = new StringBuilder("event " + name);
            if (params != null) {
                for (String key : params.keySet()) {
                    text.append(' ').append(key).append('=').append(params.get(key));
                }
            }
            Log.i(TAG, text.toString());
        }
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        if (enabled) {
            Log.i(TAG, "screen " + screenName + " (" + screenClassOverride + ")");
        }
    }
}
