/*
 * Stand-in for the Quantcast measurement SDK, which no registry here serves. It keeps only the
 * members the app calls and writes the sessions and events it is sent to the log (tag
 * "QuantcastClient") while logging is enabled.
 */
package com.quantcast.measurement.service;

import android.content.Context;
import android.util.Log;

public final class QuantcastClient {
    private static final String TAG = "QuantcastClient";
    private static boolean logging = true;

    private QuantcastClient() {
    }

    public static void activityStart(Context context, String apiKey, String userIdentifier, String[] labels) {
        log("session start " + context.getClass().getSimpleName() + " user " + userIdentifier);
    }

    public static void activityStop() {
        log("session stop");
    }

    public static void logEvent(String eventName) {
        log("event " + eventName);
    }

    public static void logEvent(String eventName, String label) {
        log("event " + eventName + " label " + label);
    }

    public static void enableLogging(boolean enable) {
        logging = enable;
    }

    private static void log(String text) {
        if (logging) {
            Log.i(TAG, text);
        }
    }
}
