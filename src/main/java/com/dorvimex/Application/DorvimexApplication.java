/*
 * Application subclass that sets up Firebase Analytics once at startup and exposes it statically.
 */
package com.dorvimex.Application;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class DorvimexApplication extends Application {

    static FirebaseAnalytics firebaseAnalytics;

    /**
     * Returns null until onCreate has run.
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }
}
